/*
 * Shows a call's messages in a RecyclerView, reading CallMessage items straight from the public
 * messages list. getItemViewType takes each message's own type, and onCreateViewHolder turns type
 * 2 into a TTS bubble and every other type into a voice bubble. onBindViewHolder then fills the
 * bubble. Voice items take their colors from nightMode and forceDayMode. TTS items get status
 * indicators and an animated clip-drawable progress fill. Callers change messages and the mode
 * flags directly, so they must notify the adapter themselves before the list redraws.
 */
package com.vivo.accessibility.call.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.model.CallMessage;

import app.call.NightModeUtil;
import common.CollectionUtils;
import app.util.SystemColorAdapter;
import app.util.Va11yLog;

import java.util.ArrayList;

public class CallMsgRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<CallMessage> messages = new ArrayList<>();
    public boolean nightMode = false;
    public boolean forceDayMode = false;
    public Callback callback = null;

    /**
     * True only for a non-empty list and 0 <= position < size; e.g. with 3 messages, positions 0
     * to 2 pass and 3 or -1 fail.
     */
    public final boolean isValidPosition(int position){
        return !CollectionUtils.isEmpty(messages)
                && position < messages.size() && position >= 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions report type 1, which onCreateViewHolder treats as a voice bubble.
        return isValidPosition(position) ?
                messages.get(position).getMsgType() : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Invalid positions are skipped, leaving the recycled holder showing whatever it last
        // held.
        if(isValidPosition(position)) {
            CallMessage item = messages.get(position);
            TextView con;
            if(holder instanceof TtsViewHolder) {
                TtsViewHolder tHolder = (TtsViewHolder) holder;
                con = tHolder.textView;
                con.setText(item.getMsgContent());
                con.setBackgroundResource(R.drawable.call_bg_tts_msg);
                SystemColorAdapter.INSTANCE.applyBackgroundTint(con);
                // Storing the id before updateProgress below is what lets that call pass its reuse
                // check.
                tHolder.msgId = item.getMsgId();
                int status = item.getStatus();
                // Status buckets: 0-9 hides both indicators, 10-19 shows the loading bar, and
                // anything negative or 20 and up shows the error icon; e.g. status 15 shows only
                // the bar.
                boolean loading = status >= 0
                        && status < 10;
                boolean downloadRes = status >= 10
                        && status < 20;
                View loadView = tHolder.loadingBar;
                ImageView errorRes = tHolder.errorIcon;
                if(loading){
                    errorRes.setVisibility(View.GONE);
                    loadView.setVisibility(View.GONE);
                }else if(downloadRes){
                    errorRes.setVisibility(View.GONE);
                    loadView.setVisibility(View.VISIBLE);
                } else {
                    errorRes.setVisibility(View.VISIBLE);
                    loadView.setVisibility(View.GONE);
                }
                // if find animator is running, cancel it
                if(tHolder.progressAnimator!=null && tHolder.progressAnimator.isRunning()){
                    // Cancelling first stops an animation started for the holder's previous
                    // message from still moving the fill after this rebind.
                    tHolder.progressAnimator.cancel();
                }
                // Progress 0 resets the fill at once; any other value animates it after a post.
                tHolder.updateProgress(item.getPlayProgress(), item.getMsgId());
                Context context = con.getContext();
                Resources res = context.getResources();
                con.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        res.getDimensionPixelSize(R.dimen.text_size_small_middle));
            }else {
                // Any non-TTS holder is cast to a voice holder, whose root view is itself the text
                // view.
                con = ((VoiceViewHolder)holder).voiceText;
                NightModeUtil.disableNightMode(con);
                // forceDayMode overrides nightMode, so the night background and text color apply
                // only when nightMode is true and forceDayMode is false.
                if (nightMode && !forceDayMode) {
                    con.setBackgroundResource(R.drawable.call_bg_voice_msg_sel_night);
                    con.setTextColor(BaseApplication.appContext.getColor(
                            R.color.call_voice_msg_color_night));
                } else {
                    con.setBackgroundResource(R.drawable.call_bg_voice_msg_sel);
                    con.setTextColor(BaseApplication.appContext.getColor(
                            R.color.call_conv_voice_msg_color));
                }
                con.setText(item.getMsgContent());
                Context context = con.getContext();
                Resources res = context.getResources();
                con.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        res.getDimensionPixelSize(R.dimen.text_size_small_middle));
            }
            // Tags the text view with the bound CallMessage so code holding only the view can
            // reach its message.
            con.setTag(item);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent
            , int viewType) {
        RecyclerView.ViewHolder holder;
        // Only view type 2 gets the TTS layout; every other value, including the fallback type 1,
        // gets the voice layout.
        if(viewType == 2) {
            View con = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.call_view_tts_msg, parent, false);
            holder = new TtsViewHolder(con);
        } else {
            final View con = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.call_view_voice_msg, parent, false);
            holder = new VoiceViewHolder(con);
        }
        return holder;
    }

    /**
     * Voice holders leave textView unset and use voiceText instead; only TtsViewHolder assigns
     * textView.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder{
        public TextView textView;
        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static final class VoiceViewHolder extends TextViewHolder {

        public final TextView voiceText;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            voiceText = (TextView) itemView;
        }
    }

    public static final class TtsViewHolder extends TextViewHolder {
        public int msgId;
        /**
         * ClipDrawable taken lazily from the progress layer of the text view's LayerDrawable
         * background, then kept for later updates.
         */
        public ClipDrawable progressDrawable = null;
        public final ImageView errorIcon;
        public final ProgressBar loadingBar;
        public ObjectAnimator progressAnimator;

        /**
         * Needs the text view background to be a LayerDrawable with a ClipDrawable layer
         * R.id.progress; any other background makes the casts throw ClassCastException.
         */
        public final void updateProgress(int progress ,int msgId){
            // item may reused, so check msgId
            if(msgId!=this.msgId){
                Va11yLog.debug("CallMsgRecyclerAdapter", "try to update progress to reused item");
                return;
            }
            // Zero is applied synchronously with no animation, so a reset bubble shows empty
            // immediately.
            if(progress == 0){
                if (progressDrawable == null) {
                    LayerDrawable layerDrawable = (LayerDrawable) textView.getBackground();
                    progressDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.progress);
                }
                progressDrawable.setLevel(0);
            }else {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        if (progressDrawable == null) {
                            LayerDrawable layerDrawable = (LayerDrawable) textView.getBackground();
                            progressDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.progress);
                        }
                        // Scales progress onto the ClipDrawable level range 0-10000; e.g. 50
                        // becomes level 5000, revealing half the fill.
                        final int newProg = progress * 100;
                        progressAnimator = ObjectAnimator.ofInt(progressDrawable,
                                "level", progressDrawable.getLevel(), newProg);
                        // Each update animates from the current level over 220 ms, and the
                        // animator is kept so the next bind can cancel it.
                        progressAnimator.setDuration(220L);
                        progressAnimator.start();
                    }
                };
                // Posted to the loading bar's queue, so the animation starts on the UI thread
                // after the current work.
                loadingBar.post(task);
            }
        }


        public TtsViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.msg_tts_content);
            errorIcon = itemView.findViewById(R.id.tts_msg_err_ic);
            loadingBar = itemView.findViewById(R.id.tts_msg_loading);
        }
    }

    public interface Callback {}


}
