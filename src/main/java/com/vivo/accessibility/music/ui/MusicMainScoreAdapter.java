/*
 * Shows a copy of the given scores in a RecyclerView, one or two to a row depending on fold, which
 * the constructor fixes for the adapter's life. Binding fills title, author, description and the
 * checkbox, whose state comes from checkedMsgs and whose visibility from editMode. Taps and checks
 * go to listener classes that receive this adapter; startPlay either hands a service score to the
 * download or opens a local one at once in MusicPlayActivity. The listener hears of selection
 * changes, failed downloads and scores about to open.
 */
package com.vivo.accessibility.music.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicPlayActivity;
import com.vivo.accessibility.music.entity.MusicMsg;

import java.util.ArrayList;
import java.util.HashSet;

import app.music.pagedialog.MusicAnalyzeUtils;
import app.util.ActivitySplitUtils;
import common.CollectionUtils;

/**
 * Score list of the find tab and of the local and collected lists. On a phone two scores share a
 * row (FoldScoreItemViewHolder); on a large screen, in multi-window or embedded, each has its own
 * row (ScoreItemViewHolder). In edit mode a tap checks a score instead of opening it.
 */
public class MusicMainScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * A private copy: the caller's later changes to its own list don't show here, and changes to
     * this list need a notify call to reach the rows.
     */
    public final ArrayList<MusicMsg> musicList;
    /**
     * Holds the exact instances from musicList; since MusicMsg keeps Object's equals, a copy of a
     * checked score does not count as checked.
     */
    public final HashSet<MusicMsg> checkedMsgs = new HashSet<>();
    /**
     * Read on every bind, so flipping it needs a notify call for rows already on screen to show or
     * hide their checkboxes.
     */
    public boolean editMode;
    /**
     * Scores held by the service: a tap downloads the file before the player opens. Local scores
     * open at once.
     */
    public boolean autoPlay;
    /**
     * May be null; startPlay checks before calling it.
     */
    public ScoreListener listener;
    /**
     * Two scores a row; read once, like the rows it decides.
     */
    public final boolean fold;

    public interface ScoreListener {
        /**
         * A download failed.
         */
        void onEditCancel();

        void onSelectionChanged();

        /**
         * A score is about to open in the player.
         */
        void onScoreLeaded(MusicMsg msg);
    }

    /** Two scores share a row on a wide screen shown in one window. */
    public MusicMainScoreAdapter(Context context, ArrayList<MusicMsg> list) {
        this.context = context;
        this.musicList = new ArrayList<>(list);
        // The context must be an Activity or the casts throw. A compact screen, multi-window or an
        // embedded activity each turn fold off; only a wide, full, unembedded window keeps it on.
        this.fold = !CollectionUtils.isCompactScreen() && !((Activity) context).isInMultiWindowMode()
                && !ActivitySplitUtils.isActivityEmbedded((Activity) context);
    }

    public static void startPlay(MusicMainScoreAdapter adapter, MusicMsg msg) {
        // With autoPlay the download callback takes over, and the listener and the intent below
        // are skipped here.
        if (adapter.autoPlay) {
            MusicAnalyzeUtils.preDownload(msg, new ScoreCallback(adapter));
            return;
        }
        if (adapter.listener != null) {
            // The listener hears before the player starts.
            adapter.listener.onScoreLeaded(msg);
        }
        Intent intent = new Intent(adapter.context, MusicPlayActivity.class);
        // MusicMsg is Serializable, so the whole score travels in the intent under "musicScore".
        intent.putExtra("musicScore", msg);
        adapter.context.startActivity(intent);
    }

    public final boolean isAllChecked() {
        // An empty list is never all checked; checked scores that are no longer in musicList don't
        // affect the answer.
        return !musicList.isEmpty() && checkedMsgs.containsAll(musicList);
    }

    @Override
    public int getItemCount() {
        // With fold on, 5 scores give (5+1)/2 = 3 rows, the last with only a left half; 4 give 2.
        return fold ? (musicList.size() + 1) / 2 : musicList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored: every holder matches fold, the one kind onBindViewHolder expects.
        if (fold) {
            return new FoldScoreItemViewHolder(inflater.inflate(R.layout.music_fold_score_item, parent, false));
        }
        return new ScoreItemViewHolder(inflater.inflate(R.layout.item_recycler_music_score, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ScoreItemViewHolder) {
            ScoreItemViewHolder scoreHolder = (ScoreItemViewHolder) holder;
            MusicMsg msg = musicList.get(position);
            bind(msg, scoreHolder.itemRoot, scoreHolder.title, scoreHolder.author, scoreHolder.checkBox);
            // Set after bind, which removed the old one, so restoring the checked state fires
            // nothing.
            scoreHolder.checkBox.setOnCheckedChangeListener(new ScoreCheckListener(msg, scoreHolder, this));
            scoreHolder.itemRoot.setOnClickListener(new ScoreClickListener(msg, scoreHolder, this));
            // Replaces the description bind set, adding the checked state in edit mode; fold rows
            // keep bind's version.
            updateContentDescription(scoreHolder, msg);
            return;
        }
        FoldScoreItemViewHolder foldHolder = (FoldScoreItemViewHolder) holder;
        // Row position p shows scores 2p and 2p+1: row 2 shows indexes 4 and 5.
        MusicMsg left = musicList.get(position * 2);
        bind(left, foldHolder.leftItemRoot, foldHolder.leftTitle, foldHolder.leftAuthor, foldHolder.leftCheckBox);
        foldHolder.leftCheckBox.setOnCheckedChangeListener(new ItemCheckedListener(this, left));
        foldHolder.leftItemRoot.setOnClickListener(new FoldScoreClickListener(this, foldHolder, left));
        // With 5 scores, row 2 gives 2*2+1 = 5, which is not below 5, so its right half is hidden.
        if (position * 2 + 1 < musicList.size()) {
            MusicMsg right = musicList.get(position * 2 + 1);
            foldHolder.rightItemRoot.setVisibility(View.VISIBLE);
            bind(right, foldHolder.rightItemRoot, foldHolder.rightTitle, foldHolder.rightAuthor, foldHolder.rightCheckBox);
            foldHolder.rightCheckBox.setOnCheckedChangeListener(new ItemCheckChangeListener(this, right));
            foldHolder.rightItemRoot.setOnClickListener(new FoldClickListener(this, foldHolder, right));
        } else {
            // Keeps the left half at its width on an odd count.
            foldHolder.rightItemRoot.setVisibility(View.INVISIBLE);
        }
    }

    private void bind(MusicMsg msg, View root, TextView title, TextView author, CompoundButton checkBox) {
        // TextUtils.isEmpty covers both null and the empty text, so either shows the default
        // author.
        String authorName = TextUtils.isEmpty(msg.getAuthorName()) ? context.getString(R.string.music_author_default)
                : msg.getAuthorName();
        title.setText(msg.getFileName());
        author.setText(authorName);
        root.setContentDescription(context.getString(R.string.music_score_content_des, msg.getFileName(), authorName));
        // The old listener goes first, so setting the state does not count as a user's check.
        checkBox.setOnCheckedChangeListener(null);
        // Looks the instance up in checkedMsgs, so a recycled view shows the state of the score it
        // now holds.
        checkBox.setChecked(checkedMsgs.contains(msg));
        // GONE, not INVISIBLE, so outside edit mode the box takes no room.
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * In edit mode the row also tells whether it is checked.
     */
    public final void updateContentDescription(ScoreItemViewHolder holder, MusicMsg msg) {
        String authorName = TextUtils.isEmpty(msg.getAuthorName()) ? context.getString(R.string.music_author_default)
                : msg.getAuthorName();
        String description = context.getString(R.string.music_score_content_des, msg.getFileName(), authorName);
        if (editMode) {
            // The base text from music_score_content_des is followed by a comma and the selected
            // or unselected string.
            description += "," + context.getString(checkedMsgs.contains(msg) ? R.string.music_talkback_selected
                    : R.string.music_talkback_unselected);
        }
        holder.itemRoot.setContentDescription(description);
    }

    public static class ScoreItemViewHolder extends RecyclerView.ViewHolder {
        public final View itemRoot;
        public final TextView title;
        public final TextView author;
        public final CompoundButton checkBox;

        public ScoreItemViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            title = itemView.findViewById(R.id.tv_music_title);
            author = itemView.findViewById(R.id.tv_music_author);
            checkBox = itemView.findViewById(R.id.cb_music_item);
        }
    }

    public static class FoldScoreItemViewHolder extends RecyclerView.ViewHolder {
        public final View leftItemRoot;
        public final TextView leftTitle;
        public final TextView leftAuthor;
        public final CompoundButton leftCheckBox;
        public final View rightItemRoot;
        public final TextView rightTitle;
        public final TextView rightAuthor;
        public final CompoundButton rightCheckBox;

        public FoldScoreItemViewHolder(View itemView) {
            super(itemView);
            leftItemRoot = itemView.findViewById(R.id.score_first);
            // Both halves use the same child ids, so each lookup starts from its own half's root.
            leftTitle = leftItemRoot.findViewById(R.id.tv_music_title);
            leftAuthor = leftItemRoot.findViewById(R.id.tv_music_author);
            leftCheckBox = leftItemRoot.findViewById(R.id.cb_music_item);
            rightItemRoot = itemView.findViewById(R.id.score_second);
            rightTitle = rightItemRoot.findViewById(R.id.tv_music_title);
            rightAuthor = rightItemRoot.findViewById(R.id.tv_music_author);
            rightCheckBox = rightItemRoot.findViewById(R.id.cb_music_item);
        }
    }
}
