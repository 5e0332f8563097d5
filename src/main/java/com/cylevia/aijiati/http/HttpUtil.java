/*
 * Wraps the ApiService endpoints behind a lazily created singleton. Most methods hand back the raw
 * Observable from Api.getDefault() untouched, so subscribing, threading and checking the
 * HttpResult are left to the caller. Only queryMessage unwraps the envelope, through
 * HttpResultFunc. Each call builds a cold Observable, so no request is sent until it is
 * subscribed.
 */
package com.cylevia.aijiati.http;

import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.model.LoginInfo;
import com.cylevia.aijiati.model.TabMarkModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpUtil {
    private static final String TAG = HttpUtil.class.getSimpleName();

    private static HttpUtil mInstance;

    private HttpUtil() {

    }

    public static HttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (HttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtil();
                }
            }
        }
        return mInstance;
    }

    private <T> Observable<T> toSubscribe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    //发送验证码
    public Observable<HttpResult> sendMessages(String phone){
        return Api.getDefault().sendMessages(phone);
    }

    //验证码登录
    public Observable<HttpResult<CompanyInfo>> checkout(String phone, String code, String type){
        return Api.getDefault().checkout(phone, code, type);
    }

    //查询公司列表
    public Observable<HttpResult<List<CompanyInfo.ComapnyListBean>>> getComapnyList(String phone){
        return Api.getDefault().getCompanyListByPhone(phone);
    }

    //创建公司
    public Observable<HttpResult> addCompany(File file1, File file2, String companyName, String userName, String phone){
        // MultipartBody.FORM is used as the content type of each file part; OkHttp reads the file
        // only when the body is written, so the file must still exist at upload time.
        RequestBody requestBody1 = RequestBody.create(MultipartBody.FORM, file1);
        RequestBody requestBody2 = RequestBody.create(MultipartBody.FORM, file2);
        // The two files go out under the part names "business" and "maintenance", carrying the
        // local file names, followed by three plain text fields.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("business" , file1.getName(), requestBody1)//发送文件参数
                .addFormDataPart("maintenance" , file2.getName(), requestBody2)
                .addFormDataPart("companyName" , companyName)
                .addFormDataPart("userName" , userName)
                .addFormDataPart("phone" , phone);
        // The parts are taken from a built MultipartBody, and Retrofit puts them back together
        // into a multipart request.
        return Api.getDefault().addCompany(builder.build().parts());
    }

    //创建公司新
    public Observable<HttpResult> newAddCompany(String companyName, String userName, String phone, String idCard){
        // Same endpoint as addCompany but with text fields only, adding "idCard" and sending no
        // files.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("companyName" , companyName)
                .addFormDataPart("userName" , userName)
                .addFormDataPart("phone" , phone)
                .addFormDataPart("idCard" , idCard);
        return Api.getDefault().addCompany(builder.build().parts());
    }

    //用户登录
    public Observable<HttpResult<LoginInfo>> login(String phone, int companyId, String devicesToken){
        // The devicesToken argument is sent in the "system" form field.
        return Api.getDefault().login(phone, companyId, devicesToken);
    }

    //检查
    public Observable<TabMarkModel> queryMessage(){
        // Emits just the data payload; a failed result ends the stream with an ApiException
        // instead of emitting.
        return Api.getDefault().queryMessage()
                .map(new HttpResultFunc<TabMarkModel>());
    }

    //日志
    public Observable<HttpResult> debugLog(String label, String data){
        return Api.getDefault().debugLog(label, data);
    }

    //获取当前所选公司信息
    public Observable<HttpResult> getCurrentCompanyInfo(){
        return Api.getDefault().getCurrentCompanyInfo();
    }

    //结束维保
    public Observable<HttpResult> noticeFinish() { return Api.getDefault().finishNotice(); }

    private class HttpResultSimpleFunc implements Function<HttpResult, HttpResult> {
        @Override public HttpResult apply(HttpResult httpResult) {
            if (!httpResult.isSuccess()) {
                throw new ApiException(httpResult.getCode(), httpResult.getMsg());
            }
            return httpResult;
        }
    }

    /**
     * Unwraps a successful HttpResult to its data; a failure is thrown as ApiException carrying
     * the server's code and message, which RxJava's map turns into onError. If the data is null,
     * RxJava 2 signals a NullPointerException, because map may not emit null.
     */
    private class HttpResultFunc<T> implements Function<HttpResult<T>, T> {
        @Override public T apply(HttpResult<T> httpResult) {
            if (!httpResult.isSuccess()) {
                throw new ApiException(httpResult.getCode(), httpResult.getMsg());
            }
            return httpResult.getData();
        }
    }

}
