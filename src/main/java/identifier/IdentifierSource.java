/*
 * Contract for identifier sources: call init with a Context, then query support and the ids.
 */
package identifier;

import android.content.Context;

public interface IdentifierSource {
    String getAaid();

    String getOaid();

    String getVaid();

    void init(Context context);

    boolean isSupported();
}
