/*
 * Maps the environment name in helper.AppConfig.sEnvironment to API and image hosts, comparing
 * names without regard to case.
 */
package duia.duiaapp.login.core.helper;

/**
 * Hosts of the login module, picked by AppConfig.sEnvironment (rdtest/test/release/local).
 */
public class Environment2 {

    public static boolean isDebug() {
        // Any name other than release counts as debug, including an unset one.
        return !"release".equalsIgnoreCase(AppConfig.sEnvironment);
    }

    public static String getApiBaseUrl() {
        if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
            return "http://api.rd.example/";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
            return "http://api.test.example/";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("local")) {
            // The local host comes from the JVM system property app.local.api; the image host
            // below appends img to it.
            return System.getProperty("app.local.api");
        }
        // Reached for release and for any name not matched above.
        return "https://api.example/";
    }

    public static String getImageBaseUrl() {
        if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
            return "http://tu.rd.example";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
            return "http://tu.test.example";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("local")) {
            return System.getProperty("app.local.api") + "img";
        }
        return "https://tu.example";
    }
}
