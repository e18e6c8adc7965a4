package com.weldemex.kuozhi.v3.view.webview.bridgeadapter;

/**
 * Runs a page's call: a public method of an app class that takes the message as its one String.
 */
public class JsBridgeAdapter {

    private static final JsBridgeAdapter INSTANCE = new JsBridgeAdapter();

    public static JsBridgeAdapter getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the method's result, or null when the class or method can't be run.
     */
    public Object executeAnsy(String clazzName, String methodName, String message) {
        try {
            Class<?> clazz = Class.forName(clazzName);
            return clazz.getMethod(methodName, String.class)
                    .invoke(clazz.getDeclaredConstructor().newInstance(), message);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
