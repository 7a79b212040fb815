// Stand-in for the Bukkit server API.
package org.bukkit.command;

import org.bukkit.ChatColor;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) { super(name, usage); }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public CommandExecutor getExecutor() { return executor; }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // No permission check is made here, and executor errors become a red message; Bukkit's
        // execute tests the command permission and throws CommandException.
        try {
            if (executor == null || !executor.onCommand(sender, this, label, args)) {
                for (String l : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(l);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
        return true;
    }
}
