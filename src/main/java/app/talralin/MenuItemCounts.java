/*
 * Reads the maximum menu item count from an integer resource. The tabletpad resource is used when
 * the responsive state is non-null with deviceMode 2. Any other state, including null, uses the
 * default resource.
 */
package app.talralin;

import android.content.Context;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vlinearmenu.R;
import responsive.ResponsiveState;

public final class MenuItemCounts {
    public static int getMaxItemCount(Context context, ResponsiveState responsiveState) {
        if (responsiveState != null && responsiveState.deviceMode == 2) {
            return VResUtils.getInteger(context, R.integer.torviria_vlinearmenu_tabletpad_max_itemcount_rom13_5);
        }
        return VResUtils.getInteger(context, R.integer.torviria_vlinearmenu_max_itemcount_rom13_5);
    }
}
