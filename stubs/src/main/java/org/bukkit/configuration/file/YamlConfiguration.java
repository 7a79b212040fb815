// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(r);
        } catch (NoSuchFileException e) {
            return new YamlConfiguration();
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e);
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration c = new YamlConfiguration();
        Object o = new Yaml().load(reader);
        if (o instanceof Map) fill(c, (Map<?, ?>) o);
        return c;
    }

    private static void fill(ConfigurationSection s, Map<?, ?> m) {
        for (Map.Entry<?, ?> e : m.entrySet()) s.set(String.valueOf(e.getKey()), in(e.getValue()));
    }

    @SuppressWarnings("unchecked")
    private static Object in(Object v) {
        // Any map with a "==" key becomes an ItemStack, whatever class it names; Bukkit looks the
        // name up among its registered serializable classes.
        if (v instanceof Map && ((Map<?, ?>) v).containsKey("==")) return ItemStack.deserialize((Map<String, Object>) v);
        if (v instanceof Map) {
            ConfigurationSection s = new ConfigurationSection();
            fill(s, (Map<?, ?>) v);
            return s;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(o instanceof Map && !((Map<?, ?>) o).containsKey("==") ? o : in(o));
            return l;
        }
        return v;
    }

    private static Object out(Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (v instanceof ConfigurationSection) {
            for (Map.Entry<String, Object> e : ((ConfigurationSection) v).getValues(false).entrySet()) m.put(e.getKey(), out(e.getValue()));
            return m;
        }
        if (v instanceof ItemStack) {
            m.put("==", "org.bukkit.inventory.ItemStack");
            m.putAll(((ItemStack) v).serialize());
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(out(o));
            return l;
        }
        return v;
    }

    @Override
    public String saveToString() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(o).dump(out(this));
    }
}
