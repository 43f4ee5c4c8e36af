/*
 * Waits for the entry page's animation to finish, then replaces the activity's content container
 * with the activity's number test fragment in one fragment transaction.
 */
package app.color.listeners;

import android.animation.Animator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vivo.accessibility.color.R;
import com.vivo.accessibility.color.activity.ColorTestMainActivity;
import com.vivo.accessibility.color.fragment.ColorNumberHomeFragment;

/**
 * 入口页面动画结束后切换到测试页面的监听器
 */
public final class FragmentSwitchListener implements Animator.AnimatorListener {

    private final ColorNumberHomeFragment fragment;

    public FragmentSwitchListener(ColorNumberHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Keep blank
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ColorTestMainActivity testActivity = fragment.testActivity;
        FragmentManager supportFragmentManager = testActivity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentContent, testActivity.numberTestFragment);
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the replacement can then be lost on restore. onAnimationEnd also runs after a cancel, so
        // a cancelled animation still switches pages.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Keep blank
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Keep blank
    }
}
