/*
 * Builds ObservableTransformers for compose(). The three public overloads differ only in which
 * screen type's bindToLifecycle they call. All of them share io2Main, which adds the scheduling
 * and the lifecycle binding.
 */
package com.garrelix.patientwa.network;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the IO scheduler, delivers it on the main thread and ends it with the
 * lifecycle of the given screen.
 */
public class RxHelper {

    public static <T> ObservableTransformer<T, T> observableIO2Main(RxAppCompatActivity activity) {
        // The explicit type argument makes the lifecycle transformer's type match the stream's
        // type T.
        return io2Main(activity.<T>bindToLifecycle());
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(RxFragment fragment) {
        return io2Main(fragment.<T>bindToLifecycle());
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(RxFragmentActivity activity) {
        return io2Main(activity.<T>bindToLifecycle());
    }

    private static <T> ObservableTransformer<T, T> io2Main(final LifecycleTransformer<T> lifecycle) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the subscription, and so the request, to the IO pool.
                // observeOn delivers every event on the main thread, so observers may touch views.
                // The lifecycle transformer, applied last, completes the stream at the event
                // opposite to where it subscribed, such as onDestroy for onCreate. After that,
                // later results are dropped.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycle);
            }
        };
    }
}
