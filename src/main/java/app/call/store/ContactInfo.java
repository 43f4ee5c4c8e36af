/*
 * Mutable holder; displayName stays null until set.
 */
package app.call.store;

/** A contact found for a number: its display name. */
public final class ContactInfo {
    public String displayName;
}
