// Stand-in for RemoteMessage (firebase-messaging): the message's extras, its data and its notification part.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public final Bundle bundle;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        bundle = extras;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")) {
                data.put(key, (String) value);
            }
        }
        String title = extras.getString("gcm.n.title"), body = extras.getString("gcm.n.body");
        String image = extras.getString("gcm.n.image"), link = extras.getString("gcm.n.link");
        notification = title == null && body == null && image == null && link == null ? null
                : new Notification(title, body, image, link == null ? null : Uri.parse(link));
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Holds only the title, body, image URL and link as public fields; the real
     * RemoteMessage.Notification has getters and also carries fields such as the icon, sound, tag,
     * color and channel id.
     */
    public static class Notification {
        public final String title, body, imageUrl;
        public final Uri link;

        Notification(String title, String body, String imageUrl, Uri link) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
            this.link = link;
        }
    }
}
