// Stand-in for the root-directory supplier that Volley gives its DiskBasedCache: the "volley" folder under the app's
// cache dir.
package com.android.volley.toolbox;

import android.content.Context;

import java.io.File;

public class RootDirectorySupplier implements DiskBasedCache.FileSupplier {

    private final Context context;

    public RootDirectorySupplier(Context context) {
        this.context = context;
    }

    @Override
    public File get() {
        return new File(context.getCacheDir(), "volley");
    }
}
