/*
 * Holds a fixed Weex debug bundle address, built once from host and port when the class loads,
 * with debugging switched off by default.
 */
package com.altevia.gfb.main.weex.ui;

/**
 * 配置weex调试地址
 */
public class WeexDebugConfig {

    private static String debugHost = "10.254.20.72";
    private static String debugPort = "8081";
    private static String debugUrl = String.format("http://%s:%s/dist/wallet.weex.js", debugHost, debugPort);
    private static boolean debugEnabled = false;

    public String getDebugUrl() {
        return debugUrl;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }
}
