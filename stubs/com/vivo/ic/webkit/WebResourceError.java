// Stand-in for com.vivo.ic.webkit.WebResourceError: the web container's view of a load error.
package com.vivo.ic.webkit;

public class WebResourceError {
    private final android.webkit.WebResourceError error;

    public WebResourceError(android.webkit.WebResourceError error) {
        this.error = error;
    }

    public CharSequence getDescription() {
        return error.getDescription();
    }
}
