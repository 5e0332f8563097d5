/*
 * Logs each HTTP exchange in debug mode after the response returns, covering method, URL, request
 * headers, status, request body and response body. The response body is read from a copy of the
 * buffered stream, so the converter further down the chain can still parse it. Long log text is
 * split into chunks, because Logcat cuts off long entries.
 */
package com.cylevia.aijiati.http;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public final class LoggingInterceptor implements Interceptor {

    private final static Charset UTF8 = Charset.forName("UTF-8");
    private boolean isDebug;

    public LoggingInterceptor(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The request is sent before any logging, so the response code and body are available to
        // the log.
        Response response = chain.proceed(request);

        // With debug off, nothing is buffered and the response comes back exactly as received.
        if (isDebug) {
            Log.i(LoggingInterceptor.class.getSimpleName(), "LogInterceptor");
            String responseBody = getBody(response);
            String log = "----------http start----------"
                    + "\n" + "method->"
                    + request.method()
                    + "\nurl->"
                    + request.url()
                    + "\nrequest headers->"
                    + request.headers()
                    + "\nresponse code->"
                    + response.code()
                    + "\nrequest body->"
                    + bodyToString(request.body())
                    + "\nresponseBody->"
                    + responseBody
                    + "\n" + "----------http end----------";

            log(LoggingInterceptor.class.getSimpleName(), log);
        }

        return response;
    }


    private String getBody(Response response ) throws IOException{
        BufferedSource source = response.body().source();
        // This loads the whole response body into memory; a very large download is held in full.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer =source.buffer();
        // Reading from a clone leaves the source buffer unconsumed, so the downstream reader still
        // sees every byte.
        return buffer.clone().readString(UTF8);
    }

    /**
     * Writes the request body into a fresh buffer to get its text. A null body gives "", and an
     * IOException gives "did not work" instead of failing the call. Multipart file bodies are
     * copied in full into the log string.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            if (request == null) return "";
            final Buffer buffer = new Buffer();
            request.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Empty or null tag or text logs nothing.
     */
    public static void log(String tag, String text) {

        if (tag == null || tag.length() == 0
                || text == null || text.length() == 0) {
            return;
        }

        // Logcat truncates long entries, so print in chunks
        int max_str_length = 1024 * 3;
        // Example: a 7000-character text logs as 3072, then 3072, then the remaining 856
        // characters.
        while (text.length() > max_str_length) {
            String substring = text.substring(0, max_str_length);
            text = text.substring(max_str_length);
            Log.i(tag, substring);
        }
        Log.i(tag, text);

    }
}
