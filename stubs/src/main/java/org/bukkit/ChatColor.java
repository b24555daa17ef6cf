// Stand-in for the Paper API: chat colours, each written as the section sign and its code.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), ITALIC('o');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * Removes every colour code from a text.
     */
    public static String stripColor(String text) {
        // A null text throws here, while Bukkit's stripColor returns null.
        return text.replaceAll("\u00a7.", "");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
