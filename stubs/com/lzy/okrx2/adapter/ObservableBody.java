// Stand-in for OkRx2's com.lzy.okrx2.adapter.ObservableBody: a request as an Observable of its converted
// bodies; a failed answer ends the stream with its exception.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;

import io.reactivex.Observable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(Call<T> call) {
        return ObservableResponse.responses(call).flatMap(response -> response.isSuccessful()
                ? Observable.just(response.body())
                : Observable.<T>error(response.getException()));
    }
}
