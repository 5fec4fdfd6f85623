package com.altevia.gfb.main.weex.bean;

import com.altevia.gfb.data.remote.model.GFBResponse;

import java.util.List;

/**
 * 线上weex js列表: {"status":"1", "msg":..., "data":[WeexJsInfo...]}
 */
public class RespWeex extends GFBResponse<List<WeexJsInfo>> {
}
