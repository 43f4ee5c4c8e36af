/*
 * A screen that loads music scores from a service in numbered ranges and lists them under a search
 * box. A pull-to-load-more footer and an error panel sit alongside the list. onCreateView wires
 * the views and requests "1-30". requestMusic queries on an IO thread and handles the answer on
 * the main thread, either replacing musicList or appending to it when loadingMore is set.
 * showMusicList then builds or refreshes the adapter. Failures go to showError, which picks a
 * no-network or service-error message and shows at most one toast per second. refreshList rebuilds
 * the adapter on foldables after a mode change, and it uses the orientation snapshot taken in
 * onScoreLeaded to skip needless rebuilds.
 */
package com.vivo.accessibility.music.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.torviria.widget.button.VBaseButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.search.VSearchView2;
import com.vivo.accessibility.lib.view.DividerItemDecoration;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.entity.MusicJsonBean;
import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

import common.CollectionUtils;
import ai.music.listeners.MusicFindSearchBoxListener;
import app.music.data.MusicQueryRequest;
import app.model.MusicApiDispatcher;
import ai.music.listeners.MusicFindRefreshTask;
import app.ui.callback.LoadMoreListener;
import app.util.Va11yLog;
import app.util.ActivitySplitUtils;
import app.util.NetworkUtils;
import app.util.TalkBackUtil;

import java.util.ArrayList;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

public class MusicFindFragment extends Fragment implements View.OnClickListener, MusicMainScoreAdapter.ScoreListener, LoadMoreListener {
   public static final int DEFAULT_CODE = 0;
   public NestedScrollRefreshLoadMoreLayout refreshLayout;
   public LoadMoreFooterView loadMoreFooter;
   public RecyclerView recyclerView;
   public VSearchView2 searchView;
   public TextView hotMusicTitle;
   public ConstraintLayout errorLayout;
   public AppCompatTextView errorText;
   public LottieAnimationView errorView;
   public VBaseButton setNetworkButton;
   public VBaseButton retryButton;
   public VProgressBar loadingProgress;
   public MusicMainScoreAdapter adapter;
   public ArrayList<MusicMsg> musicList = new ArrayList();
   public TextView loadingText;
   /**
    * Taken from NetworkUtils each time showError runs; it decides which message and buttons the
    * error panel shows.
    */
   public Boolean networkConnected;
   public Toast toast;
   /**
    * When true at the moment a request succeeds, the new items are appended to musicList instead
    * of replacing it. It is cleared on success, on failure and in onDestroyView.
    */
   public Boolean loadingMore;
   /** Every score the service lists (up to the cap) is in the list: pulling for more finishes. */
   public Boolean allLoaded;
   /** First and last number of the range last requested, both ends inclusive ("1-30"). */
   public int pageStart;
   public int pageEnd;
   /**
    * The scroll position to restore after refreshList rebuilds the adapter, already converted to
    * the new item arrangement.
    */
   public int firstVisiblePosition;
   /**
    * Orientation at the last handled refresh. refreshList compares it to the current one to detect
    * rotation.
    */
   public int lastOrientation;
   /**
    * Set after a rebuild that happened in multi-window mode. While it is set, refreshList's
    * rotation shortcut is bypassed, so leaving multi-window forces one rebuild.
    */
   public Boolean inMultiWindow;
   /**
    * Holds the subscription of the current request. Clearing it disposes that request, so a
    * cleared request never calls back.
    */
   public final CompositeDisposable disposables;
   /**
    * Time in milliseconds of the last toast shown, used to throttle error toasts.
    */
   public long lastToastTime;
   /**
    * Orientation and compact-screen state recorded when a score was opened. refreshList skips the
    * rebuild if both still match on return.
    */
   public int orientationAtPause;
   public boolean wasBreakMode;
   /**
    * Set when a score is opened. It lets refreshList recognise a return from a score; only the
    * paths that reach the end of refreshList reset it.
    */
   public boolean orientationChanged;

   public MusicFindFragment() {
      this.loadingMore = false;
      this.allLoaded = false;
      this.pageStart = 1;
      this.pageEnd = 30;
      this.firstVisiblePosition = 0;
      this.inMultiWindow = false;
      this.disposables = new CompositeDisposable();
      this.lastToastTime = 0L;
      this.orientationChanged = false;
   }

   @Override
   public final void onEditCancel() {
      Va11yLog.info("MusicFindFragment", "music download error");
      this.showError();
   }

   @Override
   public final void onSelectionChanged() {
   }

   @Override
   public final void onScoreLeaded(MusicMsg msg) {
      ((LinearLayoutManager)this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
      this.orientationChanged = true;
      this.wasBreakMode = CollectionUtils.isCompactScreen();
      this.orientationAtPause = this.getResources().getConfiguration().orientation;
   }

   public final void showMusicList(ArrayList<MusicMsg> list) {
      // Switches from the loading or error state to the list state before filling it.
      this.refreshLayout.setVisibility(View.VISIBLE);
      this.errorLayout.setVisibility(View.GONE);
      this.searchView.setVisibility(View.VISIBLE);
      this.hotMusicTitle.setVisibility(View.VISIBLE);
      // The adapter is touched only while the host Activity is alive, so a late network answer
      // after destruction does not build one.
      if (this.getActivity() != null && !this.getActivity().isDestroyed()) {
         if (this.adapter == null) {
            // The first call hands this list to a new adapter. Later calls reuse the adapter and
            // redraw every row with notifyDataSetChanged.
            this.adapter = new MusicMainScoreAdapter(this.getActivity(), list);
            this.adapter.listener = this;
            this.adapter.autoPlay = true;
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setVisibility(View.VISIBLE);
            // A freshly built adapter always starts outside edit mode.
            if (this.adapter.editMode) {
               this.adapter.editMode = false;
               this.adapter.notifyDataSetChanged();
            }
         } else {
            ArrayList<MusicMsg> adapterList = this.adapter.musicList;
            adapterList.clear();
            adapterList.addAll(list);
            this.adapter.notifyDataSetChanged();
         }
      }

   }

   public final void requestMusic(String range) {
      // Disposes any request still running, so only the latest range ever reaches the callbacks
      // below.
      this.disposables.clear();
      MusicQueryRequest request = new MusicQueryRequest(range, 1);
      Single source = new SingleFromCallable<>(request);
      MusicApiDispatcher mapper = new MusicApiDispatcher(6);
      // The request body becomes the service's answer (a Single of its own), flattened in.
      Single task = new SingleFlatMap(source, mapper).subscribeOn(Schedulers.io());
      Scheduler scheduler = AndroidSchedulers.mainThread();
      // The answer is observed on the main thread because the callbacks change views.
      new SingleObserveOn<>(task, scheduler).subscribe(new SingleObserver() {
         @Override
         public final void onSubscribe(Disposable handle) {
            // Registered so that the next requestMusic or onDestroyView can cancel this request.
            MusicFindFragment.this.disposables.add(handle);
         }

         @Override
         public final void onSuccess(Object result) {
            MusicJsonBean bean = (MusicJsonBean)result;
            // Only code 200 counts as success; any other answer goes to the error path.
            if (bean != null && bean.getCode() == 200) {
               MusicFindFragment.this.loadingProgress.setVisibility(View.GONE);
               MusicFindFragment.this.loadingText.setVisibility(View.GONE);
               ArrayList received = new ArrayList(bean.getData().getList());
               // When loading more, the page joins the list already shown. Otherwise it becomes
               // the whole list, as after "1-30" or a retry.
               if (MusicFindFragment.this.loadingMore) {
                  MusicFindFragment.this.musicList.addAll(received);
                  MusicFindFragment.this.loadingMore = false;
               } else {
                  MusicFindFragment.this.musicList = received;
               }

               // The server total is capped at 500: num 800 gives 500, num 120 gives 120. Until
               // the list holds that many, more can be loaded; once it does, it is cut to the cap
               // and all is loaded.
               int maxCount = Math.min(bean.getData().getNum(), 500);
               if (MusicFindFragment.this.musicList.size() < maxCount) {
                  MusicFindFragment.this.showMusicList(MusicFindFragment.this.musicList);
                  MusicFindFragment.this.allLoaded = false;
               } else {
                  // Cuts the list to the cap, e.g. 510 gathered with a cap of 500 shows items
                  // 0–499. It is a copy, so musicList itself keeps all 510.
                  MusicFindFragment.this.showMusicList(new ArrayList(MusicFindFragment.this.musicList.subList(0, maxCount)));
                  MusicFindFragment.this.allLoaded = true;
               }

               // Hidden after every success, whether or not more can be loaded.
               MusicFindFragment.this.loadMoreFooter.setVisibility(View.GONE);
            } else {
               MusicFindFragment.this.loadingMore = false;
               Va11yLog.info("MusicFindFragment", "error code is" + bean.getCode());
               MusicFindFragment.this.showError();
            }

         }

         @Override
         public final void onError(Throwable error) {
            // Cleared so that the next successful request replaces the list rather than appending
            // to it.
            MusicFindFragment.this.loadingMore = false;
            Va11yLog.info("MusicFindFragment", "find music error is" + error.getMessage());
            MusicFindFragment.this.showError();
         }
      });
   }

   public final void showError() {
      // errorLayout is set only in onCreateView, so an error that arrives before the view exists
      // is ignored.
      if (this.errorLayout != null) {
         this.networkConnected = NetworkUtils.isWifiOrMobileConnected();
         this.loadingProgress.setVisibility(View.GONE);
         this.loadingText.setVisibility(View.GONE);
         this.searchView.setVisibility(View.GONE);
         this.hotMusicTitle.setVisibility(View.GONE);
         this.errorLayout.setVisibility(View.VISIBLE);
         this.refreshLayout.setVisibility(View.GONE);
         // Rewinds the error animation so it plays from its start on every error.
         this.errorView.setProgress(0.0F);
         this.errorView.playAnimation();
         // The retry and network-settings buttons appear only when no Wi-Fi or mobile connection
         // is found; a service error offers no buttons.
         if (!this.networkConnected) {
            this.errorText.setText(this.getString(R.string.music_no_network));
            this.retryButton.setVisibility(View.VISIBLE);
            this.setNetworkButton.setVisibility(View.VISIBLE);
            this.toast = Toast.makeText(this.getActivity(), R.string.music_error_toast, Toast.LENGTH_SHORT);
         } else {
            this.errorText.setText(this.getString(R.string.music_engine_error_tip));
            this.retryButton.setVisibility(View.GONE);
            this.setNetworkButton.setVisibility(View.GONE);
            this.toast = Toast.makeText(this.getActivity(), R.string.music_engine_error_tip, Toast.LENGTH_SHORT);
         }

         // A toast is built on every error but shown at most once per second. For example, errors
         // at 1000 ms and 1500 ms show one toast, and one at 2100 ms shows another.
         long now = System.currentTimeMillis();
         if (now - this.lastToastTime >= 1000L) {
            this.toast.show();
            this.lastToastTime = now;
         }

      }
   }

   public final void showLoading() {
      this.loadingProgress.setVisibility(View.VISIBLE);
      this.loadingText.setVisibility(View.VISIBLE);
      this.errorLayout.setVisibility(View.GONE);
   }

   public final void refreshList() {
      // With nothing loaded yet there is nothing to rebuild, so the first range is fetched
      // instead.
      if (this.musicList.size() > 0) {
         LinearLayoutManager layoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
         // Only foldable devices rebuild the list; elsewhere this method just clears
         // orientationChanged.
         if (CollectionUtils.isFoldable()) {
            // Map the first visible position onto the item arrangement of the current screen mode
            if (!CollectionUtils.isCompactScreen() && !this.getActivity().isInMultiWindowMode() && !ActivitySplitUtils.isActivityEmbedded(this.getActivity())) {
               this.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
               if (this.firstVisiblePosition % 2 != 0) {
                  this.firstVisiblePosition--;
               }

               this.firstVisiblePosition = this.firstVisiblePosition / 2 + this.firstVisiblePosition % 2;
            } else {
               // Any other mode doubles the position: 3 becomes 3*2-1 = 5 and then 6 because it
               // was odd, and 4 becomes 8.
               this.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
               boolean odd = this.firstVisiblePosition % 2 != 0;
               this.firstVisiblePosition = this.firstVisiblePosition * 2 - this.firstVisiblePosition % 2;
               if (odd) {
                  ++this.firstVisiblePosition;
               }
            }

            int orientation = this.getResources().getConfiguration().orientation;
            // A plain rotation on a large screen outside multi-window only records the new
            // orientation; the list is left as it is.
            if (this.lastOrientation != orientation && !CollectionUtils.isCompactScreen() && !this.inMultiWindow && !this.getActivity().isInMultiWindowMode()) {
               this.lastOrientation = orientation;
               return;
            }

            // Coming back from a score with the same orientation and compact state as when leaving
            // needs no rebuild.
            if (this.orientationChanged && orientation == this.orientationAtPause && this.wasBreakMode == CollectionUtils.isCompactScreen()) {
               this.lastOrientation = orientation;
               return;
            }

            if (this.inMultiWindow) {
               this.inMultiWindow = false;
            }

            this.lastOrientation = orientation;
            // Dropping the adapter makes showMusicList build a new one for the current layout. The
            // list is then scrolled to the converted position.
            this.adapter = null;
            this.showMusicList(this.musicList);
            this.recyclerView.scrollToPosition(this.firstVisiblePosition);
            // Remembers that this rebuild happened in multi-window mode; see inMultiWindow.
            if (this.getActivity().isInMultiWindowMode()) {
               this.inMultiWindow = true;
            }
         }

         this.orientationChanged = false;
      } else {
         this.orientationChanged = false;
         this.showLoading();
         this.requestMusic("1-30");
      }
   }

   @Override
   public final void onClick(View view) {
      int viewId = view.getId();
      if (viewId == R.id.appCompatTextViewSetNetWork) {
         try {
            // A missing settings Activity is only logged, so the tap does nothing.
            Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
            intent.addFlags(268435456);
            this.getActivity().startActivity(intent);
         } catch (ActivityNotFoundException e) {
            Va11yLog.info("MusicFindFragment", e.getMessage());
         }
      } else if (viewId == R.id.appCompatTextViewRetry) {
         // The spinner is shown only when a connection exists. The request is sent either way, and
         // offline it fails back into showError.
         if (NetworkUtils.isWifiOrMobileConnected()) {
            this.showLoading();
         }

         this.requestMusic("1-30");
      }

   }

   @Override
   @Nullable
   public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      Context themedContext = new ContextThemeWrapper(this.getActivity(), R.style.Common_VigourTheme);
      // Inflated through a theme-wrapped context so the custom widgets get their theme attributes.
      View root = inflater.cloneInContext(themedContext).inflate(R.layout.fragment_music_find, (ViewGroup)null);
      this.searchView = (VSearchView2)root.findViewById(R.id.file_search_view);
      this.searchView.setSearchButtonText(17039360);
      this.searchView.setSearchHint(this.getString(R.string.music_search_piano_file));
      this.searchView.setSearchContentBackground(R.drawable.music_find_edit_bg);
      this.searchView.setSearchButtonVisibility(false);
      TalkBackUtil.setAccessibilityInfo(this.searchView, this.getString(R.string.music_search_piano_file), null, 16, this.getString(R.string.music_talkback_enter_search));
      this.searchView.getSearchEdit().setImportantForAccessibility(2);
      // Search input is handed to MusicFindSearchBoxListener, which receives this fragment.
      this.searchView.setSearchListener(new MusicFindSearchBoxListener(this));
      this.refreshLayout = (NestedScrollRefreshLoadMoreLayout)root.findViewById(R.id.nsv_layout);
      // Makes this fragment the layout's LoadMoreListener, so pulling past the end calls
      // onLoadMore.
      this.refreshLayout.callback = this;
      this.loadMoreFooter = (LoadMoreFooterView)root.findViewById(R.id.swipe_load_more_footer);
      this.recyclerView = (RecyclerView)root.findViewById(R.id.pop_music_rv);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
      this.recyclerView.setLayoutManager(layoutManager);
      int decorationHeight = this.getResources().getDimensionPixelSize(R.dimen.music_item_decorate_height);
      // Only top is set, which adds space above each item by the decoration height.
      Rect rect = new Rect();
      rect.top = decorationHeight;
      this.recyclerView.addItemDecoration(new DividerItemDecoration(-1, rect));
      this.hotMusicTitle = (TextView)root.findViewById(R.id.hot_music_title);
      this.errorLayout = (ConstraintLayout)root.findViewById(R.id.error_ly);
      this.errorText = (AppCompatTextView)root.findViewById(R.id.appCompatTextView4);
      this.errorView = (LottieAnimationView)root.findViewById(R.id.error_view);
      this.retryButton = (VBaseButton)root.findViewById(R.id.appCompatTextViewRetry);
      this.setNetworkButton = (VBaseButton)root.findViewById(R.id.appCompatTextViewSetNetWork);
      this.retryButton.setOnClickListener(this);
      this.setNetworkButton.setOnClickListener(this);
      this.loadingProgress = (VProgressBar)root.findViewById(R.id.pb_loading);
      this.loadingText = (TextView)root.findViewById(R.id.tv_loading);
      // Baseline for refreshList's rotation check.
      this.lastOrientation = this.getResources().getConfiguration().orientation;
      this.showLoading();
      this.requestMusic("1-30");
      return root;
   }

   /**
    * The layout was pulled past the list's end: the next range is requested while more can come,
    * otherwise the footer is put away.
    */
   @Override
   public final void onLoadMore() {
      // Posting runs the task later on the layout's message queue rather than inside the layout's
      // own callback.
      this.refreshLayout.post(new MusicFindRefreshTask(this, this.allLoaded ? 0 : 1));
   }

   @Override
   public final void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
   }

   @Override
   public final void onPause() {
      super.onPause();
      // Finishes any load-more left running on the layout when the fragment pauses.
      this.refreshLayout.finishLoadingMore(1);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Cancels the running request so its callbacks cannot touch the views being torn down.
      // Dropping the adapter makes the next view build a new one.
      this.disposables.clear();
      this.loadingMore = false;
      this.adapter = null;
   }
}
