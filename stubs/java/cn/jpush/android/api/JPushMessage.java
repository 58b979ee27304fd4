/*
 * Stand-in for the JPush SDK's JPushMessage (the push service cannot be had here): the result of
 * an alias operation.
 */
package cn.jpush.android.api;

public class JPushMessage {
    public String alias;
    public int errorCode;

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', errorCode=" + errorCode + "}";
    }
}
