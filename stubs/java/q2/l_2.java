// Stand-in for Volley's cache-directory supplier: the "volley" folder under the app's cache dir, made on first use.
package q2;

import android.content.Context;

import java.io.File;

public class l_2 {

    private final Context context;
    private File dir;

    public l_2(Context context) {
        this.context = context;
    }

    public synchronized File a() {
        if (dir == null) {
            dir = new File(context.getCacheDir(), "volley");
        }
        return dir;
    }
}
