/*
 * Keeps the search screen's data in LiveData that outlives configuration changes: clearSearch and
 * search read the recent words off the main thread, requestSearch fetches a page of results from
 * the score service, and all subscriptions sit in one set disposed when the view model is cleared.
 * searching is set from outside and only cleared here.
 */
package com.vivo.accessibility.music.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vivo.accessibility.music.entity.MusicBodyBean;
import com.vivo.accessibility.music.entity.MusicJsonBean;
import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.accessibility.music.entity.RecentSearchWord;

import java.util.List;

import app.call.store.CallbackDispatcher;
import app.model.MusicApiDispatcher;
import app.music.data.RecentSearchWordModel;
import app.music.pagedialog.MusicConstants;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * State of the online score search: the results (null when the request failed), the recent search
 * words, and which of the two the screen shows (state 0 results, 1 recent words).
 */
public class MusicSearchViewModel extends ViewModel {
    public final MutableLiveData<List<MusicMsg>> searchResults = new MutableLiveData<>();
    public final MutableLiveData<List<RecentSearchWord>> recentSearchWords = new MutableLiveData<>();
    /**
     * Starts at 1, so the screen opens on the recent words.
     */
    public final MutableLiveData<Integer> state = new MutableLiveData<>(1);
    /**
     * How many scores match the last search; a result list longer than one page has more pages.
     */
    public final MutableLiveData<Integer> count = new MutableLiveData<>(0);
    public final RecentSearchWordModel searchHistory = new RecentSearchWordModel();
    /**
     * Set while a search the user asked for runs; its results are then recorded as a recent word.
     */
    public boolean searching;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public boolean isSearching() {
        return searching;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    /**
     * Leaves the results and loads the recent words, newest first.
     */
    public final void clearSearch() {
        searching = false;
        // setValue must run on the main thread, hence observeOn before subscribing.
        disposables.add(Single.fromCallable(this::queryRecentWords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recentSearchWords::setValue, new MusicApiDispatcher(9)));
    }

    @SuppressWarnings("unchecked")
    private List<RecentSearchWord> queryRecentWords() {
        // Sorted by order_time descending, newest first.
        return searchHistory.query(searchHistory.context, MusicConstants.UriConstants.searchWordUri, null, null, null,
                "order_time desc");
    }

    /**
     * Records word among the recent search words.
     */
    public final void search(String word) {
        // No observeOn: CallbackDispatcher gets the current words and word on the io thread.
        disposables.add(Single.fromCallable(this::queryRecentWords)
                .subscribeOn(Schedulers.io())
                .subscribe(new CallbackDispatcher(3, this, word), new MusicApiDispatcher(9)));
    }

    /**
     * Asks the score service for the scores whose names hold word, in range ("1-100").
     */
    @SuppressWarnings("unchecked")
    public final void requestSearch(Context context, String word, String range) {
        MusicBodyBean body = new MusicBodyBean();
        body.keyword = word;
        body.range = range;
        // Wrapping body in Single.just defers the service call to subscription, so it runs on the
        // io scheduler; the raw Function cast is why the unchecked warning is suppressed.
        disposables.add(((Single<MusicJsonBean>) Single.just(body).flatMap((Function) new MusicApiDispatcher(14)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Code 200 with num 150 for range "1-100" sets count to 150 and at most 100
                    // results, so more pages remain.
                    if (bean.getCode() == 200) {
                        count.setValue(bean.getData().getNum());
                    }
                    // Any other code gives null results and leaves count at its previous value; a
                    // failed request, in the error consumer, also gives null, so observers cannot
                    // tell the two apart.
                    searchResults.setValue(bean.getCode() == 200 ? bean.getData().getList() : null);
                }, error -> searchResults.setValue(null)));
    }

    @Override
    protected void onCleared() {
        // Cancels any query or search still pending.
        disposables.dispose();
    }
}
