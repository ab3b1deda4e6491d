// Stand-in for LocalBroadcastManager (androidx.localbroadcastmanager): receivers by action; queued broadcasts
// (FCMService fills pendingBroadcasts and sends message 1) are delivered on the main looper.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no sendBroadcast or sendBroadcastSync, unlike the library, so nothing here matches intents
 * against filters: receivers get a broadcast only after a BroadcastRecord is added to
 * pendingBroadcasts under the receivers lock and message 1 is sent to the handler.
 */
public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    public final Context appContext;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();
    public final Handler handler;

    private LocalBroadcastManager(Context context) {
        appContext = context;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) deliver();
            }
        };
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) instance = new LocalBroadcastManager(context.getApplicationContext());
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            receivers.computeIfAbsent(receiver, k -> new ArrayList<>()).add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                actions.computeIfAbsent(filter.getAction(i), k -> new ArrayList<>()).add(record);
            }
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            ArrayList<ReceiverRecord> records = receivers.remove(receiver);
            if (records == null) return;
            for (ReceiverRecord record : records) record.unregistered = true;
            for (ArrayList<ReceiverRecord> list : actions.values()) list.removeIf(record -> record.receiver == receiver);
            actions.values().removeIf(ArrayList::isEmpty);
        }
    }

    private void deliver() {
        while (true) {
            BroadcastRecord[] pending;
            synchronized (receivers) {
                if (pendingBroadcasts.isEmpty()) return;
                pending = pendingBroadcasts.toArray(new BroadcastRecord[0]);
                pendingBroadcasts.clear();
            }
            for (BroadcastRecord broadcast : pending) {
                for (ReceiverRecord record : broadcast.receivers) {
                    if (!record.unregistered) record.receiver.onReceive(appContext, broadcast.intent);
                }
            }
        }
    }

    public static class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean broadcasting;
        public boolean unregistered;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    public static class BroadcastRecord {
        public final Intent intent;
        public final ArrayList<ReceiverRecord> receivers;

        public BroadcastRecord(Intent intent, ArrayList<ReceiverRecord> receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }
}
