package app.webbridge;

public class BaseConfig {
    /**
     * The app's title in the chosen language, shown in the toolbar and the drawer. This starts as
     * null, and nothing in this class sets it.
     */
    public static String title;
}
