package com.altevia.gfb.data.remote.model.req;

/**
 * 首页公告 (the notifyList of the app config, kept as JSON in the session).
 */
public class ReqNotify {
    /**
     * There are no setters. Gson fills the fields by reflection when the notice JSON is parsed.
     */
    private String title;
    private String desc;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
