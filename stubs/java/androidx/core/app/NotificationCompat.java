// Stand-in for NotificationCompat (androidx.core): its Builder, over the framework Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;
        public PendingIntent contentIntent;
        /**
         * Icon and flags are set on this public object, whereas AndroidX's builder takes them
         * through setters such as setSmallIcon and setAutoCancel.
         */
        public final Notification notification = new Notification();
        public int color;

        public Builder(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setFlag(int flag, boolean on) {
            notification.flags = on ? notification.flags | flag : notification.flags & ~flag;
            return this;
        }

        public Builder setStyle(Notification.Style style) {
            builder.setStyle(style);
            return this;
        }

        // Small icon (notification.icon), content intent, colour and flags are applied here.
        public Notification build() {
            builder.setSmallIcon(notification.icon).setContentIntent(contentIntent).setColor(color);
            Notification built = builder.build();
            built.flags |= notification.flags;
            return built;
        }
    }
}
