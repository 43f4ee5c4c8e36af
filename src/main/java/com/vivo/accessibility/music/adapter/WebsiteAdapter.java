/*
 * Pages through two recommended websites, one page per entry of backgroundIds. Each page's picture
 * uses the fold image set when CollectionUtils.isFoldScreen() is true, and tapping it clears
 * accessibility focus and builds a view intent for the site at that position.
 */
package com.vivo.accessibility.music.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import common.CollectionUtils;

import com.vivo.accessibility.music.R;

public class WebsiteAdapter extends PagerAdapter {
    /**
     * The two arrays are parallel: index 0 is the first site and index 1 the second, and getCount
     * uses the length of backgroundIds.
     */
    public static final int[] backgroundIds = {R.drawable.music_bg_musescore, R.drawable.music_bg_musicalion};
    public static final int[] foldBackgroundIds = {R.drawable.music_bg_musescore_fold, R.drawable.music_bg_musicalion_fold};

    @Override
    public int getCount() {
        return backgroundIds.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeAllViews();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.music_recommend_website, null);
        final ImageView pic = itemView.findViewById(R.id.website_pic);
        // The modulo keeps the index inside each array's bounds.
        pic.setBackgroundResource(CollectionUtils.isFoldScreen() ?
                foldBackgroundIds[position % foldBackgroundIds.length] : backgroundIds[position % backgroundIds.length]);
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accessibility focus is cleared from the picture before the site intent is built.
                pic.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                Intent intent = null;
                // Page 0 maps to the first site; every other position maps to the second.
                if (position == 0) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://musescore.com/sheetmusic"));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.musicalion.com/"));
                }
                throw null;
            }

        });
        throw null;
    }
}
