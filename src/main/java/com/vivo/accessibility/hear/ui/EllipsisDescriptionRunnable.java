/*
 * Rewrites a search result's text after layout. When the last line is ellipsized, the highlighted
 * text and the accessibility description stop where the ellipsis starts. run only forwards the
 * stored before and after parts.
 */
package com.vivo.accessibility.hear.ui;

import android.text.Layout;
import android.text.SpannableString;

import app.util.Va11yLog;

/**
 * 搜索过滤省略号更新高亮和描述
 */
public final class EllipsisDescriptionRunnable implements Runnable {

    /**
     * holder
     */
    public final SearchResultAdapter.SearchResultViewHolder holder;

    /**
     * 省略号之前的部分
     */
    public final String subBefore;

    /**
     * 省略号之后的部分
     */
    public final String subAfter;

    public EllipsisDescriptionRunnable(SearchResultAdapter.SearchResultViewHolder holder, String subBefore,
                                       String subAfter) {
        this.holder = holder;
        this.subBefore = subBefore;
        this.subAfter = subAfter;
    }

    public void run() {
        updateTextContentDescription(subBefore, subAfter);
    }

    /**
     * 处理省略号的情况
     * @param before 省略号之前的部分
     * @param after  省略号之后的部分
     */
    private void updateTextContentDescription(String before, String after){
        try {
            Layout layout = holder.contentView.getLayout();
            // end is an index into the whole text: the last line's start plus the ellipsis offset
            // inside that line. For example, a line starting at 40 with the ellipsis at 12 gives
            // 52; without an ellipsis it is 0.
            boolean hasElll = layout.getEllipsisCount(holder.contentView.getLineCount() - 1) > 0;    //有省略号
            int end = hasElll ? layout.getLineStart(holder.contentView.getLineCount() - 1)
                    + layout.getEllipsisStart(holder.contentView.getLineCount() - 1) : 0;
            SpannableString spannableString =  holder.buildHighlightedText(end, before, after);
            holder.contentView.setText(spannableString);
            if (hasElll) {
                try {
                    String hl = holder.contentView.getText().toString();
                    // The description keeps only the first end characters of the text just set. If
                    // that text is shorter than end, substring throws and the error is only
                    // logged.
                    holder.contentView.setContentDescription(hl.substring(0,end) );
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable("SearchWordAdapter", "error is ", e);
                }
            }
        } catch (Exception e) {
            // Any failure, such as getLayout returning null before the view is laid out, is logged
            // and the rest of the update is skipped.
            Va11yLog.errorWithThrowable("SearchWordAdapter", "error is ", e);
        }
    }
}
