// Stand-in for OkGo 3's com.lzy.okgo.adapter.Call: one request, run synchronously or with a callback.
package com.lzy.okgo.adapter;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

public interface Call<T> {
    /** Runs the request on this thread; cache answers that come before the network one go to cacheListener. */
    Response<T> execute(CacheListener<T> cacheListener);

    /** Runs the request on okhttp's threads and delivers the steps to the callback on the main thread. */
    void execute(Callback<T> callback);

    void cancel();

    interface CacheListener<T> {
        void onCache(Response<T> response);
    }
}
