package app.talralin;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vlinearmenu.VTalraLinView;

public final class MenuScrollListener extends RecyclerView.OnScrollListener {
    public final VTalraLinView menuView;

    public MenuScrollListener(VTalraLinView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Skipped entirely while the dim layer is off.
        if (!this.menuView.dimLayerVisible) {
            return;
        }
        // The direction is -1 under RTL, so the check always looks toward the layout's end. The dim layer is
        // visible only while more content lies that way.
        boolean canScrollHorizontally = this.menuView.recyclerView.canScrollHorizontally(VDisplayUtils.isRtl(this.menuView.context) ? -1 : 1);
        if (canScrollHorizontally) {
            VViewUtils.setVisibility(this.menuView.dimLayer, View.VISIBLE);
        } else {
            VViewUtils.setVisibility(this.menuView.dimLayer, View.GONE);
        }

        // The layout request is posted so it runs after the current scroll callback, not inside
        // it.
        this.menuView.maxWidthLayout.post(new Runnable() {
            @Override
            public void run() {
                menuView.maxWidthLayout.requestLayout();
            }
        });
    }
}
