/*
 * Keeps every string except the exact, case-sensitive text "signature"; null passes.
 */
package app.call;

import java.util.function.Predicate;

/**过滤signature键
 */
public final class SignatureFilter implements Predicate<String> {

    @Override
    public boolean test(String key) {
        return !"signature".equals(key);
    }

}
