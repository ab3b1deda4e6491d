// Stand-in for Firebase Performance's AndroidApplicationInfo message.
package com.google.firebase.perf.v1;

import com.google.protobuf.GeneratedMessageLite;

public class AndroidApplicationInfo extends GeneratedMessageLite {

    /**
     * Returns the generic builder, not a typed AndroidApplicationInfo.Builder as the real
     * generated message class does.
     */
    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new AndroidApplicationInfo());
    }

    public static void setPackageName(AndroidApplicationInfo message, String packageName) {
        message.fields.put("package_name", packageName);
    }

    public static void setSdkVersion(AndroidApplicationInfo message, String sdkVersion) {
        message.fields.put("sdk_version", sdkVersion);
    }

    public static void setVersionName(AndroidApplicationInfo message, String versionName) {
        message.fields.put("version_name", versionName);
    }
}
