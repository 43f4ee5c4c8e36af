/*
 * Priority 1000 detector whose match always returns null, so it never masks anything.
 */
package sensitive;

import app.mask2.Masker;

import com.vivo.vcodeimpl.desen.b_2.c_2;

import java.util.List;

public final class ReservedDetector extends SensitiveDetector {
    public ReservedDetector(Masker host) {
        super(host);
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    @Override
    public List<c_2> match(String src) {
        return null;
    }
}
