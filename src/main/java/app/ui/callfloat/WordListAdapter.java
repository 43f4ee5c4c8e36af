/*
 * Supplies the rows of a word list. Each row is inflated once, its three views are cached in a
 * WordViewHolder stored as the view tag, and the text, text size and colours are rebound on every
 * getView call. The four resource-id fields are read during binding, so a changed value applies to
 * rows bound afterwards.
 */
package app.ui.callfloat;

import app.call.NightModeUtil;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.accessibility.call.R;

import java.util.ArrayList;

public final class WordListAdapter extends BaseAdapter {
    /**
     * The list is kept by reference, not copied. getCount, getItem and getView read it directly,
     * so positions must stay within its current size.
     */
    public ArrayList<String> words;
    public final Context context;

    /**
     * These selector and colour ids are public defaults; getView resolves them through the context
     * on each bind.
     */
    public int selectorRes = R.drawable.call_selector_word;
    public int parentBgColorRes = R.color.call_comm_little_gray;
    public int wordColorRes = R.color.black;
    public int dividerColorRes = R.color.call_float_common_word_list_divider;

    public WordListAdapter(Context context, ArrayList<String> words) {
        this.words = words;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.words.size();
    }

    @Override
    public Object getItem(int i) {
        return this.words.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WordViewHolder holder;
        if (view == null) {
            holder = new WordViewHolder();
            // The row is inflated with a null root, so no parent layout params are applied to it
            // here.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.call_float_words_item, null);
            holder.parentView = view.findViewById(R.id.parent);
            holder.wordView = (TextView) view.findViewById(R.id.tv_word);
            holder.lineView = view.findViewById(R.id.v_line);
            view.setTag(holder);
        } else {
            // A recycled view reuses its cached holder. This works because every view this adapter
            // creates has a holder set as its tag.
            holder = (WordViewHolder) view.getTag();
        }
        // Night-mode handling is switched off on all three views before the explicit colours below
        // are applied.
        NightModeUtil.disableNightMode(holder.wordView);
        NightModeUtil.disableNightMode(holder.lineView);
        NightModeUtil.disableNightMode(holder.parentView);
        holder.wordView.setTextColor(context.getColor(wordColorRes));
        holder.wordView.setText(this.words.get(i));
        // COMPLEX_UNIT_PX matches the pixel size read from the
        // dimension.
        holder.wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small_dp));
        holder.lineView.setBackgroundColor(context.getColor(dividerColorRes));
        holder.wordView.setBackground(context.getDrawable(selectorRes));
        holder.parentView.setBackgroundColor(context.getColor(parentBgColorRes));
        return view;
    }

    public static final class WordViewHolder {
        public View parentView;
        public TextView wordView;
        public View lineView;
    }
}
