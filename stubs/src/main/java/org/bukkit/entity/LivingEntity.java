// Stand-in for the Paper API: an entity with health, potion effects, attributes and AI.
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private double health;
    private double maxHealth;
    private boolean ai = true;
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);

    public LivingEntity(Location location, double maxHealth) {
        super(location);
        this.health = maxHealth;
        this.maxHealth = maxHealth;
    }

    public double getHealth() {
        return health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    /**
     * Raises or lowers the maximum without healing.
     */
    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    /**
     * Health only drops, floored at 0; Bukkit also fires the damage event and spares invulnerable
     * entities.
     */
    public void damage(double amount) {
        health = Math.max(0, health - amount);
    }

    /**
     * Replaces any effect of the same type.
     */
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    public boolean hasAI() {
        return ai;
    }

    public void setAI(boolean ai) {
        this.ai = ai;
    }

    /**
     * Made on request; Bukkit gives null for one the entity type lacks.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    /**
     * The attributes asked for so far.
     */
    public Collection<AttributeInstance> getAttributes() {
        return attributes.values();
    }
}
