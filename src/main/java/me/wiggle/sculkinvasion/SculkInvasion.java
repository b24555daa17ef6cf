/*
 * Serves as the plugin's entry point. On enable it restores the disabled-worlds list, writes
 * config defaults to disk, publishes itself through the static sculkInvasion handle, then
 * registers the event listeners, the optional recipes and four command executors. Other classes
 * read config through that static handle, so it is assigned before listeners and recipes are set
 * up. On disable the disabled-worlds list is saved if it has entries.
 */
package me.wiggle.sculkinvasion;

import commands.AddDisabledWorld;
import commands.Credits;
import commands.ListDisabledWorlds;
import commands.RemoveDisabledWorld;

import disabledWorlds.DisabledWorldsList;

import events.AncientCityLoot;
import events.MobDeathActivateSculk;
import events.SculkAmbientSpread;
import events.SculkBlockBuff;
import events.TechnicalEvents;
import events.WardenBuffs;

import items.ItemManager;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class SculkInvasion extends JavaPlugin {

	/**
	 * Fetched while the plugin is being constructed; copyDefaults in onEnable is applied to this
	 * same object.
	 */
	FileConfiguration config = getConfig();

	public SculkInvasion() { }

	/**
	 * Static handle used by other classes to reach config and the scheduler; it is null until
	 * onEnable assigns it.
	 */
	public static Plugin sculkInvasion;

	/**
	 * Static map from block location to an integer, shared across the plugin and not cleared in
	 * onDisable.
	 */
	public static HashMap<Location, Integer> sculkProgress = new HashMap<>();

	@Override
	public void onEnable() {

		DisabledWorldsList.restoreDisabledWorlds();

		// Copies bundled default keys into the loaded config and saves it, so keys read later,
		// such as the recipe and ambient-bloom flags, have values even if the file on disk lacks
		// them.
		config.options().copyDefaults(true);
		saveConfig();

		/* register singleton/static version of the plugin */
        sculkInvasion = this;

		/* registers events */
		initializeListeners();

		// Must follow the assignment of sculkInvasion, because ItemManager.init reads config
		// through that static field.
		initializeRecipes();

		/* registers commands */
		initializeCommands();

		Bukkit.getConsoleSender().sendMessage("[SculkInvasion] Enabled SculkInvasion v1.0-SNAPSHOT!");
		Bukkit.getConsoleSender().sendMessage("[SculkInvasion] Created by ExampleDev!");
	}

	public void initializeRecipes() {
        ItemManager.init();
	}

	public void initializeListeners() {
		/*  add other listeners here lol !! */

		getServer().getPluginManager().registerEvents(new TechnicalEvents(), this);
		getServer().getPluginManager().registerEvents(new AncientCityLoot(), this);
		getServer().getPluginManager().registerEvents(new MobDeathActivateSculk(), this);
		getServer().getPluginManager().registerEvents(new SculkBlockBuff(), this);
		getServer().getPluginManager().registerEvents(new WardenBuffs(), this);

		// Read once at enable time, so changing this flag takes effect only when the plugin is
		// enabled again.
		boolean sculkAmbientSpreadEnabled = sculkInvasion.getConfig().getBoolean("sculkCatalystCanAmbientBloom");

		if(sculkAmbientSpreadEnabled) {
			getServer().getPluginManager().registerEvents(new SculkAmbientSpread(), this);
		}
	}

	public void initializeCommands() {
		// getCommand returns null for a name not declared in plugin.yml, so each of these four
		// names must be declared there.
		this.getCommand("credits").setExecutor(new Credits());
		this.getCommand("listdisabledworlds").setExecutor(new ListDisabledWorlds());
		this.getCommand("adddisabledworld").setExecutor(new AddDisabledWorld());
		this.getCommand("removedisabledworld").setExecutor(new RemoveDisabledWorld());
	}

	/**
	 * Returns the config object captured at construction.
	 */
	public FileConfiguration getConfigFile() {
		return config;
	}

	@Override
	public void onDisable() {
		if(!DisabledWorldsList.disabledWorlds.isEmpty()){
			/* only write the file when there are entries, so no empty file is created */

			DisabledWorldsList.saveDisabledWorlds();
		}
	}

}
