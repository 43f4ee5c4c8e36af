package app.hear.listeners;

import com.vivo.accessibility.hear.activity.CommonWordActivity;

import app.callback2.ActionCallback;

/**
 * ActionCallback implementation to update the CommonWordActivity state when an action is executed.
 */
public final class CommonWordInitCallback implements ActionCallback {
    /**
     * Reference to the CommonWordActivity instance associated with this callback.
     */
    public final CommonWordActivity activity;

    /**
     * Constructor for CommonWordInitCallback.
     *
     * @param activity The CommonWordActivity instance to be associated with this callback.
     */
    public CommonWordInitCallback(CommonWordActivity activity) {
        this.activity = activity;
    }

    /**
     * Executes the callback's action.
     */
    @Override
    public void execute() {
        CommonWordActivity activity = this.activity;
        // Once ignoreDataChange is true, CommonWordObserver stops reloading the list on content
        // changes.
        activity.ignoreDataChange = true;
    }
}
