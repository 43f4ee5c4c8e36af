/*
 * Holds the LiveData a music screen observes and starts the background loads that fill it.
 * loadMusicData runs a query and a follow-up service call as an RxJava Single on the IO pool, then
 * publishes the response, or null on any failure, to musicJsonLive. The three list loaders share
 * one shape: an Observable of a single 0 is mapped through a repository query on the app's IO
 * scheduler, and the result reaches a MusicResultCallback on the main thread. No subscription is
 * stored, so every call starts an independent load.
 */
package com.vivo.accessibility.music.viewmodel;

import androidx.constraintlayout.core.state.OpcodeTargetStep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vivo.accessibility.music.entity.MusicJsonBean;
import com.vivo.accessibility.music.entity.MusicMsg;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

import app.util.ThreadPools;

import java.util.HashMap;
import java.util.List;

import app.model.MusicApiDispatcher;


import app.music.data.MusicFileModel;
import app.music.data.MusicMsgDao;
import app.music.data.MusicQueryRequest;
import app.music.data.SortOrderQuery;





import callback.MusicResultCallback;


public class MusicLeadViewModel extends ViewModel {

    public final MutableLiveData<List<MusicMsg>> leadMusicList = new MutableLiveData<>();

    public final MutableLiveData<List<MusicMsg>> historyMusicList = new MutableLiveData<>();

    public final MutableLiveData<MusicJsonBean> musicJsonLive = new MutableLiveData<>();

    public final MutableLiveData<HashMap<String, MusicMsg>> musicMapLive = new MutableLiveData<>();

    /**
     * These four counters start at 0 rather than null, so observers get a number before anything
     * is posted.
     */
    public final MutableLiveData<Integer> pageLive = new MutableLiveData<>(0);

    public final MutableLiveData<Integer> countLive = new MutableLiveData<>(0);

    public final MutableLiveData<Integer> indexLive = new MutableLiveData<>(0);

    public final MutableLiveData<Integer> statusLive = new MutableLiveData<>(0);

    public final MusicFileModel leadRepository = new MusicFileModel();

    /**
     * Shared by loadHistory and loadFavorites, which differ only in the SortOrderQuery argument
     * and the numbers given to their callbacks.
     */
    public final MusicMsgDao historyRepository = new MusicMsgDao();

    public final void loadMusicData(String key) {
        // The request is the Callable that SingleFromCallable runs, so no query work happens until
        // the chain is subscribed.
        MusicQueryRequest request = new MusicQueryRequest(key, 2);

        Single source = new SingleFromCallable<>(request);

        MusicApiDispatcher dispatcher = new MusicApiDispatcher(10);
        // The request body becomes the service's answer (a Single of its own), flattened in.
        Single musicMap = new SingleFlatMap(source, dispatcher);

        // subscribeOn moves both the callable and the subscription to the dispatcher's Single onto
        // RxJava's IO pool.
        Single subscribeOn = musicMap.subscribeOn(Schedulers.io());

        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // From here on, the observer callbacks below run on the Android main thread.
        Single flatMap = new SingleObserveOn<>(subscribeOn, mainScheduler);
        flatMap.subscribe(new SingleObserver() {
            @Override
            public final void onError(Throwable e) {
                // Errors are turned into a null value and not kept, so observers cannot tell a
                // failed call from a rejected response.
                MusicLeadViewModel.this.musicJsonLive.postValue(null);
            }

            @Override
            public final void onSubscribe(Disposable d) {
            }

            @Override
            public final void onSuccess(Object o) {
                MusicJsonBean jsonBean = (MusicJsonBean) o;
                if (jsonBean == null) {
                    MusicLeadViewModel.this.musicJsonLive.postValue(null);
                } else {
                    int code = jsonBean.getCode();
                    // Only a response code of exactly 200 is published. For example, a bean with
                    // code 500 posts null, just like an error.
                    if (code != 200) {
                        MusicLeadViewModel.this.musicJsonLive.postValue(null);
                    } else {
                        MusicLeadViewModel.this.musicJsonLive.postValue(jsonBean);
                    }
                }
            }
        });

    }

    public final void loadRecommendations() {
        MusicFileModel repo = this.leadRepository;
        // The single 0 only triggers the mapping step once. What flows downstream is whatever the
        // map function returns.
        Observable source = Observable.just(0);

        OpcodeTargetStep functionProvider = new OpcodeTargetStep(16, repo);

        // subscribeOn still places the map on the app's IO scheduler even though it comes after
        // observeOn, and observeOn hands the results to the main thread.
        Observable observable = new ObservableMap<>(source, functionProvider).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ThreadPools.getIoScheduler());

        MusicResultCallback consumer = new MusicResultCallback(this, 2);
        MusicApiDispatcher dispatcher = new MusicApiDispatcher(12);
        Action errorConsumer = Functions.EMPTY_ACTION;
        Consumer actionCallback = Functions.emptyConsumer();

        // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order. So the
        // callback gets the result, the dispatcher gets any error, and completion and subscription
        // do nothing.
        observable.subscribe(new LambdaObserver<>(consumer,
                dispatcher, errorConsumer, actionCallback));
    }

    public final void loadHistory() {
        MusicMsgDao repo = this.historyRepository;

        Observable source = Observable.just(0);
        SortOrderQuery query = new SortOrderQuery(repo, 0);

        Observable observable = new ObservableMap<>(source, query).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ThreadPools.getIoScheduler());

        MusicResultCallback consumer = new MusicResultCallback(this, 0);
        MusicApiDispatcher dispatcher = new MusicApiDispatcher(9);
        Action errorConsumer = Functions.EMPTY_ACTION;
        Consumer actionCallback = Functions.emptyConsumer();
        observable.subscribe(new LambdaObserver<>(consumer,
                dispatcher, errorConsumer, actionCallback));
    }

    public final void loadFavorites() {
        MusicMsgDao repo = this.historyRepository;

        Observable source = Observable.just(0);
        // This differs from loadHistory only in the SortOrderQuery argument (1 here, 0 there) and
        // the numbers given to the callback and dispatcher.
        SortOrderQuery query = new SortOrderQuery(repo, 1);

        Observable observable = new ObservableMap<>(source, query).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ThreadPools.getIoScheduler());

        MusicResultCallback consumer = new MusicResultCallback(this, 1);
        MusicApiDispatcher dispatcher = new MusicApiDispatcher(11);
        Action errorConsumer = Functions.EMPTY_ACTION;
        Consumer actionCallback = Functions.emptyConsumer();
        observable.subscribe(new LambdaObserver<>(consumer, dispatcher, errorConsumer,
                actionCallback));
    }

}
