/*
 * Subclasses supply request alone, which hands what it gets to the given callback.
 */
package presenter;

import app.account3.PhotoResultCallback;

/** A presenter of the account screens: it requests account data for its callback. */
public abstract class BasePresenter {
    public abstract void request(PhotoResultCallback callback);
}
