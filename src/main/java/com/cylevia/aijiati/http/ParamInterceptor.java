/*
 * Passes each request through a before-hook, sends it, then passes the response through an
 * after-hook. Both hooks return their input, so requests and responses go through unchanged.
 */
package com.cylevia.aijiati.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class ParamInterceptor implements Interceptor {

    private final static MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = beforeProcess(chain);

        Response response = chain.proceed(request);

        response = afterProcess(response);

        return response;
    }

    /**
     * Returns the original request object, so later interceptors see exactly what the caller
     * built.
     */
    private Request beforeProcess(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        Buffer buffer = new Buffer();
        return request;

    }

    private Response afterProcess(Response response) throws IOException {
        return response;

    }
}
