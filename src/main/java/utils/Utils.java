package utils;

import android.app.Application;

/**
 * Holds the running Application, which WeldemexApp sets when it starts.
 */
public class Utils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
