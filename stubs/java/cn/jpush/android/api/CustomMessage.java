/*
 * Stand-in for the JPush SDK's CustomMessage (the push service cannot be had here): a custom
 * (non-notification) message, a type the app's receiver names only.
 */
package cn.jpush.android.api;

/**
 * CustomMessage is always empty here, while the JPush SDK's CustomMessage carries the message
 * text.
 */
public class CustomMessage {
}
