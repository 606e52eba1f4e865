package com.cmcc.build;

/**
 * Build configuration values for package com.cmcc.ompsec
 */
public final class BuildInfo {

    private static String packageName = "com.cmcc.ompsec";

    /**
     * Selected build type: release
     */
    private static String buildType = "release";
    private static String suffix = "";
    private static int versionCode = 1;
    private static String versionName = "2.0.1.070608";
    /**
     * No initializer, so this stays false, in line with the release build type.
     */
    private static boolean debugEnabled;
}
