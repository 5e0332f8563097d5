/*
 * Provides a compose() transformer that turns every failure into an ApiException error. Upstream
 * errors such as network or parse failures are first converted through CustomException. Each
 * result then goes on only if its code is 200, and any other code becomes an error.
 */
package com.cylevia.aijiati.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformer {

    public static <T> ObservableTransformer<HttpResult<T>, HttpResult<T>> handleResult() {   //compose判断结果
        return new ObservableTransformer<HttpResult<T>, HttpResult<T>>() {
            @Override
            public ObservableSource<HttpResult<T>> apply(Observable<HttpResult<T>> httpResultObservable) {
                // Order matters: onErrorResumeNext sits before flatMap, so an ApiException raised
                // for a non-200 code is not passed through CustomException again and keeps its
                // server code.
                return httpResultObservable
                        .onErrorResumeNext(new ErrorResumeFunction<T>())//异常处理
                        .flatMap(new ResponseFunction<T>());
            }
        };
    }

    private static class ResponseFunction<T> implements Function<HttpResult<T>, ObservableSource<HttpResult<T>>> {
        @Override
        public ObservableSource<HttpResult<T>> apply(HttpResult<T> tHttpResult) throws Exception {
            int code = tHttpResult.getCode();
            String msg = tHttpResult.getMsg();
            // This checks the literal code 200 rather than HttpResult.isSuccess(); for example,
            // code 401 with message m becomes onError(ApiException(401, m)).
            if (code == 200) {
                /**
                 * 返回成功结果HttpResult
                 */
                return Observable.just(tHttpResult);
            } else{
                return Observable.error(new ApiException(tHttpResult.getCode(), tHttpResult.getMsg()));
            }
        }
    }

    /**
     * 异常处理，把异常转换成ApiException
     */
    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends HttpResult<T>>> {
        @Override
        public ObservableSource<? extends HttpResult<T>> apply(Throwable httpResultThrowable) throws Exception {
            // Any throwable not listed in CustomException becomes code 1000 with its message.
            return Observable.error(CustomException.handleException(httpResultThrowable));
        }
    }

}
