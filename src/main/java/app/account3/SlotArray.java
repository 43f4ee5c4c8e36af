/*
 * Holds ten int slots, with a bitmask recording which slots have been set.
 */
package app.account3;

import java.io.Serializable;

public final class SlotArray {

    public final Serializable values = new int[10];
    public int flags;

    /**
     * Returns slot 7 once it has been set, else 0xFFFF; for example, setSlot(7, 42) sets bit 128,
     * and this then returns 42.
     */
    public final int getSlotValue() {
        return ((flags & 1 << 7) != 0) ? ((int[]) values)[7] : 0xFFFF;
    }

    public final void setSlot(int idx, int value) {
        // Indexes outside 0 to 9 are ignored, which also keeps the shift within range.
        if (idx < 0 || idx >= ((int[]) values).length) {
            return;
        }
        flags = flags | (1 << idx);
        ((int[]) values)[idx] = value;
    }
}
