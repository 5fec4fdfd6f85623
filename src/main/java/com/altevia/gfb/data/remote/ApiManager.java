package com.altevia.gfb.data.remote;

/**
 * Api 创建管理器
 */
public class ApiManager {

    /**
     * All relative endpoint paths in the api interfaces resolve against this base; the setting
     * "gfb.baseUrl" points it elsewhere (e.g. at the backend stand-in).
     */
    private static final String baseUrl = System.getProperty("gfb.baseUrl", "https://app.example/appweb/data/ws/rest/");

    private static class InstanceHolder {
        /**
         * One ServiceCreator, and so one Retrofit and OkHttp client, built lazily and shared.
         */
        private static final ServiceCreator INSTANCE = new ServiceCreator(baseUrl);
    }

    public static ServiceCreator getServiceCreator() {
        return InstanceHolder.INSTANCE;
    }

}
