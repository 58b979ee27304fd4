/*
 * Stand-in for the JPush SDK's NotificationMessage (the push service cannot be had here): a
 * notification as the push broadcast carries it.
 */
package cn.jpush.android.api;

/**
 * Only the extras are kept, unlike the JPush SDK's NotificationMessage, which also has a title and
 * content.
 */
public class NotificationMessage {
    /** The notification's extra data, a JSON object as text. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
