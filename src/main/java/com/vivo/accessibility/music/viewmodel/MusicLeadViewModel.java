package com.vivo.accessibility.music.viewmodel;

import androidx.constraintlayout.core.state.a_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vivo.accessibility.music.entity.MusicJsonBean;
import com.vivo.accessibility.music.entity.MusicMsg;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.b_2;
import io.reactivex.internal.operators.observable.f_2;

import app.util.ThreadPools;

import java.util.HashMap;
import java.util.List;

import app.model.MusicApiDispatcher;

import rx.ObservablePipeline;
import rx.SingleObserver;
import rx.SingleSource;

import app.music.data.MusicFileModel;
import app.music.data.MusicMsgDao;
import app.music.data.MusicQueryRequest;
import app.music.data.SortOrderQuery;

import schedulers.IoSchedulers;

import mainthread.Scheduler;
import mainthread.Schedulers;

import disposable.Disposable;

import functions.ObserverCallbacks;

import callback.MusicResultCallback;

import single.CallableSource;
import single.SingleFlatMap;
import single.SingleMapOperator;

/**
 * Exposes music lookups to the UI through LiveData. The counters start at 0 rather than null, so
 * observers can read them before any load has run.
 */
public class MusicLeadViewModel extends ViewModel {

    public final MutableLiveData<List<MusicMsg>> leadMusicList = new MutableLiveData<>();

    public final MutableLiveData<List<MusicMsg>> historyMusicList = new MutableLiveData<>();

    public final MutableLiveData<MusicJsonBean> musicJsonLive = new MutableLiveData<>();

    public final MutableLiveData<HashMap<String, MusicMsg>> musicMapLive = new MutableLiveData<>();

    public final MutableLiveData<Integer> pageLive = new MutableLiveData<>(0);

    public final MutableLiveData<Integer> countLive = new MutableLiveData<>(0);

    public final MutableLiveData<Integer> indexLive = new MutableLiveData<>(0);

    public final MutableLiveData<Integer> statusLive = new MutableLiveData<>(0);

    public final MusicFileModel leadRepository = new MusicFileModel();

    public final MusicMsgDao historyRepository = new MusicMsgDao();

    /**
     * Fetches the JSON for key and posts it to musicJsonLive. An error, a null bean and a code
     * other than 200 all post null, so observers must treat null as failure.
     */
    public final void loadMusicData(String key) {
        MusicQueryRequest request = new MusicQueryRequest(key, 2);

        CallableSource source = new CallableSource(0, request);

        MusicApiDispatcher dispatcher = new MusicApiDispatcher(10);
        SingleMapOperator musicMap = new SingleMapOperator<>(source, dispatcher);

        // The request runs on the IO scheduler so the lookup stays off the calling thread.
        SingleSource subscribeOn = musicMap.subscribeOn(IoSchedulers.IO);

        Scheduler mainScheduler = Schedulers.mainThread();
        SingleFlatMap flatMap = new SingleFlatMap<>(subscribeOn, mainScheduler);
        flatMap.subscribe(new SingleObserver() {
            @Override
            public final void onError(Throwable e) {
                // postValue is used because it may be called from any thread, while setValue must
                // run on the main thread.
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
                    // Only code 200 counts as success. Any other code is reported the same way as
                    // an error.
                    if (code != 200) {
                        MusicLeadViewModel.this.musicJsonLive.postValue(null);
                    } else {
                        MusicLeadViewModel.this.musicJsonLive.postValue(jsonBean);
                    }
                }
            }
        });

    }

    /**
     * Runs a query against leadRepository on the IO pool and delivers the result on the main
     * thread. Each load method passes its own value to MusicResultCallback: 2 here, 0 for history,
     * 1 for favorites.
     */
    public final void loadRecommendations() {
        MusicFileModel repo = this.leadRepository;
        b_2 source = ObservablePipeline.of(0);

        a_2 functionProvider = new a_2(16, repo);

        ObservablePipeline observable = new f_2<>(source, functionProvider).observeOn(Schedulers.mainThread())
                .subscribeOn(ThreadPools.getIoScheduler());

        MusicResultCallback consumer = new MusicResultCallback(this, 2);
        MusicApiDispatcher dispatcher = new MusicApiDispatcher(12);
        ObserverCallbacks.ErrorConsumer errorConsumer = ObserverCallbacks.ERROR_CONSUMER;
        ObserverCallbacks.ActionCallback actionCallback = ObserverCallbacks.ACTION_CALLBACK;

        observable.subscribe(new LambdaObserver<>(consumer,
                dispatcher, errorConsumer, actionCallback));
    }

    /**
     * Reads from historyRepository with SortOrderQuery mode 0. The result goes to
     * MusicResultCallback with value 0.
     */
    public final void loadHistory() {
        MusicMsgDao repo = this.historyRepository;

        b_2 source = ObservablePipeline.of(0);
        SortOrderQuery query = new SortOrderQuery(repo, 0);

        ObservablePipeline observable = new f_2<>(source, query).observeOn(Schedulers.mainThread())
                .subscribeOn(ThreadPools.getIoScheduler());

        MusicResultCallback consumer = new MusicResultCallback(this, 0);
        MusicApiDispatcher dispatcher = new MusicApiDispatcher(9);
        ObserverCallbacks.ErrorConsumer errorConsumer = ObserverCallbacks.ERROR_CONSUMER;
        ObserverCallbacks.ActionCallback actionCallback = ObserverCallbacks.ACTION_CALLBACK;
        observable.subscribe(new LambdaObserver<>(consumer,
                dispatcher, errorConsumer, actionCallback));
    }

    /**
     * Uses the same DAO as loadHistory, but with SortOrderQuery mode 1 and callback value 1.
     */
    public final void loadFavorites() {
        MusicMsgDao repo = this.historyRepository;

        b_2 source = ObservablePipeline.of(0);
        SortOrderQuery query = new SortOrderQuery(repo, 1);

        ObservablePipeline observable = new f_2<>(source, query).observeOn(Schedulers.mainThread())
                .subscribeOn(ThreadPools.getIoScheduler());

        MusicResultCallback consumer = new MusicResultCallback(this, 1);
        MusicApiDispatcher dispatcher = new MusicApiDispatcher(11);
        ObserverCallbacks.ErrorConsumer errorConsumer = ObserverCallbacks.ERROR_CONSUMER;
        ObserverCallbacks.ActionCallback actionCallback = ObserverCallbacks.ACTION_CALLBACK;
        observable.subscribe(new LambdaObserver<>(consumer, dispatcher, errorConsumer,
                actionCallback));
    }

}
