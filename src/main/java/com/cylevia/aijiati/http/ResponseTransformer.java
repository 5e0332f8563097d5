package com.cylevia.aijiati.http;

import io.reactivex.ae;
import io.reactivex.af;
import io.reactivex.c.h;
import io.reactivex.z;

public class ResponseTransformer {

    public static <T> af<HttpResult<T>, HttpResult<T>> handleResult() {   //compose判断结果
        return new af<HttpResult<T>, HttpResult<T>>() {
            @Override
            public ae<HttpResult<T>> apply(z<HttpResult<T>> httpResultObservable) {
                return httpResultObservable
                        .onErrorResumeNext(new ErrorResumeFunction<T>())//异常处理
                        .flatMap(new ResponseFunction<T>());
            }
        };
    }

    private static class ResponseFunction<T> implements h<HttpResult<T>, ae<HttpResult<T>>> {
        @Override
        public ae<HttpResult<T>> apply(HttpResult<T> tHttpResult) throws Exception {
            int code = tHttpResult.getCode();
            String msg = tHttpResult.getMsg();
            if (code == 200) {
                /**
                 * 返回成功结果HttpResult
                 */
                return z.just(tHttpResult);
            } else{
                return z.error(new ApiException(tHttpResult.getCode(), tHttpResult.getMsg()));
            }
        }
    }

    /**
     * 异常处理，把异常转换成ApiException
     */
    private static class ErrorResumeFunction<T> implements h<Throwable, ae<? extends T>> {
        @Override
        public ae<? extends T> apply(Throwable httpResultThrowable) throws Exception {
            return z.error(CustomException.handleException(httpResultThrowable));
        }
    }

}
