package app.webbridge;

public class BaseConfig {
    /**
     * This starts as null, and nothing in this class sets it.
     */
    public static String baseUrl;
}
