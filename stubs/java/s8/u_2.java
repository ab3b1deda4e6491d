// Stand-in for RemoteMessage (firebase-messaging): the message's extras, its data and its notification part.
package s8;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class u_2 {

    public final Bundle n;
    private final Map<String, String> data = new HashMap<>();
    private final b_2 notification;

    public u_2(Bundle extras) {
        n = extras;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")) {
                data.put(key, (String) value);
            }
        }
        String title = extras.getString("gcm.n.title"), body = extras.getString("gcm.n.body");
        String image = extras.getString("gcm.n.image"), link = extras.getString("gcm.n.link");
        notification = title == null && body == null && image == null && link == null ? null
                : new b_2(title, body, image, link == null ? null : Uri.parse(link));
    }

    public Map<String, String> c() {
        return data;
    }

    public b_2 d() {
        return notification;
    }

    public static class b_2 {
        public final String a, b, c;
        public final Uri d;

        b_2(String title, String body, String image, Uri link) {
            a = title;
            b = body;
            c = image;
            d = link;
        }
    }
}
