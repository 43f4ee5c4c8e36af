// Stand-in for com.vivo.ic.multiwebview.CommonJsBridge: the page's calls into the app, each with
// the page's callback name and its options.
package com.vivo.ic.multiwebview;

public abstract class CommonJsBridge {
    public abstract void login(String callBack, String options);

    public abstract void share(String callBack, String options);

    public abstract void webViewFull(String fullScreenData, String options);
}
