/*
 * Test states that D15 views forward to, and read back from, their D15Layout.
 */
package com.vivo.accessibility.color.d15view.constant;

public enum D15State {
    EMPTY,
    WILL,
    WILL2,
    WILL3,
    WILL4,
    DOING,
    DOING1,
    DOING2,
    DOING3,
    DOING4,
    DONE,
    NEXT;
}
