// Stand-in for the Paper API: whoever types a command and gets its replies.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
