/*
 * Keeps the registry of commands that are waiting for a result and routes each incoming result to
 * them. CommandServiceManager adds a command here just before sending it. When a result bundle
 * arrives, callBackResult strips the routing keys and hands the rest to every matching command.
 * Each command that receives a result, or the disconnect notice, is then removed, so it is
 * answered at most once.
 */
package command;

import app.util.Va11yLog;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import support.PackageNames;
import common.CollectionUtils;

public final class CommandManager {

    /**
     * Volatile together with the double check in getInstance means a thread that sees the field
     * set also sees a fully built manager, and only one instance is created.
     */
    public volatile static CommandManager instance;
    /**
     * Loops iterate over a snapshot of this list, so calling removeCommand inside callBackResult
     * or callBackDisconnected neither throws nor skips later entries.
     */
    public final CopyOnWriteArrayList<Command> commands = new CopyOnWriteArrayList<>();

    public static CommandManager getInstance() {
        if (instance == null) {
            synchronized (CommandManager.class) {
                if (instance == null) {
                    instance = new CommandManager();
                }
            }
        }
        return instance;
    }

    public void addCommand(Command command) {
        Va11yLog.debug("CommandManager", "addCommand commandID : " + command.commandId);
        commands.add(command);
    }

    public void removeCommand(Command command) {
        Va11yLog.debug("CommandManager", "removeCommand commandID : " + command.commandId);
        commands.remove(command);
    }

    /**
     * hands a result to the waiting commands of its type; a result for this app
     * that is not meant for all only goes to the command with the same id
     **/
    public void callBackResult(String packageName, Bundle bundle) {
        Va11yLog.debug("CommandManager", "callBackResult packageName : " + packageName);
        // The routing keys are read and then removed, so handleResult only sees the payload; all
        // matching commands share this one Bundle instance.
        String commandId = bundle.getString("commandID");
        bundle.remove("commandID");
        String commandType = bundle.getString("commandType");
        bundle.remove("commandType");
        boolean notifyAll = bundle.getBoolean("commandNotifyAll", false);
        bundle.remove("commandNotifyAll");
        // Id matching applies only to results addressed to this app's own package; for any other
        // package, every command of the same type is answered.
        boolean ownPackage = PackageNames.getPackageName(CollectionUtils.getContext()).equals(packageName);
        for (Command command : commands) {
            if (command == null) {
                continue;
            }
            String type = command.commandType;
            if (TextUtils.isEmpty(type) || !type.equals(commandType)) {
                continue;
            }
            // Example: own package, commandNotifyAll absent, result id "pkg_command_4", waiting
            // command id "pkg_command_3": the ids differ, so that command is skipped and stays
            // registered.
            if (ownPackage && !notifyAll
                    && (TextUtils.isEmpty(command.commandId) || !command.commandId.equals(commandId))) {
                continue;
            }
            command.handleResult(bundle);
            CommandManager.getInstance().removeCommand(command);
        }
    }

    /**
     * tells every waiting command that the service is gone
     **/
    public void callBackDisconnected() {
        Va11yLog.debug("CommandManager", "callBackDisconnected");
        Bundle bundle = new Bundle();
        // Every waiting command sees stat -2 with msg "service_disconnected" and is then dropped.
        bundle.putInt("stat", -2);
        bundle.putString("msg", "service_disconnected");
        for (Command command : commands) {
            command.handleResult(bundle);
            CommandManager.getInstance().removeCommand(command);
        }
    }
}
