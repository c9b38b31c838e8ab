package com.landatro.mvplib.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a supplier on the io scheduler and delivers its value (or its exception) on the main thread.
 * Nothing runs until the returned Observable is subscribed.
 */
public class AsyncTaskRunner<T> {

    public Observable<T> runAsync(final ExceptionalSupplier<T> supplier) {
        return Observable.fromCallable(supplier::get)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
