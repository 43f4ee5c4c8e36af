/*
 * Pages through tutorial cards, each a Lottie animation above a title. The constructor copies the
 * given TutorialPage list and fixes a layout style. onCreateViewHolder inflates the same card
 * layout for every position. onBindViewHolder loads the light or dark animation by the current
 * night mode and sets the title. It then places the title under the animation with padding and
 * margins chosen by the style number.
 */
package com.vivo.accessibility.call.view;

import app.call.NightModeUtil;

import common.CollectionUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callfloat.GravityLayoutListener;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.accessibility.call.R;

import app.task.ErrorLogger;

import app.util.FontUtils;

import java.util.ArrayList;

public class TutorialPagerAdapter extends RecyclerView.Adapter {

    public final int tutorialStyle;
    public final Context context;
    public final ArrayList<TutorialPage> pages = new ArrayList<>();

    public TutorialPagerAdapter(Context context, ArrayList<TutorialPage> pages, int tutorialStyle){
        this.context = context;
        // Pages are copied, so later changes to the caller's list do not reach the adapter.
        this.pages.addAll(pages);
        this.tutorialStyle = tutorialStyle;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TutorialViewHolder vHolder = (TutorialViewHolder) holder;
        // Positions past the end leave the holder unbound.
        if(position >= pages.size()){
            return;
        }
        TutorialPage page = pages.get(position);
        if (NightModeUtil.isNightModeEnabled()) {
            // Lottie's setAnimation with a string loads the named animation file from the app
            // assets; the night mode flag is checked on every bind.
            vHolder.animationView.setAnimation(page.darkAnimationRes);
        } else {
            vHolder.animationView.setAnimation(page.lightAnimationRes);
        }
        vHolder.titleView.setText(page.titleResId);
        TextView title = vHolder.titleView;
        ViewTreeObserver viewTreeObserver = title.getViewTreeObserver();
        // A new GravityLayoutListener for the title is registered on the title's view tree
        // observer on every bind.
        viewTreeObserver.addOnGlobalLayoutListener(new GravityLayoutListener(title));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
        RelativeLayout.LayoutParams alp = (RelativeLayout.LayoutParams) vHolder.animationView.getLayoutParams();
        // Every branch puts the title below the animation with wrap-content height and aligns the
        // animation to the top; only the dp padding and top margin differ. Style 0 pads 20/10/20
        // with no margin, 2 pads 40/45/40 with margin 42, 3 pads 20/45/20 with margin 10, and 4
        // pads 20/10/20 with margin 40.
        if(tutorialStyle == 0){
            lp.addRule(RelativeLayout.BELOW, R.id.la_tutorial);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            title.setPadding(CollectionUtils.dp2px(context,20), CollectionUtils.dp2px(context,10), CollectionUtils.dp2px(context,20), 0);
            title.setLayoutParams(lp);
            // Style 0 leaves the animation's margins as the layout defines them.
            alp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            vHolder.animationView.setLayoutParams(alp);
        } else if (tutorialStyle == 2) {
            lp.addRule(RelativeLayout.BELOW, R.id.la_tutorial);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            title.setPadding(CollectionUtils.dp2px(context,40), CollectionUtils.dp2px(context,45), CollectionUtils.dp2px(context,40), 0);
            title.setLayoutParams(lp);
            alp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            alp.setMargins(0,CollectionUtils.dp2px(context,42),0,0);
            vHolder.animationView.setLayoutParams(alp);
        } else if (tutorialStyle == 3) {
            lp.addRule(RelativeLayout.BELOW, R.id.la_tutorial);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            title.setPadding(CollectionUtils.dp2px(context,20), CollectionUtils.dp2px(context,45), CollectionUtils.dp2px(context,20), 0);
            title.setLayoutParams(lp);
            alp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            alp.setMargins(0,CollectionUtils.dp2px(context,10),0,0);
            vHolder.animationView.setLayoutParams(alp);
        } else if (tutorialStyle == 4){
            lp.addRule(RelativeLayout.BELOW, R.id.la_tutorial);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            title.setPadding(CollectionUtils.dp2px(context,20), CollectionUtils.dp2px(context,10), CollectionUtils.dp2px(context,20), 0);
            title.setLayoutParams(lp);
            alp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            alp.setMargins(0, CollectionUtils.dp2px(context,40), 0, 0);
            vHolder.animationView.setLayoutParams(alp);
        } else {
            // Any other style, including 1, pads 20/45/20 and sets a 33 dp top margin.
            lp.addRule(RelativeLayout.BELOW, R.id.la_tutorial);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            title.setPadding(CollectionUtils.dp2px(context,20), CollectionUtils.dp2px(context,45), CollectionUtils.dp2px(context,20), 0);
            title.setLayoutParams(lp);
            alp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            alp.setMargins(0, CollectionUtils.dp2px(context,33), 0, 0);
            vHolder.animationView.setLayoutParams(alp);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, and ignores viewType since
        // every page uses the same layout.
        final View con = LayoutInflater.from(context).inflate(
                R.layout.call_view_tutorial_detail_home_setting_jos, parent, false);
        return new TutorialViewHolder(con);
    }

    public static class TutorialViewHolder extends RecyclerView.ViewHolder{
        public final LottieAnimationView animationView;
        public final TextView titleView;
        public TutorialViewHolder(View itemView) {
            super(itemView);
            animationView = itemView.findViewById(R.id.la_tutorial);
            NightModeUtil.disableNightMode(animationView);
            titleView = itemView.findViewById(R.id.tv_tutorial_detail_title);
            try {
                // Size 55 goes to FontUtils.getTypefaceBySize; on any exception it is logged and
                // the title keeps its inflated typeface.
                titleView.setTypeface(FontUtils.getTypefaceBySize(55));
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("getTypeface exception: "), "TutorialPagerAdapter");
            }
        }
    }


    /**
     * Fixed description of one page: a title string resource and the asset names of its light and
     * dark animations.
     */
    public static final class TutorialPage{
        public final String lightAnimationRes;
        public final String darkAnimationRes;
        public final int titleResId;

        public TutorialPage(int titleResId, String lightAnimationRes
                , String darkAnimationRes){
            this.lightAnimationRes = lightAnimationRes;
            this.darkAnimationRes = darkAnimationRes;
            this.titleResId = titleResId;
        }
    }




}
