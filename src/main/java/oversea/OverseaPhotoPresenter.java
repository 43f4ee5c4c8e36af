package oversea;

import account.AccountPhotoPresenter;

/**
 * Fetches the avatar of an account outside the mainland; the request is the same, the service
 * answers for the account's region.
 */
public class OverseaPhotoPresenter extends AccountPhotoPresenter {
}
