/*
 * Previews chat message bubbles at a chosen text size. Each HearMessage's msgType picks its row
 * layout: 2 gets a TTS bubble, and any other value gets a voice message bubble. fontSize is
 * applied in dip only while binding, so a new size shows after rows are bound again.
 */
package com.vivo.accessibility.hear.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.entity.HearMessage;

import common.CollectionUtils;
import app.call.NightModeUtil;
import app.util.SystemColorAdapter;

import java.util.ArrayList;

public class FontSizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's list, which is kept by reference, so later edits by the caller
     * show after a notify.
     */
    public ArrayList<HearMessage> messages = new ArrayList<>();
    /**
     * Text size in dip for every bubble; it starts at 20.
     */
    public int fontSize = 20;

    public FontSizeAdapter(ArrayList<HearMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or an out-of-range position gives 1, which onCreateViewHolder maps to the
        // voice layout.
        if (!CollectionUtils.isEmpty(messages) && position < messages.size() && position >= 0) {
            return messages.get(position).getMsgType();
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards the same range as getItemViewType, so an invalid position binds nothing.
        if (!CollectionUtils.isEmpty(messages) && position < messages.size() && position >= 0) {
            HearMessage msg = messages.get(position);
            if (holder instanceof TtsMsgViewHolder) {
                TtsMsgViewHolder tmpHolder = (TtsMsgViewHolder) holder;
                tmpHolder.contentView.setText(msg.getMsgContent());
                tmpHolder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                // TTS bubbles also get their own background, tinted with the system colour.
                tmpHolder.contentView.setBackgroundResource(R.drawable.hear_bg_tts_msg_font_size);
                SystemColorAdapter.INSTANCE.applyBackgroundTint(tmpHolder.contentView);
            } else {
                VoiceMsgViewHolder voiceViewHolder = (VoiceMsgViewHolder) holder;
                voiceViewHolder.contentView.setText(msg.getMsgContent());
                voiceViewHolder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        RecyclerView.ViewHolder holder;

        // Only type 2 selects the TTS layout; every other type falls back to the voice layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hear_view_tts_msg_font_size, parent, false);
            holder = new TtsMsgViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hear_view_voice_msg_font_size, parent, false);
            holder = new VoiceMsgViewHolder(view);
        }

        return holder;
    }

    /**
     * 仅用于字体设置的的tts消息
     */
    public static final class TtsMsgViewHolder extends RecyclerView.ViewHolder {

        public final TextView contentView;

        public TtsMsgViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.msg_tts_content);
            NightModeUtil.disableNightMode(contentView);
        }
    }

    /**
     * Row for every message that is not TTS; night mode handling is disabled on its text, as in
     * the TTS row.
     */
    public static final class VoiceMsgViewHolder extends RecyclerView.ViewHolder {

        public final TextView contentView;

        public VoiceMsgViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.voice_msg_content);
            NightModeUtil.disableNightMode(contentView);
        }
    }
}
