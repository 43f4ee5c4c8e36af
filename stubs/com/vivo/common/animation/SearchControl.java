// Stand-in for the vendor ROM's com.vivo.common.animation.SearchControl, the state of the ROM's
// search bar: normal (0) or searching (1). Searching shows the result list; switching back to
// normal clears the query and hides the list.
package com.vivo.common.animation;

import android.view.View;
import android.widget.ListView;

/**
 * Holds the search state and drives the result list: searching shows it, normal clears the view's
 * query and hides it, and a shadow alpha of 0–255 fades the list inversely.
 */
public class SearchControl {
    public interface AnimationListener {
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_SEARCH = 1;

    private final SearchView searchView;
    private int state = STATE_NORMAL;
    private ListView searchList;
    private AnimationListener animationListener;
    private boolean switchWithAnimate = true;
    private int searchBarType;
    private int shadowAlpha;

    SearchControl(SearchView searchView) {
        this.searchView = searchView;
    }

    public int getSearchState() {
        return state;
    }

    void switchToSearch() {
        state = STATE_SEARCH;
        if (searchList != null) {
            searchList.setVisibility(View.VISIBLE);
        }
    }

    public void switchToNormal() {
        state = STATE_NORMAL;
        searchView.setQuery("");
        if (searchList != null) {
            searchList.setVisibility(View.GONE);
        }
    }

    public void setSearchList(ListView list) {
        searchList = list;
        list.setVisibility(state == STATE_SEARCH ? View.VISIBLE : View.GONE);
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public void setSwitchWithAnimate(boolean animate) {
        switchWithAnimate = animate;
    }

    public void setSearchBarType(int type) {
        searchBarType = type;
    }

    public void setShadowAlpha(int alpha) {
        shadowAlpha = alpha;
        if (searchList != null) {
            searchList.setAlpha(1f - alpha / 255f);
        }
    }
}
