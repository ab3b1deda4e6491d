// Stand-in for Volley's DiskBasedCache: one file per key (key, fresh-until, status, body) in the supplier's
// folder; past 5 MB the oldest files are removed.
package q2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import p2.k_2;

public class e_2 {

    private static final long MAX_BYTES = 5 * 1024 * 1024;
    private final l_2 root;

    public e_2(l_2 root) {
        this.root = root;
    }

    public synchronized void initialize() {
        root.a().mkdirs();
    }

    private File file(String key) {
        return new File(root.a(), Integer.toHexString(key.hashCode()) + Integer.toHexString(key.length()));
    }

    // Null when absent, unreadable or stored under a colliding key.
    public synchronized k_2 get(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            if (!in.readUTF().equals(key)) return null;
            long freshUntil = in.readLong();
            int status = in.readInt();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            return new k_2(status, data, freshUntil);
        } catch (IOException e) {
            f.delete();
            return null;
        }
    }

    public synchronized void put(String key, k_2 entry) {
        File f = file(key);
        root.a().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            out.writeUTF(key);
            out.writeLong(entry.c);
            out.writeInt(entry.a);
            out.writeInt(entry.b.length);
            out.write(entry.b);
        } catch (IOException e) {
            f.delete();
            return;
        }
        prune();
    }

    private void prune() {
        File[] files = root.a().listFiles();
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; total > MAX_BYTES && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
