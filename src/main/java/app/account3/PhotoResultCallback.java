package app.account3;

/** Receives the account photo that AccountPhotoPresenter fetches. */
public interface PhotoResultCallback {
}
