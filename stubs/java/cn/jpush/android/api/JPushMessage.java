/*
 * Stand-in for the JPush SDK's JPushMessage (the push service cannot be had here): the result of
 * an alias operation, a type the app's receiver names only.
 */
package cn.jpush.android.api;

public class JPushMessage {
}
