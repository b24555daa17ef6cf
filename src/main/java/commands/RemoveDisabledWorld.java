/*
 * Lets an operator player remove a world name from the shared disabled-worlds collection, after
 * which the sculk listeners act in that world again. A name that is not listed gets a red notice
 * instead.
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
 * Command to remove a world from the disabled worlds list. Updates in-memory list immediately.
 */
public class RemoveDisabledWorld implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        if (sender instanceof Player player)
        {
            // Non-players and non-operators reach return true without any reply, so Bukkit shows
            // no usage text either.
            if (player.isOp() && args != null)
            {
                // Only the first argument is read, so extra words are ignored, and a missing
                // argument ends at the invalid-arguments message.
                String worldName = args.length > 0 ? args[0] : null;
                if (worldName != null)
                {

                    // Checking membership first decides which message the player sees, since the
                    // result of the removal itself is not read.
                    if (DisabledWorldsList.disabledWorlds.contains(worldName))
                    {
                        DisabledWorldsList.disabledWorlds.remove(worldName);
                        player.sendMessage(ChatColor.GREEN + "Successfully removed world " + ChatColor.DARK_GREEN + worldName + ChatColor.GREEN + " from disabled worlds list!");
                    } else
                    {
                        player.sendMessage(ChatColor.RED + "World " + ChatColor.DARK_RED + worldName + ChatColor.RED + " isn't on the disabled worlds list!");
                    }
                }else{
                    player.sendMessage(Message.errorInvalidArgs());
                }
            }
        }
        return true;
    }
}
