// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging), made from the
// extras of the intent that delivers it to FirebaseMessagingService: "notification.title" and
// "notification.body" are its notification part, the other string extras its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            if (!key.startsWith("notification.")) {
                data.put(key, extras.getString(key));
            }
        }
        if (extras.containsKey("notification.title") || extras.containsKey("notification.body")) {
            notification = new Notification(extras.getString("notification.title"), extras.getString("notification.body"));
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    /** null for a message that has data only. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
