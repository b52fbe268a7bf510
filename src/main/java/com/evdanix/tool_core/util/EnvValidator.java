package com.evdanix.tool_core.util;

/**
 * Checks on text from the environment, intents and the server.
 */
public class EnvValidator {

    /** Null, blank and the word "null" (any case) are not usable. */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0 && !text.trim().equalsIgnoreCase("null");
    }

    /** A usable http or https address. */
    public static boolean isValidUrl(String url) {
        return isValid(url) && (url.trim().startsWith("http://") || url.trim().startsWith("https://"));
    }
}
