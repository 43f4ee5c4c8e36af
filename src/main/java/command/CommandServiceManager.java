/*
 * Holds the single binding to the remote command service. When the bind completes, the connection
 * turns the IBinder into a CommandService and registers the callback under this app's package
 * name. It then moves each queued pending command into CommandManager and sends it, after which
 * the queue is emptied. doCommand forwards a command bundle through the bound service. On
 * disconnect the service reference is cleared and every waiting command is failed through
 * CommandManager.
 */
package command;

import app.util.Va11yLog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

import aidl.CommandService;
import aidl.ServiceCallbackBase;
import support.PackageNames;
import common.CollectionUtils;

/**
 * command Service manager
 */
public final class CommandServiceManager {

    /**
     * Volatile with the double check in getInstance so only one manager exists and other threads
     * see it fully built.
     */
    public volatile static CommandServiceManager instance;
    /**
     * Commands held until the service is bound; emptied only after registration and sending
     * succeed.
     */
    public final ArrayList<Command> pendingCommands;
    public final CommandServiceConnection connection;
    public final CommandCallback callback;
    /**
     * Null until onServiceConnected and set back to null on disconnect.
     */
    public CommandService service;
    public boolean connected;

    public static CommandServiceManager getInstance() {
        if (instance == null) {
            synchronized (CommandServiceManager.class) {
                if (instance == null) {
                    instance = new CommandServiceManager();
                }
            }
        }
        return instance;
    }

    public CommandServiceManager() {
        pendingCommands = new ArrayList<>();
        connection = new CommandServiceConnection();
        callback = new CommandCallback();
    }

    /**
     * run packageClientCommand
     */
    public void doCommand(String packageName, Bundle params) {
        Va11yLog.debug("CommandServiceManager", "doCommand packageName : " + packageName);
        try {
            // While service is null, the NullPointerException is caught and logged here, so the
            // command is not sent and no error reaches the caller.
            service.doCommand(params, packageName);
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("CommandServiceManager", "", e);
        }
    }

    /**
     * registers the callback once bound and sends the pending commands
     */
    public final class CommandServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Va11yLog.debug("CommandServiceManager", "onServiceConnected");
            CommandServiceManager.this.service = CommandService.CommandServiceStub.asInterface(service);
            try {
                // If registration throws, no pending command is sent, the queue is kept and
                // connected stays false.
                CommandServiceManager.this.service.registerCallback(PackageNames.getPackageName(CollectionUtils.getContext()), callback);
                for (Command command : pendingCommands) {
                    if (command != null) {
                        // The command is registered before it is sent, so a result that comes back
                        // quickly already finds it in CommandManager.
                        CommandManager.getInstance().addCommand(command);
                        command.execute();
                    }
                }
                pendingCommands.clear();
                connected = true;
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("CommandServiceManager", "", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Va11yLog.debug("CommandServiceManager", "onServiceDisconnected");
            // The parameter here is name, so service refers to the outer manager's field.
            service = null;
            connected = false;
            CommandManager.getInstance().callBackDisconnected();
        }
    }

    /**
     * command CallBack
     */
    public final class CommandCallback extends ServiceCallbackBase {
    }
}
