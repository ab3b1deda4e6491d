/*
 * Binds a list of notifications to rows of the notification_item layout, and reports a tapped row
 * to the listener held in callback. Each row shows the title, the message and the creation time as
 * a date and time. The adapter reads the caller's list directly, so a change to it shows only once
 * the adapter is told through RecyclerView's notify calls.
 */
package adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import i2.Notification;
import natural.disasters.survival.R;

/**
 * Rows of the notification list; the list is owned and refilled by NotificationsActivity.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.RowHolder> {

    public interface ItemListener {
        void onItemClick(Notification notification);
    }

    /**
     * This is the very list the caller passed, not a copy, so the caller's edits change which
     * notification each position maps to.
     */
    public final List<Notification> notifications;
    public final Context context;
    public ItemListener callback;

    public NotificationAdapter(List<Notification> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Notification n = notifications.get(position);
        holder.title.setText(n.title);
        holder.message.setText(n.message);
        // createdAt is read as epoch milliseconds, as DateUtils.formatDateTime expects, and the
        // flags ask for both the date and the time.
        holder.date.setText(DateUtils.formatDateTime(context, n.createdAt,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView title;
        public final TextView message;
        public final TextView date;

        public RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            message = itemView.findViewById(R.id.notification_message);
            date = itemView.findViewById(R.id.notification_date);
            // The whole row is the click target. RowHolder is an inner class so that onClick can
            // reach the adapter's list and callback.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's position at the moment of the tap, so the
            // listener gets the notification shown there now.
            callback.onItemClick(notifications.get(getAdapterPosition()));
        }
    }
}
