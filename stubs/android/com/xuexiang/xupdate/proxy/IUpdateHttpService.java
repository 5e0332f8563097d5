/*
 * Stand-in for XUpdate (update-check library, not served here): the network service it asks
 * for the update information; the app hands in its OkHttp one.
 */
package com.xuexiang.xupdate.proxy;

import java.util.Map;

/**
 * XUpdate's interface also has download and cancelDownload, which this stub leaves out.
 */
public interface IUpdateHttpService {

    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }
}
