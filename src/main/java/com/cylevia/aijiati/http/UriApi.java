/*
 * Declares extra endpoints that return a raw Call of ResponseBody, so callers must execute or
 * enqueue each call, parse the body themselves and close it.
 */
package com.cylevia.aijiati.http;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UriApi {

    //获取 user_id
    @GET("getuserinfo")
    Call<ResponseBody> getUserId(@Query("access_token") String access_token, @Query("code")String code);

    //Restful 接口请求用户及企业信息
    @FormUrlEncoded
    @POST("Usermsg")
    Call<ResponseBody> getUserInfo(@Field("userid") String userId);

    //发送数据到服务器
    @FormUrlEncoded
    @POST(" ")
    Call<ResponseBody> sendDataToServer(@Header("token") String token, @Field("token") String access_token, @Field("id")String id);



}
