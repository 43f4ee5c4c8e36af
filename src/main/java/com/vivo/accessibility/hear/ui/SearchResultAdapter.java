/*
 * Backs a RecyclerView that runs in one of two modes picked by viewType: 0 lists up to five recent
 * search words, and 1 lists matching messages. Both holder kinds send their clicks to a
 * ResultActionListener. Deleting a recent word also sends an asynchronous delete through
 * RecentSearchWordStore, with this adapter as the callback, and the four callback methods here
 * only log. For a message row, bind sets the full text and posts a runnable, while
 * buildHighlightedText trims text around the first keyword match to fit the view's width and
 * colours every match.
 */
package com.vivo.accessibility.hear.ui;

import android.content.Context;
import android.graphics.Paint;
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

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.entity.RecentSearchWord;

import common.CollectionUtils;
import app.hear.dialog.AppConstants;
import app.database.RecentSearchWordStore;
import data.model.DataMarkListener;
import data.model.UpdateCallback;
import report.ReportManager;
import app.call.NightModeUtil;
import app.util.SystemColorAdapter;
import app.util.Va11yLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements UpdateCallback, DataMarkListener {
    /**
     * Full recent-word list. getItemCount caps the rows at five, and onBindViewHolder skips any
     * position past the end of this list.
     */
    public final ArrayList<RecentSearchWord> recentWords = new ArrayList<>();
    /**
     * Scratch list for the delete click: the clicked word is added, each entry gets a delete
     * request, then the list is cleared, so it is empty between clicks.
     */
    public final ArrayList<RecentSearchWord> selectedWords = new ArrayList<>();
    public final ArrayList<HearMessage> messages = new ArrayList<>();
    public ResultActionListener listener;
    /**
     * Keyword handed to every result row's bind and to onMessageClick.
     */
    public String searchKeyword;
    /**
     * Mode for the whole list: 0, the constructor's default, shows recent words and 1 shows
     * message results. It is returned as the type of every position.
     */
    public int viewType;
    public final RecentSearchWordStore database;

    public SearchResultAdapter(RecentSearchWordStore store) {
        database = store;
        viewType = 0;
    }

    @Override
    public final void onDataMarkUpdated() {
        Va11yLog.debug("SearchWordAdapter", "update success");
    }

    @Override
    public final void onDataMarkUpdateFail() {
        Va11yLog.debug("SearchWordAdapter", "update fail -1");
    }

    @Override
    public final void onComplete() {
        Va11yLog.debug("SearchWordAdapter", "delete fail");
    }

    @Override
    public final <T> void onResult(T result) {
        Va11yLog.debug("SearchWordAdapter", "delete success");
    }

    @Override
    public final int getItemCount() {
        // Example: with eight stored words in mode 0 the list shows five rows, while in mode 1
        // every message gets a row.
        return viewType == 0 ? Math.min(recentWords.size(), 5) : messages.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecentSearchViewHolder) {
            // A position past the end of recentWords leaves the row unbound, keeping whatever text
            // and listeners it had.
            if (position < recentWords.size()) {
                RecentSearchWord word = recentWords.get(position);
                RecentSearchViewHolder recentHolder = (RecentSearchViewHolder) holder;
                String searchWord = word.getSearchWord();
                recentHolder.wordView.setText(searchWord);
                // The click lambdas capture this row's word, so a recycled holder gets fresh
                // listeners on each bind.
                recentHolder.wordView.setOnClickListener(view -> {
                    if (listener != null) {
                        recentWords.size();
                        listener.onWordClick(word);
                    }
                });
                // Deletes by primary key: the row's id fills the "_id = ?" argument, and the store
                // answers through this adapter's callback methods. The count given to onWordDelete
                // is the list size at click time, since this handler leaves recentWords unchanged.
                recentHolder.deleteButton.setOnClickListener(view -> {
                    selectedWords.add(word);
                    Iterator<RecentSearchWord> iterator = selectedWords.iterator();
                    while (iterator.hasNext()) {
                        RecentSearchWord selected = iterator.next();
                        database.deleteAsync(database.context, AppConstants.ModelUris.RECENT_SEARCH_WORDS, "_id = ?", new String[]{String.valueOf(selected.getId())}, this);
                    }
                    selectedWords.clear();
                    if (listener != null) {
                        listener.onWordDelete(word, recentWords.size());
                    }
                });
            }
        } else if (holder instanceof SearchResultViewHolder) {
            if (position < messages.size()) {
                HearMessage message = messages.get(position);
                SearchResultViewHolder resultHolder = (SearchResultViewHolder) holder;
                resultHolder.bind(message.getMsgContent(), searchKeyword);
                // Reports the click with loc set to position + 1, a 1-based row number taken at
                // bind time, so the third row sends "3". The callback and the report both run only
                // when a listener is set.
                resultHolder.contentView.setOnClickListener(view -> {
                    if (listener != null) {
                        messages.size();
                        listener.onMessageClick(message, searchKeyword);
                        HashMap map = new HashMap();
                        map.put("loc", String.valueOf(position + 1));
                        ReportManager.getInstance().reportEvent("A678|11|1|10", map, CollectionUtils.getReportOption());
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder;
        if (type == 1) {
            holder = new SearchResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hear_search_result, parent, false));
        } else {
            holder = new RecentSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hear_chat_search_result, parent, false));
        }

        return holder;
    }


    /**
     * One recent-word row: the word text and its delete icon, with NightModeUtil.disableNightMode
     * applied to the icon.
     */
    public static class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public TextView wordView;

        public RecentSearchViewHolder(View itemView) {
            super(itemView);
            Context context = BaseApplication.appContext;
            wordView = itemView.findViewById(R.id.recent_words);
            deleteButton = itemView.findViewById(R.id.recent_word_delete);
            itemView.findViewById(R.id.recent_word_item);
            NightModeUtil.disableNightMode(deleteButton);
        }
    }

    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        /**
         * Colour for keyword spans, read from the system theme at construction and read again on
         * every bind.
         */
        public int highlightColor;

        public static final int DEFAULT_VALUE = 0;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            Context context = BaseApplication.appContext;
            this.contentView = (TextView) itemView.findViewById(R.id.result_content);
            this.highlightColor = SystemColorAdapter.INSTANCE.getThemeColor(BaseApplication.appContext, true);
        }

        public final void bind(@NonNull String content, String keyword) {
            this.highlightColor = SystemColorAdapter.INSTANCE.getThemeColor(BaseApplication.appContext, true);
            contentView.setText(content);
            // The runnable is queued with post instead of run at once. The width
            // buildHighlightedText uses comes from getMeasuredWidth, which is 0 before the view is
            // measured.
            contentView.post(new EllipsisDescriptionRunnable(this, content, keyword));
        }

        /**
         * Returns text cut to roughly what fits across contentView so the first keyword match
         * stays visible, then colours every case-insensitive match. minLength is a floor for the
         * visible character count and is reused as scratch below. Example: width 300 px and a
         * 40-character text measuring 600 px give 15 px per character, so fitLength is 20.
         */
        public final SpannableString buildHighlightedText(int minLength, String text, String keyword) {
            int visibleLength = 0;
            int fitLength;
            try {
                Paint paint = this.contentView.getPaint();
                float width = (float) this.contentView.getMeasuredWidth();
                if (!TextUtils.isEmpty(text)) {
                    // number of average-width characters that fit into the view
                    fitLength = (int) (width / (paint.measureText(text) / (float) text.length()));
                } else {
                    fitLength = 0;
                }
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("SearchWordAdapter", "error is ", e);
                // On a measuring error fitLength falls back to 0, so visibleLength becomes
                // minLength.
                fitLength = visibleLength;
            }
            visibleLength = Math.max(fitLength, minLength);
            SpannableString result;
            StringBuilder builder = new StringBuilder();
            String lowerKeyword = keyword.toLowerCase();
            int matchIndex = text.toLowerCase().indexOf(lowerKeyword);
            // Trimming happens only when there is a match, a positive budget and text longer than
            // that budget; otherwise the whole text is kept.
            if (matchIndex >= 0 && visibleLength > 0 && !TextUtils.isEmpty(text) && visibleLength < text.length()) {
                if (matchIndex == 0) {
                    builder.append(text);
                } else if (lowerKeyword.length() > visibleLength) {
                    builder.append((char) 8230);
                    builder.append(text.substring(matchIndex));
                } else if (matchIndex + visibleLength > text.length()) {
                    if (matchIndex >= text.length() - 3) {
                        minLength = 3;
                    } else {
                        minLength = 0;
                    }

                    int start = Math.max(0, text.length() - visibleLength + minLength);
                    builder.append((char) 8230);
                    builder.append(text.substring(start));
                } else {
                    // The shift binds after the subtraction, so this is half the spare budget
                    // around the keyword. Example: budget 20, keyword 4 and match at 15 give 8,
                    // and text from index 7 follows the marker; a match at 8 or earlier keeps the
                    // whole text.
                    minLength = visibleLength - lowerKeyword.length() >> 1;
                    if (minLength >= matchIndex) {
                        builder.append(text);
                    } else {
                        builder.append((char) 8230);
                        builder.append(text.substring(Math.max(0, matchIndex - minLength)));
                    }
                }
            } else {
                builder.append(text);
            }

            result = new SpannableString(builder);
            String lowerText = builder.toString().toLowerCase();

            // Spans are placed on the built string, not the input, so offsets match what is shown.
            // Each search resumes after the previous hit, so matches never overlap: "aa" in "aaaa"
            // gets two spans.
            for (matchIndex = lowerText.indexOf(lowerKeyword, 0); matchIndex != -1; matchIndex = lowerText.indexOf(lowerKeyword, matchIndex + lowerKeyword.length())) {
                result.setSpan(new ForegroundColorSpan(this.highlightColor), matchIndex, lowerKeyword.length() + matchIndex, 33);
            }

            return result;
        }
    }

    /**
     * Callbacks from row clicks. onWordDelete's count is recentWords.size() at the moment of the
     * click.
     */
    public interface ResultActionListener {
        void onWordClick(RecentSearchWord word);

        void onMessageClick(HearMessage message, String keyword);

        void onWordDelete(RecentSearchWord word, int count);
    }
}
