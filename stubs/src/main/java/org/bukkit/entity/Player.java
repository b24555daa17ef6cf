// Stand-in for the Paper API: an online player; what the player gets is printed.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private ItemStack itemInHand = new ItemStack(Material.AIR);

    public Player(String name, Location location) {
        super(location, 20);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[to " + name + "] " + message);
    }

    /**
     * Ignores location, volume and pitch and only prints the sound's name, where Bukkit plays it
     * for this player at that location.
     */
    public void playSound(Location location, String sound, float volume, float pitch) {
        Bukkit.getServer().print("[sound to " + name + "] " + sound);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        Bukkit.getServer().print("[effect to " + name + "] " + effect);
        return super.addPotionEffect(effect);
    }
}
