// Stand-in for OkGo 3's com.lzy.okgo.adapter.CallAdapter: turns a Call into another type (OkRx2 makes
// Observables of it).
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {
    R adapt(Call<T> call);
}
