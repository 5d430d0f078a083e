// Stand-in for Firebase Cloud Messaging's received message (see FirebaseMessagingService): it is
// made from the message's data; its notification part is there when the data holds a title or a
// body under "gcm.notification.title" and "gcm.notification.body".
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    public static final String KEY_TITLE = "gcm.notification.title";
    public static final String KEY_BODY = "gcm.notification.body";

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        if (data.getString(KEY_TITLE) == null && data.getString(KEY_BODY) == null) return null;
        return new Notification(data.getString(KEY_TITLE), data.getString(KEY_BODY));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** The title. */
        public String getTitle() {
            return title;
        }

        /** The body. */
        public String getBody() {
            return body;
        }
    }
}
