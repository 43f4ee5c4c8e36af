/*
 * Chooses one IdentifierSource when constructed and forwards every call to it unchanged, so init
 * and the getters always reach the same source.
 */
package supplier;

import android.content.Context;

import identifier.IdentifierSource;
import identifier.IdentifierWrapper;
import identifier.VivoIdentifier;

import support.PackageNames;

/**
 * The device's anonymous identifiers (OAID, VAID, AAID): from the system on the maker's phones
 * when preferred, else from the MSA SDK, which answers within the given seconds.
 */
public final class IdentifierSupplier implements IdentifierSource {
    public final IdentifierSource source;

    public IdentifierSupplier(int preferSystem, int timeoutSeconds) {
        // Only preferSystem 1 on the maker's phones picks the system source; any other value or
        // device takes the wrapper, and timeoutSeconds reaches only the wrapper.
        source = preferSystem == 1 && PackageNames.isVivoPhone() ? new VivoIdentifier() : new IdentifierWrapper(timeoutSeconds);
    }

    @Override
    public void init(Context context) {
        source.init(context);
    }

    @Override
    public boolean isSupported() {
        return source.isSupported();
    }

    @Override
    public String getOaid() {
        return source.getOaid();
    }

    @Override
    public String getVaid() {
        return source.getVaid();
    }

    @Override
    public String getAaid() {
        return source.getAaid();
    }
}
