/*
 * Declares an empty final subclass of AccountPhotoPresenter with no members of its own.
 */
package app.badge.base;

import account.AccountPhotoPresenter;

public final class BadgeBaseDrawable extends AccountPhotoPresenter {
}
