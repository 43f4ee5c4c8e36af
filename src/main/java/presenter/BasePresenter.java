package presenter;

/** A presenter of the account screens: it requests account data for its callback. */
public abstract class BasePresenter {
}
