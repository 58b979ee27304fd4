/*
 * Stand-in for the JPush SDK's CustomMessage (the push service cannot be had here): a custom
 * (non-notification) message.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "'}";
    }
}
