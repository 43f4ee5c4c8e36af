/*
 * An immutable holder for a search key with its class name, action and extra. The constructor
 * takes key, className, action, extra, which differs from the order the fields are declared in.
 */
package com.vivo.accessibility.searsh;

public final class SearchKeyInfo {

    public final String action;

    public final String className;

    public final String extra;

    public final String key;

    public SearchKeyInfo(String key, String className, String action, String extra) {
        this.key = key;
        this.className = className;
        this.action = action;
        this.extra = extra;
    }

}
