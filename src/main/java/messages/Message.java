/*
 * Holds the red chat error shown when a command lacks its second argument.
 */
package messages;

import org.bukkit.ChatColor;

public class Message {
    public static String errorInvalidArgs() {
        return ChatColor.RED + "This command requires a second argument!";
    }
}
