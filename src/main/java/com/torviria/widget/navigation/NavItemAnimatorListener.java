/*
 * Puts a navigation item's static selected icon back in place once its animation ends, but only if
 * the navigation view still has that item selected. The view and item state given at construction
 * are read only when the animation finishes.
 */
package com.torviria.widget.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.navigation.navigation.VNavMenuItem;

// 导航项动画监听器
public final class NavItemAnimatorListener extends AnimatorListenerAdapter {
    public final VBottomNavigationView bottomNavigationView;
    public final VNavMenuItem targetItem;
    public final VBottomNavigationView.ItemState itemState;

    public NavItemAnimatorListener(VBottomNavigationView bottomNavigationView, VNavMenuItem targetItem, VBottomNavigationView.ItemState itemState) {
        this.bottomNavigationView = bottomNavigationView;
        this.targetItem = targetItem;
        this.itemState = itemState;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画结束后，如果仍然是选中状态，确保使用静态图标
        if (bottomNavigationView.selectedItem == targetItem) {
            // 确保图标资源已设置
            if (itemState.selectedIconResId != 0) {
                // A zero resource id means there is no static selected icon, so the item keeps
                // whatever frame the animation left.
                targetItem.setIcon(itemState.selectedIconResId);
            }
        }
    }
}
