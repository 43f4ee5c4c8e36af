/*
 * Span click target that opens MusicMainActivity with the extra "fragment" set to "ai" and
 * FLAG_ACTIVITY_NEW_TASK, started through the search fragment; unlike the plain click listener it
 * does not check TalkBackUtil first.
 */
package ai.music.listeners;

import android.content.Intent;
import android.view.View;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.activity.MusicMainActivity;
import com.vivo.accessibility.music.ui.MusicSearchFragment;

import span.ClickTargetBase;

public final class AiCommandSingleClickListener extends ClickTargetBase {
    public final MusicSearchFragment fragment;

    public AiCommandSingleClickListener(MusicSearchFragment fragment, int param2, int paramInt2) {
        // The two ints go to ClickTargetBase unchanged.
        super(param2, paramInt2);
        this.fragment = fragment;
    }

    @Override
    public final void onSpanClick(View view) {
        Intent intent = new Intent(BaseApplication.appContext, MusicMainActivity.class);
        intent.putExtra("fragment", "ai");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
