/*
 * Declares a contract, extending h0_2, that exposes one read-only w_2 property.
 */
package app.signature

import b7.h0_2
import h7.w_2

interface TypeProvider : h0_2 {
    val type: w_2
}
