/*
 * Holds app-wide settings as mutable static fields that other classes read and replace directly.
 */
package app.webbridge;

import java.util.HashMap;
import java.util.LinkedHashMap;

import natural.disasters.survival.R;

public class AppConfig extends BaseConfig {

    public static int selectedIndex;
    public static String[] tabNames = { "Home" };
    public static String[] tabUrls = { "about:blank" };
    public static int[] tabIds = {};
    /**
     * The three social arrays line up by index, e.g. index 1 pairs "Youtube", its URL and
     * R.drawable.ic_youtube_c.
     */
    public static final String[] socialNames = { "Twitter", "Youtube", "Pinterest" };
    public static final String[] socialUrls = { "http://twitter.com/intent/user?screen_name=exampleorg", "http://youtube.com/user/exampleorg1", "http://pinterest.com/exampleorg" };
    public static final int[] socialIcons = { R.drawable.ic_twitter, R.drawable.ic_youtube_c, R.drawable.ic_pinterest_c };
    public static final String[] bankHosts = { "onlinesbi.com" };
    public static final String[] shopHosts = { "exampleshop.example" };
    /**
     * Insertion order is kept; LanguageBridge lists languages in this order and reads each inner
     * map's "name" and "channel" keys.
     */
    public static LinkedHashMap<String, HashMap<String, String>> languages = new LinkedHashMap<>();
}
