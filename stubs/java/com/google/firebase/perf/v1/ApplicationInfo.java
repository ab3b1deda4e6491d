// Stand-in for Firebase Performance's ApplicationInfo message and its Builder.
package com.google.firebase.perf.v1;

import com.google.protobuf.GeneratedMessageLite;

public class ApplicationInfo extends GeneratedMessageLite {

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Takes any message here; the real generated setter is an instance method of ApplicationInfo
     * itself.
     */
    public static void setGoogleAppId(GeneratedMessageLite message, String googleAppId) {
        message.fields.put("google_app_id", googleAppId);
    }

    public static void setAndroidAppInfo(GeneratedMessageLite message, AndroidApplicationInfo androidAppInfo) {
        message.fields.put("android_app_info", androidAppInfo);
    }

    public static class Builder extends GeneratedMessageLite.Builder {
        Builder() {
            super(new ApplicationInfo());
        }
    }
}
