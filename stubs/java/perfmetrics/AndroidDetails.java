// Stand-in for Firebase Performance's AndroidApplicationInfo message.
package perfmetrics;

import protolite.ProtoMessage;

public class AndroidDetails extends ProtoMessage {

    public static ProtoMessage.Builder newBuilder() {
        return new ProtoMessage.Builder(new AndroidDetails());
    }

    public static void setPackageName(AndroidDetails message, String packageName) {
        message.fields.put("package_name", packageName);
    }

    public static void setSdkVersion(AndroidDetails message, String sdkVersion) {
        message.fields.put("sdk_version", sdkVersion);
    }

    public static void setVersionName(AndroidDetails message, String versionName) {
        message.fields.put("version_name", versionName);
    }
}
