/*
 * Click listener that opens MusicMainActivity with the extra "fragment" set to "ai", but only when
 * TalkBackUtil reports the screen reader enabled for the hosting activity's content resolver;
 * otherwise the click does nothing.
 */
package ai.music.listeners;

import android.content.Intent;
import android.view.View;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.activity.MusicMainActivity;
import com.vivo.accessibility.music.ui.MusicSearchFragment;

import app.util.TalkBackUtil;

public final class AiCommandClickListener implements View.OnClickListener {
    public final MusicSearchFragment fragment;

    public AiCommandClickListener(MusicSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // getActivity() must be non-null here, so clicks must arrive while the fragment is
        // attached.
        if (TalkBackUtil.isTalkBackEnabled(fragment.getActivity().getContentResolver())) {
            Intent intent = new Intent(BaseApplication.appContext, MusicMainActivity.class);
            intent.putExtra("fragment", "ai");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        }
    }
}
