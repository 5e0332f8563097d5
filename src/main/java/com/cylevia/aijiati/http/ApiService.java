/*
 * Declares the backend endpoints as a Retrofit interface, each returning an RxJava Observable of
 * the server's HttpResult envelope. Paths have no leading slash, so they resolve under the base
 * URL's own path rather than the host root. HttpUtil builds the arguments and calls these methods
 * through Api.getDefault(). Form endpoints send url-encoded fields, addCompany sends multipart
 * parts, and the pay endpoints send a map as the request body.
 */
package com.cylevia.aijiati.http;

import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.model.LoginInfo;
import com.cylevia.aijiati.model.TabMarkModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {
    //发送验证码
    @FormUrlEncoded
    @POST("user/sendMessages")
    Observable<HttpResult> sendMessages(@Field("phone") String phone);

    //验证码登录
    @FormUrlEncoded
    @POST("user/checkout")
    Observable<HttpResult<CompanyInfo>> checkout(@Field("phone")String phone, @Field("code")String code, @Field("type")String type);

    //根据手机号码查询公司列表
    @FormUrlEncoded
    @POST("user/getCompanyListByPhone")
    Observable<HttpResult<List<CompanyInfo.ComapnyListBean>>> getCompanyListByPhone(@Field("phone") String phone);

    //添加公司
    @Multipart
    @POST("user/addCompany")
    Observable<HttpResult> addCompany(@Part List<MultipartBody.Part> params);

    //用户登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpResult<LoginInfo>> login(@Field("phone") String phone, @Field("companyID")int companyId, @Field("system") String system);

    //检查消息红点
    @GET("messageCount/queryMessageIfExist")
    Observable<HttpResult<TabMarkModel>> queryMessage();

    //日志打印
    @FormUrlEncoded
    @POST("generalLog/insertLog")
    Observable<HttpResult> debugLog(@Field("type") String type, @Field("content") String content);

    //获取当前所选用户的信息
    @GET("v1.5/liftControl/getCurrentUserInfo")
    Observable<HttpResult> getCurrentCompanyInfo();

    // 获取开票连接
    @FormUrlEncoded
    @POST("buyer/allow/ecOd/queryElectricKp.action")
    Observable<HttpResult> getInvoice(@Field("order") String order);

    // 获取支付数据
    @POST("pay")
    Observable<HttpResult> requestPay(@Body Map<String, Object> map);

    // 查询订单
    @POST("queryOrder")
    Observable<HttpResult> queryPay(@Body Map<String, Object> map);

    //退出公司
    @FormUrlEncoded
    @POST("user/quitCompany")
    Observable<HttpResult> quitCompany(@Field("phone")String phone, @Field("companyID")int companyId);

    // 请求开发票接口
    @FormUrlEncoded
    @POST("buyer/allow/cxfKp/cxfServerKpOrderSync.action")
    Observable<HttpResult> request(@Field("order") String order);

    // 结束维保接口
    @Headers("Content-Type: application/json")
    @POST("overhaul/finish")
    Observable<HttpResult> finishNotice();
}
