/*
 * Declares photo upload, download and identity recognition endpoints as a Retrofit interface; each
 * posts its request object and answers with a GFBResponse.
 */
package com.altevia.gfb.data.remote.api;

import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqDownload;
import com.altevia.gfb.data.remote.model.req.ReqRecognize;
import com.altevia.gfb.data.remote.model.req.ReqUploadPhoto;
import com.altevia.gfb.data.remote.model.resp.RespDownload;
import com.altevia.gfb.data.remote.model.resp.RespRecognize;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomerApi {

    @POST("customer/upload")
    Call<GFBResponse<String>> uploadPhoto(
            @Body ReqUploadPhoto req
    );

    @POST("customer/download")
    Call<GFBResponse<RespDownload>> download(
            @Body ReqDownload req
    );

    /**
     * Sits under identity/, unlike the two customer/ paths above, yet callers reach it through
     * ServiceFactory.getCustomerApi.
     */
    @POST("identity/recognize")
    Call<GFBResponse<RespRecognize>> recognizeIdentity(
            @Body ReqRecognize req
    );
}
