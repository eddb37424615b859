// Stand-in for the push service's message, which no registry here serves. It reads the message's
// data: "from", and the notification part under "notification.title", "notification.body" and
// "notification.tag"; a message with neither title nor body has no notification.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public String getFrom() {
        return data.getString("from");
    }

    public Notification getNotification() {
        if (data.containsKey(Notification.TITLE) || data.containsKey(Notification.BODY)) {
            return new Notification(data);
        }
        return null;
    }

    public static class Notification {
        public static final String TITLE = "notification.title";
        public static final String BODY = "notification.body";
        public static final String TAG = "notification.tag";

        private final Bundle data;

        Notification(Bundle data) {
            this.data = data;
        }

        public String getTitle() {
            return data.getString(TITLE);
        }

        public String getBody() {
            return data.getString(BODY);
        }

        public String getTag() {
            return data.getString(TAG);
        }
    }
}
