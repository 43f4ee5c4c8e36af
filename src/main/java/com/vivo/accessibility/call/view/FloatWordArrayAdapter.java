/*
 * Supplies a list of word strings as rows for an AdapterView, building each row from
 * call_float_words_item. Each row is a word TextView, a divider line and a parent background. Each
 * row's views are looked up once and cached in a WordViewHolder stored as the view tag. Every bind
 * sets the text and reapplies the text size and the current colour and drawable resource ids, so
 * recycled rows follow the latest settings. setNewData swaps the list and refreshes the attached
 * view.
 */
package com.vivo.accessibility.call.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.lib.util.NightModeUtil;

import java.util.ArrayList;

/**
 *  自定义的数组布局适配器
 */

public class FloatWordArrayAdapter extends BaseAdapter {
    /**
     * Read on every count and bind, so it must not be null; setNewData replaces the reference
     * rather than copying entries.
     */
    public ArrayList<String> words;
    public final Context context;
    /**
     * Resource ids, not colour values, resolved through context on each getView call.
     */
    public int backgroundDrawableId = R.drawable.call_selector_word;
    public int backgroundColorId = R.color.call_comm_little_gray;
    public int textColorId = R.color.black;
    public int dividerColorId = R.color.call_float_common_word_list_divider;

    public FloatWordArrayAdapter(Context context, ArrayList<String> words) {
        this.words = words;
        this.context = context;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setNewData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvWord;
        View vLine;
        View parentView;
        // Only a freshly inflated row gets a holder, so every recycled convertView is expected to
        // carry one in its tag.
        if (convertView == null) {
            WordViewHolder wordViewHolder = new WordViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_float_words_item, null);
            wordViewHolder.parent = convertView.findViewById(R.id.parent);
            wordViewHolder.tvWord = convertView.findViewById(R.id.tv_word);
            wordViewHolder.vLine = convertView.findViewById(R.id.v_line);
            convertView.setTag(wordViewHolder);
        }
        WordViewHolder wordViewHolder = (WordViewHolder) convertView.getTag();
        tvWord = wordViewHolder.tvWord;
        vLine = wordViewHolder.vLine;
        parentView = wordViewHolder.parent;
        // Applied on each bind, so recycled rows stay excluded from night mode too.
        NightModeUtil.setForbidNightMode(tvWord);
        NightModeUtil.setForbidNightMode(vLine);
        NightModeUtil.setForbidNightMode(parentView);
        tvWord.setTextColor(context.getColor(textColorId));
        tvWord.setText(words.get(position));
        // Pixel size is passed with COMPLEX_UNIT_PX so it is not scaled a second time.
        tvWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small));
        vLine.setBackgroundColor(context.getColor(dividerColorId));
        tvWord.setBackground(context.getDrawable(backgroundDrawableId));
        parentView.setBackgroundColor(context.getColor(backgroundColorId));

        return convertView;
    }

    /**
     * Replaces the list and asks the attached view to rebind every visible row.
     */
    public void setNewData(ArrayList<String> words) {
        this.words = words;
        notifyDataSetChanged();
    }

    /**
     * These setters do not trigger a refresh; new ids show only when rows are next bound, e.g.
     * after setNewData.
     */
    public void setBackgroundDrawableId(int backgroundDrawableId) {
        this.backgroundDrawableId = backgroundDrawableId;
    }

    public void setBackgroundColorId(int backgroundColorId) {
        this.backgroundColorId = backgroundColorId;
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    public void setDividerColorId(int dividerColorId) {
        this.dividerColorId = dividerColorId;
    }

    public static class WordViewHolder {
        public TextView tvWord;
        public View vLine;
        public View parent;
    }
}
