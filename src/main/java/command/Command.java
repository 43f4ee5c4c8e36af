package command;

import app.util.Va11yLog;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicLong;


/**
 * a command sent to the account command service
 **/

public abstract class Command {

    public static final AtomicLong idCounter = new AtomicLong(1L);
    public final String commandType;
    public Bundle extras;
    public String packageName;
    /**
     *  id of this command
     **/
    public String commandId;
    /**
     * Class simple name
     **/
    public final String tag = getClass().getSimpleName();

    /**
     * initialize() runs before subclass fields are assigned, so an override must not rely on them.
     */
    public Command() {
        initialize();
        commandType = "getNickNameRealName";
    }

    public abstract void initialize();

    public void fillExtras(Bundle extras) {
    }

    /**
     * create a new invocation package command Bundle
     * and let fillExtras add the command's own values
     **/
    public final void createCommand() {
        Va11yLog.debug(tag, "Command createCommand");
        // Produces ids like "pkg_command_1". The counter is shared by all commands and starts at
        // 1.
        commandId = packageName + "_command_" + idCounter.get();
        idCounter.getAndIncrement();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("commandID", commandId);
        extras.putString("commandType", commandType);
        Va11yLog.debug(tag, "createCommand commandID :" + commandId + ", commandType :" + commandType);
        // Runs last, so subclasses see commandID and commandType already set and could overwrite
        // them.
        fillExtras(extras);
    }

    /**
     * send execute command Bundle
     **/
    public final void execute() {
        Va11yLog.debug(tag, "Command operation");
        // Sends extras as createCommand built them; without createCommand first, extras may be
        // null.
        CommandServiceManager.getInstance().doCommand(packageName, extras);
    }

    /**
     * receive invocation package result
     **/
    public abstract void handleResult(Bundle bundle);

}
