package app.model;

import com.torviria.widget.navigation.VBottomNavigationView;
import com.vivo.accessibility.music.activity.MusicMainActivity;

/**
 * A bottom navigation item listener that only stores the main activity it was created with. It
 * declares no methods of its own.
 */
public final class MusicMainNavigationListener implements VBottomNavigationView.ItemSelectedListener {
    public final MusicMainActivity activity;

    public MusicMainNavigationListener(MusicMainActivity activity) {
        this.activity = activity;
    }
}
