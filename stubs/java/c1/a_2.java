// Stand-in for LocalBroadcastManager (androidx.localbroadcastmanager) under its short name: receivers by action;
// queued broadcasts (FCMService fills d and sends message 1) are delivered on the main looper.
package c1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class a_2 {
    private static a_2 instance;
    public final Context a;
    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();
    public final ArrayList<b_2> d = new ArrayList<>();
    public final Handler e;

    private a_2(Context context) {
        a = context;
        e = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) deliver();
            }
        };
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) instance = new a_2(context.getApplicationContext());
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (b) {
            c_2 record = new c_2(filter, receiver);
            b.computeIfAbsent(receiver, k -> new ArrayList<>()).add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                c.computeIfAbsent(filter.getAction(i), k -> new ArrayList<>()).add(record);
            }
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (b) {
            ArrayList<c_2> records = b.remove(receiver);
            if (records == null) return;
            for (c_2 record : records) record.d = true;
            for (ArrayList<c_2> list : c.values()) list.removeIf(record -> record.b == receiver);
            c.values().removeIf(ArrayList::isEmpty);
        }
    }

    private void deliver() {
        while (true) {
            b_2[] pending;
            synchronized (b) {
                if (d.isEmpty()) return;
                pending = d.toArray(new b_2[0]);
                d.clear();
            }
            for (b_2 broadcast : pending) {
                for (c_2 record : broadcast.b) {
                    if (!record.d) record.b.onReceive(a, broadcast.a);
                }
            }
        }
    }

    public static class c_2 {
        public final IntentFilter a;
        public final BroadcastReceiver b;
        public boolean c;
        public boolean d;

        public c_2(IntentFilter filter, BroadcastReceiver receiver) {
            a = filter;
            b = receiver;
        }
    }

    public static class b_2 {
        public final Intent a;
        public final ArrayList<c_2> b;

        public b_2(Intent intent, ArrayList<c_2> receivers) {
            a = intent;
            b = receivers;
        }
    }
}
