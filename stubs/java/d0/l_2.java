// Stand-in for NotificationCompat.Builder (androidx.core) under its short name, over the framework Notification.Builder.
package d0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class l_2 {
    private final Notification.Builder builder;
    public PendingIntent g;
    public final Notification v = new Notification();
    public int q;

    public l_2(Context context, String channelId) {
        builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
    }

    public l_2 d(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public l_2 c(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public l_2 i(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    public l_2 g(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    public l_2 f(int flag, boolean on) {
        v.flags = on ? v.flags | flag : v.flags & ~flag;
        return this;
    }

    public l_2 setStyle(Notification.Style style) {
        builder.setStyle(style);
        return this;
    }

    // Small icon (v.icon), content intent, colour and flags are applied here.
    public Notification a() {
        builder.setSmallIcon(v.icon).setContentIntent(g).setColor(q);
        Notification notification = builder.build();
        notification.flags |= v.flags;
        return notification;
    }
}
