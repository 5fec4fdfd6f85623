/*
 * Declares Retrofit POST calls for the socialSecurityFund endpoints; each path is resolved against
 * the Retrofit base URL, and each method returns an unexecuted Call whose reply is read as a
 * GFBResponse envelope.
 */
package com.altevia.gfb.data.remote.api;

import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqReservedCommon;
import com.altevia.gfb.data.remote.model.resp.RespReservedToken;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The login body is a free-form string map, so its JSON keys are fixed only by the caller.
     */
    @POST("socialSecurityFund/login")
    Call<GFBResponse<String>> login(@Body Map<String, String> paramsMap);

    @POST("socialSecurityFund/advanceToken")
    Call<GFBResponse<RespReservedToken>> advanceToken(@Body ReqReservedCommon req);

    @POST("socialSecurityFund/advanceFormSetting")
    Call<GFBResponse<String>> advanceFormSetting(@Body ReqReservedCommon req);

    @POST("socialSecurityFund/advanceQueryCities")
    Call<GFBResponse<String>> queryCities(@Body ReqReservedCommon req);
}
