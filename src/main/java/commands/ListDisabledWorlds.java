/*
 * Shows an operator player the disabled-worlds collection as one colored line, or a red notice
 * when it is empty. Non-operators and non-player senders get no reply.
 */
package commands;

import disabledWorlds.DisabledWorldsList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Prints the current in-memory disabled worlds list to the player.
 */
public class ListDisabledWorlds implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        if (sender instanceof Player player)
        {
            if (player.isOp())
            {
                if (DisabledWorldsList.disabledWorlds.isEmpty())
                {
                    String string = ChatColor.RED + "There are currently no disabled worlds!";
                    player.sendMessage(string);
                } else
                {
                    String string = ChatColor.DARK_RED + "Disabled Worlds: ";
                    for (String s : DisabledWorldsList.disabledWorlds)
                    {
                        // Every entry is followed by ", ", so the last one also gets a trailing
                        // separator: worlds a and b give "Disabled Worlds: a, b, " with color
                        // codes between the parts.
                        string = string + ChatColor.RED + s + ChatColor.DARK_RED + ", ";
                    }
                    player.sendMessage(string);
                }
            }
        }
        return true;
    }
}
