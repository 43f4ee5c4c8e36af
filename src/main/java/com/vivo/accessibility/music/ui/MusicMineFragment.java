/*
 * Fills the Mine tab's account card from the host activity's account and keeps it current: on view
 * creation and whenever the tab is shown again it rereads the sign-in state and, if signed in with
 * a photo, downloads the avatar off the main thread. One click handler, wired through
 * TouchFadeHelper, sends taps on the card to the account and taps on the two list rows to
 * MusicCollectActivity. Downloads live in disposables, which is cleared with the view.
 */
package com.vivo.accessibility.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.vivo.accessibility.lib.entity.AccountBean;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicCollectActivity;
import com.vivo.accessibility.music.activity.MusicMainActivity;

import app.model.MusicApiDispatcher;
import app.music.pagedialog.ImageDownloadCallback;
import app.music.pagedialog.MusicMineAvatarConsumer;
import app.music.pagedialog.TouchFadeHelper;
import app.score.net.ScoreApiClient;
import app.util.AccountUtil;
import app.util.ActivitySplitUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The "Mine" tab: the account (a tap signs in, or opens the account when signed in) and the ways
 * to the local and the collected score lists.
 */
public class MusicMineFragment extends Fragment {
    public View rootView;
    public ImageView avatarView;
    public TextView nickNameView;
    public TextView phoneView;
    public ConstraintLayout loginLayout;
    /**
     * Cleared, not disposed, in onDestroyView, so the set still accepts downloads when the view is
     * built again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Wrapping the activity gives the inflated layout Common_VigourTheme whatever the
        // activity's own theme is.
        Context themedContext = new ContextThemeWrapper(getActivity(), R.style.Common_VigourTheme);
        rootView = inflater.cloneInContext(themedContext).inflate(R.layout.music_fragment_mine, container, false);
        avatarView = rootView.findViewById(R.id.mine_account_avatar);
        nickNameView = rootView.findViewById(R.id.mine_account_nick_name);
        phoneView = rootView.findViewById(R.id.mine_account_phone);
        loginLayout = rootView.findViewById(R.id.login_normal_layout);
        // One handler serves all three views and tells them apart by id.
        MineViewClickHandler handler = new MineViewClickHandler();
        new TouchFadeHelper(loginLayout, handler);
        new TouchFadeHelper(rootView.findViewById(R.id.mine_local_view), handler);
        new TouchFadeHelper(rootView.findViewById(R.id.music_collect_view), handler);
        // rootView and the views are assigned above, so both updates pass their null checks.
        updateLoginInfo();
        updateLayoutForScreen();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden tab reappearing may follow a sign-in or sign-out made meanwhile, so the card is
        // rebuilt.
        if (!hidden) {
            updateLoginInfo();
        }
    }

    /**
     * Signed out: the sign-in prompt and the default avatar. Signed in: the account's name, phone
     * and avatar.
     */
    public final void updateLoginInfo() {
        // Calls before onCreateView find no views and do nothing.
        if (rootView == null) {
            return;
        }
        if (!AccountUtil.isLoggedIn()) {
            nickNameView.setText(R.string.music_mine_login);
            phoneView.setText(R.string.music_login_content);
            avatarView.setImageResource(R.drawable.music_ic_account_unlogin);
            loginLayout.setContentDescription(getString(R.string.music_mine_login) + "," + getString(R.string.music_login_content));
            return;
        }
        // The host must be MusicMainActivity with accountBean set; another host throws on the
        // cast.
        AccountBean account = ((MusicMainActivity) requireActivity()).accountBean;
        // Until the account app sends the nickname, the name line shows the masked phone.
        String name = TextUtils.isEmpty(account.getName()) ? account.getPhoneNum() : account.getName();
        nickNameView.setText(name);
        phoneView.setText(account.getPhoneNum());
        loginLayout.setContentDescription(name);
        // Without a photo URL the avatar is left as it was, which may be the signed-out image from
        // an earlier call.
        if (!TextUtils.isEmpty(account.getmPhoto())) {
            AvatarDownloadCallback callback = new AvatarDownloadCallback(this);
            // The request runs on the io scheduler and the result on the main thread; the two
            // consumers share one callback, the first taking the result and the second the error.
            // Each call starts another download, and earlier ones stay in disposables until the
            // view goes.
            disposables.add(ScoreApiClient.getInstance().getScoreApi().getByUrl(account.getmPhoto())
                    .map(new MusicApiDispatcher(7))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MusicMineAvatarConsumer(callback, 0), new MusicMineAvatarConsumer(callback, 1)));
        }
    }

    /**
     * A wide screen, not split, gets wider side margins.
     */
    public final void updateLayoutForScreen() {
        if (rootView == null || getActivity() == null) {
            return;
        }
        // A full window 700dp wide counts as wide; the same window in multi-window or embedded, or
        // a 500dp window, does not.
        boolean wide = !getActivity().isInMultiWindowMode() && !ActivitySplitUtils.isActivityEmbedded(getActivity())
                && getResources().getConfiguration().screenWidthDp >= 600;
        int padding = getResources().getDimensionPixelSize(wide ? R.dimen.music_mine_padding_wide : R.dimen.music_mine_padding);
        // Only the sides change; top and bottom padding from the layout are kept.
        rootView.setPadding(padding, rootView.getPaddingTop(), padding, rootView.getPaddingBottom());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any avatar download still running so it can't reach views that are gone.
        disposables.clear();
    }

    /**
     * Receives the downloaded avatar through MusicMineAvatarConsumer.
     */
    public static final class AvatarDownloadCallback implements ImageDownloadCallback {
        public final MusicMineFragment fragment;

        public AvatarDownloadCallback(MusicMineFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Taps on the account and list rows, passed on by TouchFadeHelper.
     */
    public final class MineViewClickHandler implements TouchFadeHelper.TapCallback {
        public void onClick(View view) {
            // A view with any other id is ignored.
            int id = view.getId();
            if (id == R.id.login_normal_layout) {
                // Called whether or not the user is signed in; AccountUtil decides what to open.
                AccountUtil.toVivoAccount(getActivity());
            } else if (id == R.id.mine_local_view) {
                openList("local");
            } else if (id == R.id.music_collect_view) {
                openList("collect");
            }
        }

        private void openList(String type) {
            Intent intent = new Intent(getActivity(), MusicCollectActivity.class);
            // "local" or "collect" picks which list MusicCollectActivity shows.
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }
}
