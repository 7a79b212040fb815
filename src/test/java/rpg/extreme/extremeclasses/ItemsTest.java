/*
 * Checks the plug-in's item handling. It covers lore lines for level, damage range, attributes and
 * a durability counter, and how durability wears on block breaks, hits and damage taken. It also
 * covers items being restored or removed when they break, random damage within the lore range and
 * the fallbacks when that line is missing, loading items.yml with an unknown rarity, and class
 * rules cancelling crafting and use.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rpg.extreme.extremeclasses.items.ItemData;
import rpg.extreme.extremeclasses.items.ItemDataHandler;

public class ItemsTest extends PluginTest {
	Player a;

	@BeforeEach
	void alice() {
		a = join("Alice");
	}

	<T extends Event> T call(T e) {
		server.getPluginManager().callEvent(e);
		return e;
	}

	ItemStack item(String name) {
		return plugin.getItemDataHandler().getItemData(name).customize();
	}

	/**
	 * Returns the lore with colour codes removed, so its lines compare with msg() text.
	 */
	static List<String> lore(ItemStack i) {
		List<String> l = new ArrayList<String>();
		for (String s : i.getItemMeta().getLore()) {
			l.add(ChatColor.stripColor(s));
		}
		return l;
	}

	/**
	 * Breaks the block at 0, 63, 0 as the player, which wears the item in hand.
	 */
	void breakBlock() {
		World w = a.getWorld();
		call(new BlockBreakEvent(w.getBlockAt(0, 63, 0), a));
	}

	/** A plain item whose only lore line is the durability counter. */
	static ItemStack withDurability(Material type, String counter) {
		ItemStack i = new ItemStack(type);
		ItemMeta m = i.getItemMeta();
		// Writes the counter with the same label and green colour as the plug-in's own lines, so
		// it is read as a durability line.
		m.setLore(Arrays.asList(ExtremeClasses.getMensaje(102) + ": " + ChatColor.GREEN + counter));
		i.setItemMeta(m);
		return i;
	}

	@Test
	void loreDurabilityWearsAndASpentItemWithoutNativeDurabilityBreaks() {
		ItemStack pick = item("WornPickaxe");
		a.setItemInHand(pick);
		breakBlock();
		// One break takes the counter from 20/20 to 19/20, and the native durability follows its
		// proportion.
		assertEquals(msg(102) + ": 19/20", lore(pick).get(1));
		// 131 - 131 x 19/20
		assertEquals(6, pick.getDurability());
		((LivingEntity) a.getWorld().spawnEntity(a.getLocation(), EntityType.ZOMBIE)).damage(1, a);
		// Hitting a zombie wears the held item once more.
		assertEquals(msg(102) + ": 18/20", lore(pick).get(1));
		a.getInventory().setHelmet(withDurability(Material.IRON_HELMET, "10/10"));
		// Taking a hit wears worn armour: the helmet goes from 10/10 to 9/10.
		a.damage(1, a.getWorld().spawnEntity(a.getLocation(), EntityType.ZOMBIE));
		assertEquals(msg(102) + ": 9/10", lore(a.getInventory().getHelmet()).get(0));
		ItemStack blade = item("HeroBlade");
		blade.setDurability((short) 40);
		a.setItemInHand(blade);
		// After a break the HeroBlade equals a fresh one, so its native damage of 40 has been
		// reset.
		breakBlock();
		assertEquals(item("HeroBlade"), blade);
		blade.setDurability((short) 40);
		// A break event for the HeroBlade leaves a fresh copy in slot 1, while one for the pickaxe
		// leaves slot 2 empty.
		call(new PlayerItemBreakEvent(a, blade));
		assertEquals(item("HeroBlade"), a.getInventory().getItem(1));
		call(new PlayerItemBreakEvent(a, pick));
		assertNull(a.getInventory().getItem(2));
		// A stick has no native durability, so spending its last lore point removes it from the
		// hand and plays the break sound.
		a.setItemInHand(withDurability(Material.STICK, "1/5"));
		breakBlock();
		assertEquals(Material.AIR, a.getItemInHand().getType());
		assertTrue(a.getWorld().recorded.contains("SOUND ITEM_BREAK"));
	}

	@Test
	void loreCarriesLevelDamageAttributesAndDurability() {
		ItemStack sword = item("BronzeSword");
		// BronzeSword lore: level 0, damage 2 - 4, and +2 of the attribute named by message 23.
		assertEquals(Arrays.asList(msg(30) + " 0", msg(100) + ": 2 - 4", "+2 " + msg(23)), lore(sword));
		assertEquals(msg(105), lore(item("HeroBlade")).get(3));
		assertEquals(msg(102) + ": 100/100", lore(item("HunterBow")).get(2));
		Set<Double> seen = new HashSet<Double>();
		// 200 draws make it near certain that each whole value from 2 to 4 appears, and the set
		// proves that no other value does.
		for (int i = 0; i < 200; i++) {
			seen.add(ItemData.getItemDamage(sword));
		}
		assertEquals(new HashSet<Double>(Arrays.asList(2.0, 3.0, 4.0)), seen);
		// no damage line: basicDamages.yml, else base-damage
		assertEquals(6.0, ItemData.getItemDamage(item("HunterBow")));
		// A plain iron sword gets 6, and a stick or an empty hand gets 1.
		assertEquals(6.0, ItemData.getItemDamage(new ItemStack(Material.IRON_SWORD)));
		assertEquals(1.0, ItemData.getItemDamage(new ItemStack(Material.STICK)));
		assertEquals(1.0, ItemData.getItemDamage(a.getItemInHand()));
	}

	@Test
	void anItemWithAnUnknownRarityIsLeftOutAndTheOthersStillLoad() throws Exception {
		Path f = plugin.getDataFolder().toPath().resolve("items/items.yml");
		// Only the first rarity entry becomes unknown; a freshly built handler leaves BronzeSword
		// out but still loads HunterBow.
		WorldTest.write(f, new String(Files.readAllBytes(f), "UTF-8").replaceFirst("rarity: \\w+", "rarity: SHINY"));
		ItemDataHandler h = new ItemDataHandler(plugin);
		assertNull(h.getItemData("BronzeSword"));
		assertNotNull(h.getItemData("HunterBow"));
	}

	@Test
	void theClassRefusesRecipesAndItemsItDoesNotPermit() {
		// Permits every recipe except DIAMOND_SWORD.
		plugin.getClassesDataHandler().getClassData("ExampleClass").setPermittedRecipes(Arrays.asList("*", "-DIAMOND_SWORD"));
		host.output().clear();
		assertTrue(call(new CraftItemEvent(new Recipe(new ItemStack(Material.DIAMOND_SWORD)), a, ClickType.LEFT)).isCancelled());
		assertFalse(call(new CraftItemEvent(new Recipe(new ItemStack(Material.IRON_SWORD)), a, ClickType.LEFT)).isCancelled());
		assertTrue(call(new PlayerInteractEvent(a, Action.RIGHT_CLICK_AIR, new ItemStack(Material.DIAMOND_SWORD), null, null)).isCancelled());
		assertFalse(call(new PlayerInteractEvent(a, Action.RIGHT_CLICK_AIR, new ItemStack(Material.IRON_SWORD), null, null)).isCancelled());
		// Only the two refusals print: message 137 for the craft, then message 132 for the
		// interaction.
		assertEquals(Arrays.asList("[Alice] " + msg(137), "[Alice] " + msg(132)), host.output());
	}
}
