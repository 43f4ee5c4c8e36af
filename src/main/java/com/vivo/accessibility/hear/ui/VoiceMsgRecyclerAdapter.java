/*
 * A RecyclerView adapter for a message list with two kinds of row. Type 2 messages use the TTS
 * bubble, which has a playback progress bar and an error icon; every other type uses the plain
 * voice message row. The message that is playing is tracked both by its modify time (playingTime)
 * and by its list position (playingPosition), each -1 when idle. addMessage and onBindViewHolder
 * can start playback. playMessage toggles or switches playback and hands the work to the activity
 * as a callback, and finishPlayback ends it, updates the status, reports the end and resets the
 * activity's play record. The host is cast to VoiceMsgActivity throughout, so the callback passed
 * in must be that activity.
 */
package com.vivo.accessibility.hear.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import app.util.NoClickDelegate;
import app.util.SystemColorAdapter;
import app.util.ThreadPools;
import app.util.Va11yLog;
import app.call.NightModeUtil;
import app.call.store.VoiceMsgUpdater;
import common.CollectionUtils;
import com.vivo.accessibility.hear.entity.TtsEndEntity;
import report.ReportManager;
import app.ui.callfloat.WordClickListener;
import app.hear.listeners.TipTextSupplier;
import app.callback2.ActivityCallback;
import app.callback2.HearActivityHost;


import voice.ui.MessageCallback;
import voice.ui.MessageHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class VoiceMsgRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final HearActivityHost callback;
    public final ArrayList<HearMessage> messages = new ArrayList<>();
    /**
     * Holds the modify time of a newly added type 2 message that should start playing when its row
     * is next bound. It is -1 when no message is waiting.
     */
    public long lastPlayModifyTime = -1L;
    public long playingTime = -1L;
    public int playingPosition = -1;
    public final Handler handler;
    /**
     * This raw list holds the HearMessage objects selected in check mode; clearCheckedMessages
     * casts it back.
     */
    public final ArrayList checkedMessages = new ArrayList<>();
    public boolean checkMode = false;
    public MessageActionListener actionListener = null;
    public int pendingPosition = -1;
    public boolean pendingFlag;
    public Runnable pendingRunnable;
    public CharSequence lastInput;
    public int lastPosition = -1;
    public MessageHolder textCursorHelper;
    /**
     * Text size in dip, applied to every row's content on bind.
     */
    public int fontSize = 20;
    public View.OnClickListener itemClickListener = null;
    public int textSize;

    public VoiceMsgRecyclerAdapter(HearActivityHost callback, VoiceMsgActivity.MsgHandler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public static void updateCheckBackground(VCheckBox checkBox) {
        // When CollectionUtils.isIgnored() is true, the check box keeps whatever background it
        // already has.
        if (CollectionUtils.isIgnored()) {
            return;
        }
        if (checkBox.isChecked()) {
            checkBox.setBackgroundResource(R.drawable.hear_ic_checkbox_choose);
        } else {
            checkBox.setBackgroundResource(R.drawable.hear_ic_checkbox_unchoose);
        }
    }

    public final void addMessage(HearMessage message) {
        this.messages.add(message);
        // For a type 2 message, its time is saved so the row auto-plays on bind. Any current
        // playback is finished, and the new last position is marked as playing. finishPlayback has
        // to run before playingPosition is overwritten, because it looks up the old playing row.
        if (message.getMsgType() == 2) {
            this.lastPlayModifyTime = message.getModifyTime();
            this.finishPlayback(100, this.playingTime, true, false);
            this.playingPosition = this.messages.size() - 1;
        }

        // A full refresh binds the new row, and that bind is what starts the queued auto-play.
        this.notifyDataSetChanged();
    }

    public final void clearCheckedMessages() {
        // Clears each message's check flag and then empties the list. The adapter is not notified,
        // so rows show the change at their next bind.
        for (HearMessage message : (ArrayList<HearMessage>) this.checkedMessages) {
            message.setCheck(false);
        }

        this.checkedMessages.clear();
    }

    public final HearMessage getMessageAt(int position) {
        return this.isValidPosition(position) ? this.messages.get(position) : null;
    }

    public final boolean isValidPosition(int position) {
        // For a list of size 3, positions 0 to 2 are valid, while -1 and 3 are not. An empty list
        // rejects every position.
        return !CollectionUtils.isEmpty(this.messages) && position < this.messages.size() && position >= 0;
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Invalid positions report type 1, so they get the plain voice message layout.
        return this.isValidPosition(position) ? this.messages.get(position).getMsgType() : 1;
    }

    // Stops the message if it is the one playing, otherwise interrupts the current one and starts this one.
    public final void playMessage(TtsMsgViewHolder holder, long modifyTime) {
        long oldTime = this.playingTime;
        // Tapping the message that is already playing stops it. The activity's play callback is
        // dropped and a manual interrupt with error 1 is recorded. No report is sent on this path,
        // because finishPlayback runs with matchFlag false and only sets the status to 0.
        if (modifyTime == oldTime) {

            VoiceMsgActivity activity = (VoiceMsgActivity) this.callback;
            activity.setPlayCallback(null);
            String interruptType = "interrupt";
            activity.playRecord.setType("manual");
            activity.playRecord.setInterruptType(interruptType);
            activity.playRecord.setErrorCode(1);
            activity.playRecord.setResult("1");
            activity.playStartTime = 0L;

            this.finishPlayback(100, modifyTime, false, false);

            this.playingPosition = -1;
            this.playingTime = -1L;

        } else {

            // If another message is playing, the interrupt is recorded against that message's time
            // first. finishPlayback with matchFlag true then reports this record and clears it, so
            // the order of these steps matters.
            if (oldTime != -1L) {
                VoiceMsgActivity activity = (VoiceMsgActivity) this.callback;
                TtsEndEntity record = activity.playRecord;
                record.proId = oldTime;
                String interruptType = "interrupt";
                record.setType("manual");
                activity.playRecord.setInterruptType(interruptType);
                activity.playRecord.setErrorCode(1);
                activity.playRecord.setResult("1");
                activity.playStartTime = 0L;
                this.finishPlayback(100, this.playingTime, true, false);
            }

            this.playingTime = modifyTime;

            VoiceMsgActivity activity = (VoiceMsgActivity) this.callback;
            TtsEndEntity record = activity.playRecord;
            record.proId = modifyTime;
            // The type keeps "auto" if the bind step already set it; otherwise the playback counts
            // as manual.
            if (TextUtils.isEmpty(record.type)) {
                record.type = "manual";
            }
            // Runs later through the activity, with the holder's text as it is at tap time, since
            // the holder may be bound to another message by then.
            String content = holder.contentView.getText().toString();
            ActivityCallback callback = new ActivityCallback() {
                public final void execute() {
                    HearActivityHost host = VoiceMsgRecyclerAdapter.this.callback;
                    VoiceMsgActivity msgActivity = (VoiceMsgActivity) host;

                    // When the activity runs the callback, TipTextSupplier maps on the IO
                    // scheduler. VoiceMsgUpdater then receives the result on the main thread,
                    // together with the message time and text captured at tap time.
                    Single just = Single.just(0);
                    TipTextSupplier mapper = new TipTextSupplier(msgActivity);
                    Single mapped = new SingleMap<>(just, mapper).subscribeOn(ThreadPools.getIoScheduler());

                    Scheduler mainThread = AndroidSchedulers.mainThread();
                    Single observed = new SingleObserveOn<>(mapped, mainThread);

                    VoiceMsgUpdater updater = new VoiceMsgUpdater(msgActivity, modifyTime, content);
                    androidx.constraintlayout.core.state.OpcodeStep onError = new androidx.constraintlayout.core.state.OpcodeStep(19);
                    observed.subscribe(new ConsumerSingleObserver<>(updater, onError));
                }
            };
            // Nothing plays here. The activity decides when execute runs.
            activity.setPlayCallback(callback);
        }

    }

    public final void finishPlayback(int progress, long timestamp, boolean matchFlag, boolean notify) {
        // This does nothing unless the playing position is valid and its message has exactly this
        // timestamp. A stale or -1 position is therefore ignored.
        if (this.isValidPosition(this.playingPosition)
                && this.messages.get(this.playingPosition).getModifyTime() == timestamp) {

            int positionCopy = this.playingPosition;

            VoiceMsgActivity voiceActivity = (VoiceMsgActivity) this.callback;
            RecyclerView.ViewHolder holder = null;

            try {
                // The holder is null when the row is not laid out. In that case only the message
                // data is updated, and any lookup failure is logged.
                holder = voiceActivity.recyclerView.findViewHolderForAdapterPosition(positionCopy);
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("VoiceMsgActivity", "error is ", e);
            }

            HearMessage msg = this.messages.get(this.playingPosition);
            // True when the message status was 0 before this call changed anything.
            boolean changed = msg.getStatus() == 0;

            if (holder instanceof TtsMsgViewHolder) {
                TtsMsgViewHolder ttsHolder = (TtsMsgViewHolder) holder;
                ttsHolder.setProgress(progress);
            }

            // With matchFlag true, playback counts as finished. With notify also true, the status
            // becomes 20 and is passed to the activity only if it was 0 before.
            if (matchFlag) {
                if (notify) {
                    msg.setStatus(20);
                    if (changed) {
                        voiceActivity.updateMessageStatus(msg);
                    }
                    this.notifyDataSetChanged();
                }
                this.playingPosition = -1;
                this.playingTime = -1L;

                ReportManager report = ReportManager.getInstance();
                TtsEndEntity record = voiceActivity.playRecord;
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("pro_id", String.valueOf(record.proId));
                dataMap.put("type", record.type);
                dataMap.put("result", record.result);
                dataMap.put("interrupt_type", record.interruptType);
                dataMap.put("error_code", String.valueOf(record.errorCode));
                dataMap.put("reason", record.reason);
                long duration = record.duration;
                // The duration is reported only when it is positive.
                if (duration > 0L) {
                    dataMap.put("duration", String.valueOf(duration));
                }
                boolean ignored = CollectionUtils.isIgnored();
                // The event is sent with the collected map, and the third argument comes from
                // CollectionUtils.isIgnored().
                report.reportEvent("A678|1|5|10", dataMap, ignored);

                TtsEndEntity resetRecord = voiceActivity.playRecord;
                // The record is reset to empty values with errorCode -1. Because type is now
                // empty, the next playMessage or auto-play bind can fill in "manual" or "auto".
                resetRecord.proId = 0L;
                resetRecord.type = "";
                resetRecord.result = "";
                resetRecord.interruptType = "";
                resetRecord.errorCode = -1;
                resetRecord.reason = "";
            } else {
                // With matchFlag false, the status is set back to 0. The activity and a refresh
                // are only involved when the old status was not 0.
                this.messages.get(this.playingPosition).setStatus(0);
                if (!changed) {
                    voiceActivity.updateMessageStatus(msg);
                    this.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Positions outside the list bind nothing and leave the holder as it was.
        if (this.isValidPosition(position)) {
            HearMessage msg = this.messages.get(position);
            boolean isTts = holder instanceof TtsMsgViewHolder;
            TextView contentView;
            VCheckBox checkBox;
            long holderModifyTime;
            if (isTts) {
                TtsMsgViewHolder ttsHolder = (TtsMsgViewHolder) holder;

                // The TTS background is set again on every bind. setProgress reads its progress
                // layer.
                ttsHolder.contentView.setBackgroundResource(R.drawable.hear_bg_tts_msg);
                SystemColorAdapter.INSTANCE.applyBackgroundTint(ttsHolder.contentView);

                checkBox = ttsHolder.checkBox;
                contentView = ttsHolder.contentView;
                holderModifyTime = msg.getModifyTime();
                contentView.setText(msg.getMsgContent());
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) fontSize);

                // Auto-play for the newly added message: progress is reset, the record is labelled
                // "auto" unless a type is already set, and playback starts. Resetting
                // lastPlayModifyTime afterwards makes this happen only once.
                if (msg.getModifyTime() == lastPlayModifyTime) {
                    msg.setPlayProgress(0);
                    TtsEndEntity record = ((VoiceMsgActivity) this.callback).playRecord;
                    record.proId = holderModifyTime;
                    if (TextUtils.isEmpty(record.type)) {
                        record.type = "auto";
                    }

                    ttsHolder.setProgress(0);
                    playMessage(ttsHolder, holderModifyTime);
                    lastPlayModifyTime = -1L;
                }

                boolean status = msg.getStatus() == 0;

                // Rows other than the playing one show a full bar when their status is 0 and an
                // empty bar otherwise. The playing row always starts at 0.
                if (playingPosition != position) {
                    if (status) {
                        ttsHolder.setProgress(100);
                    } else {
                        ttsHolder.setProgress(0);
                    }
                } else {
                    ttsHolder.setProgress(0);
                }

                ImageView errorIcon = ttsHolder.errorIcon;
                // Any status other than 0 shows the error icon, including 20.
                if (status) {
                    errorIcon.setVisibility(View.GONE);
                } else {
                    errorIcon.setVisibility(View.VISIBLE);
                }
            } else {
                VoiceMsgViewHolder manualHolder = (VoiceMsgViewHolder) holder;
                // Plain rows use checkBox2 and contentView2, because the base holder fields stay
                // null for this holder type.
                checkBox = manualHolder.checkBox2;
                contentView = manualHolder.contentView2;
                NightModeUtil.disableNightMode(contentView);
                contentView.setText(msg.getMsgContent());
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) fontSize);
            }


            // The message is stored as the tag so the shared itemClickListener can tell which
            // message was tapped.
            contentView.setTag(msg);
            contentView.setOnClickListener(itemClickListener);
            // A long click passes the message and its row kind to the activity. Returning true
            // consumes the event.
            contentView.setOnLongClickListener(v -> {
                ((VoiceMsgActivity) callback).onMessageLongClick(msg, isTts);
                return true;
            });
            // In check mode the check box reflects the message's flag and gets a new
            // WordClickListener. Outside check mode it is hidden.
            if (checkMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(msg.isCheck());
                checkBox.setClickable(true);
                WordClickListener clickListener = new WordClickListener(this, msg, checkBox, 1);
                checkBox.setOnClickListener(clickListener);
                updateCheckBackground(checkBox);
            } else {
                checkBox.setVisibility(View.GONE);
            }

            MessageViewHolder msgHolder = (MessageViewHolder) holder;
            // The pending display is enabled only outside check mode, and only for type 2 messages
            // or the last ASR message.
            boolean shouldPend = !checkMode && (2 == msg.getMsgType() || msg.isLastAsr());
            Context context = contentView.getContext();
            Boolean showPendingFlag = shouldPend;
            Boolean isTtsFlag = isTts;
            int[][] markList = msg.getMarkList();
            int textsizeValue = fontSize;
            VCheckBox checkBoxCopy = checkBox;
            HearMessage msgCopy = msg;
            TextView textCopy = contentView;

            // Each bind creates a new callback with default values: timestamp 0, not pending,
            // auto-scroll on.
            MessageCallback callbackValue = new CallbackImpl();


            MessageHolder.Config helper = new MessageHolder.Config(contentView);
            helper.cursorColor = context.getResources().getColor(R.color.hear_msg_text_cursor);
            helper.isTts = isTtsFlag;
            helper.markList = markList;
            helper.textSize = textsizeValue;
            helper.enabled = false;
            helper.showPending = showPendingFlag;
            helper.chooseColor = isTtsFlag
                    ? context.getResources().getColor(R.color.hear_msg_text_choose_right)
                    : context.getResources().getColor(R.color.hear_msg_text_choose_left);

            // Each bind builds a new MessageHolder from this config and replaces the one the view
            // holder had before.
            msgHolder.pendingView = new MessageHolder(helper);
            msgHolder.pendingView.callback = callbackValue;
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MessageViewHolder holder;
        // viewType 2 matches the type 2 messages reported by getItemViewType, so those get the TTS
        // layout.
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hear_view_tts_msg, parent, false);
            holder = new VoiceMsgRecyclerAdapter.TtsMsgViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hear_view_voice_msg, parent, false);
            holder = new VoiceMsgRecyclerAdapter.VoiceMsgViewHolder(itemView);
        }
        return holder;
    }

    public interface MessageActionListener {
    }

    public static final class CallbackImpl implements MessageCallback {
        public long lastTimestamp = 0L;
        public boolean isPending = false;
        public boolean autoScroll = true;
    }


    /**
     * The base holder used by both row kinds. Only the TTS holder fills checkBox and contentView.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public VCheckBox checkBox = null;
        public TextView contentView;
        public MessageHolder pendingView;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static final class TtsMsgViewHolder extends MessageViewHolder {

        public final ImageView errorIcon;
        public ClipDrawable progressDrawable;

        public TtsMsgViewHolder(View itemView) {
            super(itemView);

            progressDrawable = null;
            TextView view = (TextView) itemView.findViewById(R.id.msg_tts_content);
            contentView = view;
            NightModeUtil.disableNightMode(view);
            this.errorIcon = (ImageView) itemView.findViewById(R.id.tts_msg_err_ic);
            checkBox = (VCheckBox) itemView.findViewById(R.id.msg_check);
            ViewCompat.setAccessibilityDelegate(itemView, new NoClickDelegate());
        }

        // Shows playback progress (0-100) through the clip level of the background's progress layer.
        public final void setProgress(int progress) {
            if (this.progressDrawable == null) {
                Drawable background = this.contentView.getBackground();
                // The drawable is looked up on the first call and cached. The content background
                // must be a LayerDrawable whose progress layer is a ClipDrawable, or the casts
                // throw.
                this.progressDrawable = (ClipDrawable) ((LayerDrawable) background).findDrawableByLayerId(R.id.progress);
            }

            // ClipDrawable levels run from 0 to 10000. For example, progress 37 becomes level
            // 3700, and progress 100 shows the whole layer.
            int value = progress * 10000 / 100;
            ClipDrawable clipDrawable = this.progressDrawable;
            clipDrawable.setLevel(value);
        }
    }


    public static final class VoiceMsgViewHolder extends MessageViewHolder {

        public final TextView contentView2;
        public VCheckBox checkBox2 = null;

        public VoiceMsgViewHolder(View itemView) {
            super(itemView);
            View contentTextView = itemView.findViewById(R.id.voice_msg_content);

            this.contentView2 = (TextView) contentTextView;

            View checkBox = itemView.findViewById(R.id.msg_check);
            this.checkBox2 = (VCheckBox) checkBox;
            ViewCompat.setAccessibilityDelegate(itemView, new NoClickDelegate());

        }
    }


}
