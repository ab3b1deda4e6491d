// Stand-in for the Mobile Ads SDK's flag keys: W4 = report errors to the error reports (off by default).
package m5;

public class ml {

    public static final ml W4 = new ml(false);
    public final boolean defaultValue;

    public ml(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
