/*
 * Lets an operator player add a world name to the shared disabled-worlds collection, which the
 * sculk event listeners check against each world's getName(). A name that is already listed is
 * refused with a red message. The change exists only in that in-memory collection.
 */
package commands;

import disabledWorlds.DisabledWorldsList;

import messages.Message;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to add a world to the disabled worlds list. Updates in-memory list immediately.
 */
public class AddDisabledWorld implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        // Console and other non-player senders fall through silently, and returning true anyway
        // keeps Bukkit from printing the command's usage text.
        if (sender instanceof Player player)
        {
            if (player.isOp() && args != null)
            {
                // With no argument the name stays null, so the bare command reaches the
                // invalid-arguments message instead of failing on an index.
                String worldName = args.length > 0 ? args[0] : null;
                if (worldName != null)
                {

                    if (DisabledWorldsList.disabledWorlds.contains(worldName))
                    {
                        player.sendMessage(ChatColor.RED + "World " + ChatColor.DARK_RED + worldName + ChatColor.RED + " is already on the disabled worlds list!");
                    } else
                    {
                        DisabledWorldsList.disabledWorlds.add(worldName);
                        player.sendMessage(ChatColor.GREEN + "Successfully added world " + ChatColor.DARK_GREEN + worldName + ChatColor.GREEN + " to disabled worlds list!");
                    }
                }else{
                    player.sendMessage(Message.errorInvalidArgs());
                }
            }
        }
        return true;
    }
}
