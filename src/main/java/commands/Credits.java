/*
 * Sends a player three gray lines naming the plugin and its contributors, while other senders get
 * nothing and the command still reports success.
 */
package commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Simple command that prints plugin credits.
 */
public class Credits implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        if (sender instanceof Player player)
        {
            player.sendMessage(ChatColor.GRAY + "Sculk Invasion Plugin");
            // The empty string turns the expression into String concatenation, since two ChatColor
            // values cannot be joined with + on their own.
            player.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "◦ Lead Programmer: ExampleDev");
            player.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "◦ Special Thanks To: ExampleHelper");
        }

        return true;
    }
}
