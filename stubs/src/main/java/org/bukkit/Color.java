// Stand-in for the Paper API: an RGB colour.
package org.bukkit;

public final class Color {
    public static final Color BLUE = fromRGB(0, 0, 255);
    public static final Color GRAY = fromRGB(128, 128, 128);
    public static final Color GREEN = fromRGB(0, 128, 0);
    public static final Color YELLOW = fromRGB(255, 255, 0);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    /**
     * No 0 to 255 check here, unlike Bukkit, which throws for such a channel.
     */
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red << 16 | green << 8 | blue);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Color color && color.rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
