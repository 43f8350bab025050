package com.drateto.asia_pacifictg.config;

import java.util.ArrayList;
import java.util.List;

public class AppConfig
{
    /**
     * Set once from isDebugBuild when the class loads; it picks the default server in
     * getServerAddress and the host label in getWwwHost.
     */
    public static final boolean debug = isDebugBuild();
    public static String statusText = "";
    public static String versionText = "";

    public static boolean offlineMode = false;

    public static List<String> pendingRequests = new ArrayList<>();

    public static boolean hasNetwork = false;

    public static boolean unlockRequired = false;

    /**
     * Starts as null; getServerAddress does not read it.
     */
    public static String serverHost;

    public static String getServerAddress()
    {
        // The setting gtapp.server (host:port) points the app at another server, e.g. a stand-in.
        return System.getProperty("gtapp.server", (AppConfig.debug == true) ? "203.0.113.55:8080" : "203.0.113.56");
    }

    public static String getHttpPrefix()
    {
        return "http://";
    }

    public static String getBaseUrl()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(AppConfig.getHttpPrefix());
        builder.append(AppConfig.getServerAddress());
        builder.append("/");

        return builder.toString();
    }

    public static String getWwwHost()
    {
        return (AppConfig.debug == true) ? "www" : "www34";
    }

    public static String getFullApiUrl()
    {
        return (AppConfig.getHttpPrefix() + AppConfig.getServerAddress() + "/");
    }

    private static boolean isDebugBuild()
    {
        return false;
    }
}
