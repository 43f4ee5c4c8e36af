/*
 * Wraps a package name and a result Bundle so that whichever thread runs it passes both to
 * CommandManager.callBackResult.
 */
package command;

import android.os.Bundle;

/**
 * delivers a received command result
 **/
public final class CommandResultRunnable implements Runnable {

    public final Bundle bundle;
    public final String packageName;

    public CommandResultRunnable(String packageName, Bundle bundle) {
        this.packageName = packageName;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        CommandManager.getInstance().callBackResult(packageName,bundle);
    }
}
