// Stand-in for OkRx2's com.lzy.okrx2.adapter.ObservableResponse: a request as an Observable of OkGo
// Responses. On subscription the request runs on the subscribing thread: a cached answer (for the cache
// modes that give one first) and then the network answer are emitted, failed answers included.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {
    @Override
    public Observable<Response<T>> adapt(Call<T> call) {
        return responses(call);
    }

    static <T> Observable<Response<T>> responses(Call<T> call) {
        return Observable.create(emitter -> {
            emitter.setCancellable(call::cancel);
            Response<T> response = call.execute(cached -> {
                if (!emitter.isDisposed()) emitter.onNext(cached);
            });
            if (emitter.isDisposed()) return;
            emitter.onNext(response);
            emitter.onComplete();
        });
    }
}
