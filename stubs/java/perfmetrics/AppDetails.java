// Stand-in for Firebase Performance's ApplicationInfo message and its Builder.
package perfmetrics;

import protolite.ProtoMessage;

public class AppDetails extends ProtoMessage {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setAppId(ProtoMessage message, String appId) {
        message.fields.put("google_app_id", appId);
    }

    public static void setAndroidDetails(ProtoMessage message, AndroidDetails details) {
        message.fields.put("android_app_info", details);
    }

    public static class Builder extends ProtoMessage.Builder {
        Builder() {
            super(new AppDetails());
        }
    }
}
