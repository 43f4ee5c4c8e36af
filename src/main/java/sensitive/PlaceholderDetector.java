/*
 * Priority 800 detector whose match always returns null, so desensitize never changes text because
 * of it.
 */
package sensitive;

import app.mask2.Masker;

import com.vivo.vcodeimpl.desen.b_2.c_2;

import java.util.List;

public final class PlaceholderDetector extends SensitiveDetector {
    public PlaceholderDetector(Masker host) {
        super(host);
    }

    @Override
    public int getPriority() {
        return 800;
    }

    @Override
    public List<c_2> match(String src) {
        return null;
    }
}
