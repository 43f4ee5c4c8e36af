package domestic;

import account.AccountPhotoPresenter;

/**
 * Fetches the avatar of a mainland system account from the account service.
 */
public class DefaultPhotoPresenter extends AccountPhotoPresenter {
}
