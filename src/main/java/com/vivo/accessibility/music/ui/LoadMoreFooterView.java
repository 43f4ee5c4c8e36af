/*
 * A load-more footer for the nested-scroll refresh layout that shows a prompt text, a progress bar
 * and a success icon. It changes them as the adapter base class reports pulls, releases, load
 * starts, load ends and completion. The loading flag is shared between these callbacks:
 * onFooterLoadStart sets it, and while it is set, pulling past the threshold does not replace the
 * loading text. The three view fields are null until onFinishInflate binds them from the inflated
 * layout, so every other callback relies on that having run first.
 */
package com.vivo.accessibility.music.ui;

import app.util.Va11yLog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;
import com.vivo.springkit.nestedScroll.nestedrefresh.LoadMoreFooterLayoutAdapter;


public class LoadMoreFooterView extends LoadMoreFooterLayoutAdapter {
   public final Context context;
   public ImageView successIcon;
   public TextView loadMoreText;
   public VProgressBar progressBar;
   public boolean loading;

   public LoadMoreFooterView(Context context) {
      this(context, (AttributeSet)null);
   }

   public LoadMoreFooterView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Strings are read from the application context stored in the base application, not from the
      // context passed in.
      this.context = BaseApplication.appContext;
      this.loading = false;
   }

   @Override
   public final void onFooterRelease() {
      Va11yLog.debug("ClassicLoadMoreFooterView", "---onRelease");
   }

   @Override
   public final void onFooterLoadStart() {
      Va11yLog.debug("ClassicLoadMoreFooterView", "---onLoadMore");
      this.loadMoreText.setText(this.context.getString(R.string.music_loading));
      this.progressBar.setVisibility(View.VISIBLE);
      this.successIcon.setVisibility(View.GONE);
      // While this is true, onFooterStatusChange leaves the "loading" text alone even when the
      // pull passes the threshold.
      this.loading = true;
   }

   @Override
   public final void onFooterLoadEnd() {
      Va11yLog.debug("ClassicLoadMoreFooterView", "---onLoadMoreComplete");
      this.loadMoreText.setText(this.context.getString(R.string.music_to_end));
      this.progressBar.setVisibility(View.GONE);
      this.loading = false;
   }

   @Override
   public final void onFooterStatusChange(int offset, boolean pastThreshold, boolean touching, boolean active) {
      // Nothing changes unless active. Before the threshold the text is the "load up" prompt. Past
      // it, the text becomes "load now" only if no load is running, so a running load keeps its
      // loading text.
      if (active) {
         Context appContext = this.context;
         if (!pastThreshold) {
            this.progressBar.setVisibility(View.GONE);
            this.successIcon.setVisibility(View.GONE);
            this.loadMoreText.setText(appContext.getString(R.string.music_load_up));
         } else if (!this.loading) {
            this.progressBar.setVisibility(View.GONE);
            this.successIcon.setVisibility(View.GONE);
            this.loadMoreText.setText(appContext.getString(R.string.music_load_now));
         }
      }

   }

   @Override
   public final void onFooterLoadMore() {
      // Unlike onFooterLoadStart, this shows the loading state but clears the flag, so a later
      // status change past the threshold can still switch the text to "load now".
      this.loading = false;
      this.progressBar.setVisibility(View.VISIBLE);
      this.successIcon.setVisibility(View.GONE);
      this.loadMoreText.setText(this.context.getString(R.string.music_loading));
   }

   @Override
   public final void onFooterReset() {
      Va11yLog.debug("ClassicLoadMoreFooterView", "---onPrepare");
      // Resets the footer to a bare text with no spinner or icon, and clears the flag for the next
      // pull.
      this.successIcon.setVisibility(View.GONE);
      this.progressBar.setVisibility(View.GONE);
      this.loading = false;
   }

   @Override
   public final void onFooterPull() {
      this.successIcon.setVisibility(View.GONE);
      this.loading = false;
   }

   @Override
   public final void onComplete() {
      Va11yLog.debug("ClassicLoadMoreFooterView", "---onComplete");
      // Shows the success icon with the end-of-list text. The loading flag is left as it was.
      this.progressBar.setVisibility(View.GONE);
      this.successIcon.setVisibility(View.VISIBLE);
      this.loadMoreText.setText(this.context.getString(R.string.music_to_end));
   }

   @Override
   public final void onFinishInflate() {
      super.onFinishInflate();
      // Binds the three views that every callback writes to. The ids must exist in the footer's
      // layout.
      this.loadMoreText = this.findViewById(R.id.tvLoadMore);
      this.successIcon = (ImageView)this.findViewById(R.id.ivSuccess);
      this.progressBar = this.findViewById(R.id.progressbar);
   }
}
