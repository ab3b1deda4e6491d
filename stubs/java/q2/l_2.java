// Stand-in for Volley's cache-directory supplier: the "volley" folder under the app's cache dir.
package q2;

import android.content.Context;

import java.io.File;

public class l_2 {

    private final Context context;

    public l_2(Context context) {
        this.context = context;
    }

    public File a() {
        return new File(context.getCacheDir(), "volley");
    }
}
