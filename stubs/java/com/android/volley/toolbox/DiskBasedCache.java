// Stand-in for Volley's DiskBasedCache: one file per key (key, fresh-until, status, body) in the folder that its
// root-directory supplier gives; past 5 MB the oldest files are removed.
package com.android.volley.toolbox;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import com.android.volley.NetworkResponse;

public class DiskBasedCache {

    private static final long MAX_BYTES = 5 * 1024 * 1024;
    private final FileSupplier rootDirectorySupplier;

    public DiskBasedCache(FileSupplier rootDirectorySupplier) {
        this.rootDirectorySupplier = rootDirectorySupplier;
    }

    public interface FileSupplier {
        File get();
    }

    /**
     * Only creates the folder; the library also reads each file's header into an in-memory index
     * here.
     */
    public synchronized void initialize() {
        rootDirectorySupplier.get().mkdirs();
    }

    private File file(String key) {
        return new File(rootDirectorySupplier.get(),
                Integer.toHexString(key.hashCode()) + Integer.toHexString(key.length()));
    }

    // Null when absent, unreadable or stored under a colliding key.
    public synchronized NetworkResponse get(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            if (!in.readUTF().equals(key)) return null;
            long freshUntil = in.readLong();
            int status = in.readInt();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            return new NetworkResponse(status, data, freshUntil);
        } catch (IOException e) {
            f.delete();
            return null;
        }
    }

    public synchronized void put(String key, NetworkResponse entry) {
        File f = file(key);
        rootDirectorySupplier.get().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            out.writeUTF(key);
            out.writeLong(entry.ttl);
            out.writeInt(entry.statusCode);
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            f.delete();
            return;
        }
        prune();
    }

    private void prune() {
        File[] files = rootDirectorySupplier.get().listFiles();
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        // Oldest-modified files go first until the total is at most 5 MB; the library prunes its
        // index in access order down to 90% of the limit.
        for (int i = 0; total > MAX_BYTES && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
