package com.altevia.gfb.data.remote.model.req;

/**
 * 银联鉴权页面请求; no caller fills it yet.
 */
public class ReqGetAuthPage {
}
