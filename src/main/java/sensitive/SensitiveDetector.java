/*
 * Base for detectors that mask text in a b_2 record. desensitize takes the record's segment list
 * and runs the subclass's match on each non-empty segment text. It shifts each returned span by
 * segment.a and passes the span and masked text to data.a. getPriority gives each subclass a fixed
 * rank.
 */
package sensitive;

import android.text.TextUtils;

import app.mask2.Masker;

import com.vivo.vcodeimpl.desen.b_2;
import com.vivo.vcodeimpl.desen.b_2.b_3;
import com.vivo.vcodeimpl.desen.b_2.c_2;

import java.util.ArrayList;
import java.util.List;

public abstract class SensitiveDetector {
    public final Masker host;

    public SensitiveDetector(Masker host) {
        this.host = host;
    }

    public abstract int getPriority();

    public final void desensitize(b_2 data) {
        List<b_3> segments = data.b();
        // A null or empty segment list leaves the record untouched.
        if (segments == null || segments.size() == 0) {
            return;
        }
        // Loops over a copy, so changes to the original list during the loop do not affect it.
        List<b_3> segs = new ArrayList<>(segments);
        for (b_3 segment : segs) {
            if (segment == null || TextUtils.isEmpty(segment.b)) {
                continue;
            }
            List<c_2> parts = match(segment.b);
            // Null or empty results, such as the ones the stub detectors return, skip the segment.
            if (parts == null || parts.size() == 0) {
                continue;
            }
            for (c_2 part : parts) {
                if (part == null) {
                    continue;
                }
                // match offsets are relative to the segment text
                data.a(
                        part.a + segment.a,
                        part.b + segment.a,
                        part.c);
            }
        }
    }

    public abstract List<c_2> match(String src);
}
