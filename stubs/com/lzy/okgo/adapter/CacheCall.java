// Stand-in for OkGo 3's com.lzy.okgo.adapter.CacheCall: runs a request through okhttp under its cache mode,
// converts the body with the request's converter, retries a timed-out call up to the retry count and stores
// converted answers in the cache (CacheEntity) for the modes that use it.
package com.lzy.okgo.adapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.net.SocketTimeoutException;

import okhttp3.OkHttpClient;

public class CacheCall<T> implements Call<T> {
    private final Request<T, ? extends Request> request;
    private volatile boolean canceled;
    private okhttp3.Call rawCall;

    public CacheCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public Response<T> execute(CacheListener<T> cacheListener) {
        CacheMode mode = request.getCacheMode();
        CacheEntity<T> cache = null;
        // DEFAULT skips the cache here just as NO_CACHE does, whereas OkGo's DEFAULT mode stores
        // answers by their HTTP cache headers and returns the stored copy when the server answers
        // 304.
        if (mode != CacheMode.NO_CACHE && mode != CacheMode.DEFAULT) {
            cache = CacheEntity.get(request.getCacheKey());
            if (cache != null && cache.isExpire(request.getCacheTime(), System.currentTimeMillis())) cache = null;
        }
        if (cache != null && mode == CacheMode.IF_NONE_CACHE_REQUEST) {
            return fromCache(cache);
        }
        if (cache != null && mode == CacheMode.FIRST_CACHE_THEN_REQUEST && cacheListener != null) {
            cacheListener.onCache(fromCache(cache));
        }
        Response<T> response = requestNetwork(0);
        if (!response.isSuccessful() && cache != null && mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            return fromCache(cache);
        }
        return response;
    }

    @Override
    public void execute(final Callback<T> callback) {
        final OkGo go = OkGo.getInstance();
        go.getDelivery().post(() -> {
            callback.onStart(request);
            OkHttpClient client = go.getOkHttpClient();
            client.dispatcher().executorService().execute(() -> {
                Response<T> response = CacheCall.this.execute(cached -> go.getDelivery().post(() -> callback.onCacheSuccess(cached)));
                go.getDelivery().post(() -> {
                    if (response.isSuccessful() && response.isFromCache()) {
                        callback.onCacheSuccess(response);
                    } else if (response.isSuccessful()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                    callback.onFinish();
                });
            });
        });
    }

    private Response<T> fromCache(CacheEntity<T> cache) {
        return Response.success(true, cache.getData());
    }

    private Response<T> requestNetwork(int retried) {
        okhttp3.Call call = request.getRawCall();
        synchronized (this) {
            rawCall = call;
        }
        if (canceled) call.cancel();
        try {
            okhttp3.Response raw = call.execute();
            int code = raw.code();
            if (code == 404 || code >= 500) {
                raw.close();
                return Response.error(HttpException.NET_ERROR());
            }
            T body = request.getConverter().convertResponse(raw);
            saveCache(body);
            return Response.success(false, body);
        } catch (Throwable t) {
            if (t instanceof SocketTimeoutException && !canceled && retried < request.getRetryCount()) {
                return requestNetwork(retried + 1);
            }
            return Response.error(t);
        }
    }

    private void saveCache(T body) {
        CacheMode mode = request.getCacheMode();
        if (mode == CacheMode.NO_CACHE || mode == CacheMode.DEFAULT || body == null) return;
        CacheEntity.replace(new CacheEntity<>(request.getCacheKey(), body, System.currentTimeMillis()));
    }

    @Override
    public void cancel() {
        canceled = true;
        synchronized (this) {
            if (rawCall != null) rawCall.cancel();
        }
    }

}
