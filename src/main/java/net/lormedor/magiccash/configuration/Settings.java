/*
 * Holds app-wide constants for REST access, OAuth signing, retries, timeouts and UI timing, read
 * statically by other classes.
 */
package net.lormedor.magiccash.configuration;

public class Settings {

    public static final int MIN_SDK_SUPPPORT = 11;

    public static final String GCM_DEVICE_TOKEN = "";

    public static final int SIDE_MENU_CLOSE_TIME = 250;

    //OAuth Version
    public static final String OAUTH_VERSION = "1.0";
    public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

    //REST API
    public static final String REST_BASE_URL = "http://api.example";
    public static final int REST_API_RESEND_TIME_INTERVAL = 10;
    public static final int REST_API_MAX_RESEND_COUNT = 3;

    public static final int REST_API_CONNECTION_TIMEOUT = 30000;
    public static final int REST_API_READ_TIMEOUT = 30000;

    public static final int MAX_TASK_WANT_GET = 10;


    /**
     * Unlike the rest, this is not final, so any class can change it at runtime.
     */
    public static int SPLASH_TIME_OUT = 4000;
}
