// Stand-in for the Paper API: a namespaced key, equal to any key of the same namespace and name.
package org.bukkit;

/**
 * No character checks, unlike Bukkit.
 */
public record NamespacedKey(String namespace, String key) {
    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
