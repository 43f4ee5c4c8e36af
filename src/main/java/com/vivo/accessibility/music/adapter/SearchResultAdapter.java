/*
 * Drives the search screen's list in one of two modes chosen by viewType: recent search words (1)
 * or matching scores (0). Scores are laid out two per row unless isFoldScreen, multi-window or
 * activity embedding applies, and getItemCount and onCreateViewHolder must apply the same test.
 * Each score's title and author are first shown plain, then re-set after layout with the keyword
 * coloured and the start cut with an ellipsis when it would be hidden. Tapping a score
 * pre-downloads it through SearchScoreListener; deleting a recent word issues an async database
 * delete and notifies the listener.
 */
package com.vivo.accessibility.music.adapter;

import com.vivo.accessibility.music.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.call.NightModeUtil;
import common.CollectionUtils;
import app.music.data.RecentSearchWordModel;
import app.music.pagedialog.MusicAnalyzeUtils;
import app.music.pagedialog.MusicConstants;
import app.util.ActivitySplitUtils;
import app.util.SystemColorAdapter;
import app.util.Va11yLog;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.accessibility.music.entity.RecentSearchWord;
import com.vivo.accessibility.music.ui.MusicMainScoreAdapter;

import data.model.DataMarkListener;
import data.model.UpdateCallback;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        UpdateCallback, DataMarkListener {
    private static final String TAG = "SearchWordAdapter";
    /**
     * Captured once in the constructor, so a later change of window mode does not change the
     * layout choice.
     */
    public final boolean inMultiWindow;
    public final boolean isPad;
    public final RecentSearchWordModel database;
    /**
     * Recent words shown in mode 1; getItemCount exposes at most the first 10.
     */
    public final ArrayList<RecentSearchWord> recentWords = new ArrayList<>();
    /**
     * Words queued for deletion; the queue is filled and emptied within a single delete tap.
     */
    public final ArrayList<RecentSearchWord> pendingDeletes = new ArrayList<>();
    /**
     * Scores shown in mode 0; in the two-per-row layout, row r holds indices 2r and 2r+1.
     */
    public final ArrayList<MusicMsg> scores = new ArrayList<>();
    /**
     * Search term coloured in titles and authors, and passed to the listener when a score is
     * chosen.
     */
    public String keyword;
    /**
     * 1 selects recent words; any other value counts scores, and onCreateViewHolder builds score
     * holders only for 0.
     */
    public int viewType;
    public final Context context;
    /**
     * Score and recent-word taps do nothing while this is null, but a delete tap still issues the
     * database delete.
     */
    public SearchResultListener listener;
    public int highlightColor;

    public interface SearchResultListener {
        void onRecentWordClick(RecentSearchWord word);

        void onRecentWordRemoved(RecentSearchWord word, int position);

        void onRecentWordsCleared();

        void onScoreSelected(MusicMsg score, String keyword);
    }

    /**
     * The context must be an Activity: it is cast here to read multi-window and embedded state,
     * and SearchScoreListener later starts an activity from it.
     */
    public SearchResultAdapter(RecentSearchWordModel database, int viewType, Context context) {
        this.database = database;
        this.viewType = viewType;
        this.context = context;
        this.inMultiWindow = ((Activity) context).isInMultiWindowMode();
        this.isPad = ActivitySplitUtils.isActivityEmbedded((Activity) this.context);
        this.highlightColor = SystemColorAdapter.INSTANCE.getThemeColor(context, true);
    }

    /**
     * These four callbacks only write debug logs; none of them touches the lists or the views.
     */
    @Override
    public void onDataMarkUpdated() {
        Va11yLog.debug(TAG, "update success");
    }

    @Override
    public void onDataMarkUpdateFail() {
        Va11yLog.debug(TAG, "update fail -1");
    }

    @Override
    public void onComplete() {
        Va11yLog.debug(TAG, "delete fail");
    }

    @Override
    public <T> void onResult(T t) {
        Va11yLog.debug(TAG, "delete success");
    }

    //必要时用省略号截掉开头，使关键字可见，并给所有匹配处着色
    public SpannableString highlightText(TextView textView, String content, String highlight, int maxCount) {

        // maxLength is how many characters fit: the lesser of the width-based estimate and
        // maxCount, or 0 if measuring throws; since maxCount is 0 whenever the last line was not
        // ellipsized, no cutting happens then.
        int maxLength;

        try {
            int i = 0;
            Paint paint = textView.getPaint();
            float rawWidth = (float) textView.getMeasuredWidth();
            if (!TextUtils.isEmpty(content)) {
                //每一个character的宽度
                float width = paint.measureText(content) / (float) content.length();
                // Assumes equal-width characters: a 300 px view showing a 22-char string that
                // measures 440 px gives 20 px per character and room for 15.
                i =  (int) (rawWidth / width);
            }
            maxLength = Math.min(i, maxCount);
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(TAG, "error is ", e);
            maxLength = 0;
        }

        StringBuilder result = new StringBuilder();
        String lowerHighlight = highlight.toLowerCase();
        int start = content.toLowerCase().indexOf(lowerHighlight);
        // Text is kept whole when there is no match, no limit, or it already fits.
        if (start < 0 || maxLength <= 0 || TextUtils.isEmpty(content) || maxLength >= content.length()) {
            result.append(content);
        } else if (start == 0) {
            result.append(content);
        } else {
            // A keyword longer than the visible width makes the text start right at the match.
            if (lowerHighlight.length() > maxLength) {
                result.append("…").append(content.substring(start));
            } else if (start + maxLength > content.length()) {
                //如果最后，则需要超出的量
                int offset = start < content.length() - 3 ? 0 : 3;
                // Match near the end: keep the tail, moving the cut 3 further right when the match
                // begins in the last three characters; e.g. length 22, maxLength 12, match at 20
                // gives offset 3 and cut at 22-12+3 = 13, so "…" plus 9 characters.
                int remaining = Math.max(0, (content.length() - maxLength + offset));
                result.append("…").append(content.substring(remaining));
            } else {
                // Otherwise the keyword is centred using half the spare width; e.g. "Moonlight
                // Sonata No 14", keyword "sonata" at 10, maxLength 12: offset (12-6)>>1 = 3, cut
                // at 7, giving "…ht Sonata No 14".
                int offset = (maxLength - lowerHighlight.length()) >> 1;
                // If the match lies within the first offset characters, the text needs no cut.
                if (offset >= start) {
                    result.append(content);
                } else {
                    start = Math.max(0, (start - offset));
                    result.append("…").append(content.substring(start));
                }
            }
        }
        SpannableString spannableString = new SpannableString(result);
        String lowerAllString = result.toString().toLowerCase();
        // Colours each case-insensitive, non-overlapping match in the final text; an empty keyword
        // is skipped because indexOf would keep returning the same index and the loop would never
        // end.
        int index = lowerHighlight.isEmpty() ? -1 : lowerAllString.indexOf(lowerHighlight, 0);
        while (index != -1) {
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), index, index + lowerHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lowerAllString.indexOf(lowerHighlight, index + lowerHighlight.length());
        }
        return spannableString;
    }



    //先显示文字，布局完成后再高亮关键字
    public void showHighlightedText(final TextView textView, final String content, final String highlight) {
        // Plain text is set first so the view can lay it out; the posted task runs afterwards and
        // reads whether the last line was ellipsized.
        textView.setText(content);
        textView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // getLayout can still be null here; any exception in this block is logged and
                    // the plain text stays.
                    Layout layout = textView.getLayout();
                    int maxCount = 0;
                    if (layout.getEllipsisCount(textView.getLineCount() - 1) > 0) {
                        // The ellipsis start of the last line becomes maxCount; with no ellipsis
                        // it stays 0 and highlightText only colours.
                        maxCount = layout.getEllipsisStart(textView.getLineCount() - 1);
                    }
                    SpannableString spannableString = highlightText(textView, content, highlight, maxCount);
                    textView.setText(spannableString);
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable(TAG, "error is ", e);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Recent words give at most 10 rows; in the two-per-row score layout n scores give
        // ceil(n/2) rows, e.g. 5 scores give 5/2 + 5%2 = 3.
        if (viewType == 1) {
            return Math.min(recentWords.size(), 10);
        } else {
            // This test must match the one in onCreateViewHolder, or rows would be counted in
            // pairs but bound one score each, or the reverse.
            if(!CollectionUtils.isFoldScreen() && !inMultiWindow && !isPad){
                return scores.size() / 2 + scores.size() % 2;
            }else{
                return scores.size();
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (position < 0 || position >= getItemCount())
            return;
        if (holder instanceof RecentSearchViewHolder) {
            if (position >= recentWords.size()) {
                return;
            }
            final RecentSearchWord word = recentWords.get(position);
            RecentSearchViewHolder recentHolder = (RecentSearchViewHolder) holder;
            final String keyWord = word.getSearchWord();
            recentHolder.wordView.setText(keyWord);
            recentHolder.wordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        recentWords.size();
                        listener.onRecentWordClick(word);
                    }
                }
            });
            recentHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped word is queued, a deleteAsync by _id is issued for each queued
                    // word with this adapter as callback, and the queue is emptied.
                    pendingDeletes.add(word);
                    for (RecentSearchWord word : pendingDeletes) {
                        database.deleteAsync(database.context, MusicConstants.UriConstants.searchWordUri, "_id = ?", new String[]{
                                String.valueOf(word.getId())
                        }, SearchResultAdapter.this);
                    }
                    pendingDeletes.clear();
                    // recentWords is not changed here; the listener receives the word and the
                    // current list size.
                    if (listener != null) {
                        listener.onRecentWordRemoved(word, recentWords.size());
                    }
                }
            });
        } else if (holder instanceof MusicMainScoreAdapter.FoldScoreItemViewHolder) {
            MusicMainScoreAdapter.FoldScoreItemViewHolder foldScoreItemViewHolder = (MusicMainScoreAdapter.FoldScoreItemViewHolder) holder;
            // Row r shows score 2r on the left and 2r+1 on the right; e.g. row 2 shows indices 4
            // and 5.
            int index = position * 2;
            if (index >= scores.size())
                return;
            final MusicMsg leftMusicMsg = scores.get(index);
            leftMusicMsg.setDefaultFile(false);
            foldScoreItemViewHolder.leftTitle.setText(leftMusicMsg.getFileName());
            String leftAuthor = leftMusicMsg.getAuthorName();
            // A blank author falls back to the default string, which is then also used for
            // highlighting and the spoken description.
            if (TextUtils.isEmpty(leftAuthor)) {
                leftAuthor = this.context.getString(R.string.music_author_default);
            }
            foldScoreItemViewHolder.leftAuthor.setText(leftAuthor);
            showHighlightedText(foldScoreItemViewHolder.leftTitle, leftMusicMsg.getFileName(), keyword);
            showHighlightedText(foldScoreItemViewHolder.leftAuthor, leftAuthor, keyword);
            foldScoreItemViewHolder.leftItemRoot.setOnClickListener(new ScoreItemClickListener(this, leftMusicMsg));
            foldScoreItemViewHolder.leftCheckBox.setVisibility(View.GONE);
            leftMusicMsg.getFileName();
            foldScoreItemViewHolder.leftItemRoot.setContentDescription(context.getString(R.string.music_score_content_des, leftMusicMsg.getFileName(), leftAuthor));

            int rightIndex = index + 1;
            // The right cell is made visible again because a recycled holder may have hidden it
            // for an earlier odd last row.
            if (rightIndex < scores.size()) {
                foldScoreItemViewHolder.rightItemRoot.setVisibility(View.VISIBLE);
                final MusicMsg rightMusicMsg = scores.get(rightIndex);
                foldScoreItemViewHolder.rightTitle.setText(rightMusicMsg.getFileName());
                String rightAuthor = rightMusicMsg.getAuthorName();
                if (TextUtils.isEmpty(rightAuthor)) {
                    rightAuthor = this.context.getString(R.string.music_author_default);
                }
                foldScoreItemViewHolder.rightAuthor.setText(rightAuthor);
                showHighlightedText(foldScoreItemViewHolder.rightTitle, rightMusicMsg.getFileName(), keyword);
                showHighlightedText(foldScoreItemViewHolder.rightAuthor, rightAuthor, keyword);
                foldScoreItemViewHolder.rightItemRoot.setOnClickListener(new FoldScoreClickListener(this, rightMusicMsg));
                foldScoreItemViewHolder.rightCheckBox.setVisibility(View.GONE);
                rightMusicMsg.getFileName();
                foldScoreItemViewHolder.rightItemRoot.setContentDescription(context.getString(R.string.music_score_content_des, rightMusicMsg.getFileName(), rightAuthor));
            } else {
                // With an odd score count the last row has no right score; INVISIBLE hides the
                // cell but keeps its space in the layout.
                foldScoreItemViewHolder.rightItemRoot.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof MusicMainScoreAdapter.ScoreItemViewHolder) {
            // One score per row in this layout, indexed directly by position.
            if (position >= scores.size()) {
                return;
            }
            final MusicMsg musicMsg = scores.get(position);
            musicMsg.setDefaultFile(false);
            MusicMainScoreAdapter.ScoreItemViewHolder scoreItemViewHolder = (MusicMainScoreAdapter.ScoreItemViewHolder) holder;
            String author = musicMsg.getAuthorName();
            if (TextUtils.isEmpty(author)) {
                author = this.context.getString(R.string.music_author_default);
            }

            scoreItemViewHolder.author.setText(author);
            scoreItemViewHolder.title.setText(musicMsg.getFileName());
            scoreItemViewHolder.itemRoot.setContentDescription(this.context.getString(R.string.music_score_content_des,
                    musicMsg.getFileName(), author));
            scoreItemViewHolder.checkBox.setVisibility(View.GONE);

            showHighlightedText(scoreItemViewHolder.title, musicMsg.getFileName(), keyword);
            showHighlightedText(scoreItemViewHolder.author, author, keyword);
            // Same pre-download path as ScoreItemClickListener, written inline.
            scoreItemViewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        MusicAnalyzeUtils.preDownload(musicMsg, new SearchScoreListener(SearchResultAdapter.this));
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 builds a score holder, paired or single by the same test as getItemCount;
        // any other type builds a recent-word holder.
        if (viewType == 0) {
            if(!CollectionUtils.isFoldScreen() && !inMultiWindow && !isPad){
                return new MusicMainScoreAdapter.FoldScoreItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.music_fold_score_item, parent, false));
            }
            return new MusicMainScoreAdapter.ScoreItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_music_score, parent, false));
        }
        return new RecentSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_recent_search_result, parent, false));
    }

    /**
     * Holds a recent word's text view and its delete icon; NightModeUtil.disableNightMode is
     * applied to the icon.
     */
    public static class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView wordView;
        public ImageView deleteButton;

        public RecentSearchViewHolder(View itemView) {
            super(itemView);
            Context context = BaseApplication.appContext;
            wordView = itemView.findViewById(R.id.recent_words);
            deleteButton = itemView.findViewById(R.id.recent_word_delete);
            itemView.findViewById(R.id.recent_word_item);
            NightModeUtil.disableNightMode(deleteButton);
        }
    }
}
