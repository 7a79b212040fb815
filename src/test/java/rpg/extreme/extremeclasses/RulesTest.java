/*
 * Checks game rules and the message tables. It covers class permission lists with "*" and "-"
 * exceptions, skill ranks that follow the level, the eight hotkey slots, experience and levelling
 * up to level 20, and placeholder filling. It also checks that each language file holds all 240
 * messages with exactly the placeholders the source code fills.
 */
package rpg.extreme.extremeclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import rpg.extreme.extremeclasses.classes.ClassData;
import rpg.extreme.extremeclasses.players.PlayerData;

public class RulesTest extends PluginTest {
	@Test
	void classWeaponArmourAndRecipeRules() {
		ClassData c = plugin.getClassesDataHandler().getClassData("exampleclass");
		assertFalse(c.isWeaponPermitted("DIAMOND_SWORD"));
		assertTrue(c.isWeaponPermitted("IRON_SWORD"));
		assertFalse(c.isArmorPermitted("IRON_HELMET"));
		assertTrue(c.isArmorPermitted("GOLD_BOOTS"));
		// The example class's armour rules do not block IRON_SWORD.
		assertTrue(c.isArmorPermitted("IRON_SWORD"));
		c = new ClassData(plugin);
		// A "*" list with "-X" entries inverts: the weapon and armour lists forbid everything but
		// BOW and LEATHER items, and the recipe list permits everything but TNT.
		c.setNoPermittedWeapons(Arrays.asList("*", "-BOW"));
		c.setNoPermittedArmors(Arrays.asList("*", "-LEATHER"));
		c.setPermittedRecipes(Arrays.asList("*", "-TNT"));
		assertTrue(c.isWeaponPermitted("BOW"));
		assertFalse(c.isWeaponPermitted("STICK"));
		// -LEATHER matches LEATHER_LEGGINGS, so an entry is not compared against the whole name.
		assertTrue(c.isArmorPermitted("LEATHER_LEGGINGS"));
		assertFalse(c.isArmorPermitted("GOLD_CHESTPLATE"));
		assertFalse(c.isRecipePermitted("TNT"));
		assertTrue(c.isRecipePermitted("STICK"));
		// Without "*", only the listed recipes are permitted.
		c.setPermittedRecipes(Arrays.asList("STICK"));
		assertTrue(c.isRecipePermitted("STICK"));
		assertFalse(c.isRecipePermitted("TNT"));
		assertNull(plugin.getClassesDataHandler().getClassData("Nope"));
	}

	@Test
	void skillRanksFollowLevelAndHotkeySlotsFill() {
		Player a = join("Alice");
		PlayerData d = data(a);
		run("Alice /skill addbar Heal");
		host.output().clear();
		// 100 exp reaches level 1, printing the level-up and Heal's rank-up, and the hotkey item's
		// lore then shows level 1.
		d.giveExp(100);
		assertTrue(host.output().containsAll(Arrays.asList("[Alice] " + msg(142, "1"), "[Alice] " + msg(143, "Heal", "1"))), host.output().toString());
		assertEquals(1, d.getSkill("Heal").getLevel());
		assertEquals(5, d.getSkills().size());
		assertEquals(msg(30) + ": 1", ChatColor.stripColor(a.getInventory().getItem(0).getItemMeta().getLore().get(0)));
		// At level 2, Heal rises to rank 2 while Lightning stays at 1, and the hotkey item in slot
		// 0 is removed.
		run("console /char setlevel 2 Alice");
		assertEquals(2, d.getSkill("Heal").getLevel());
		assertEquals(1, d.getSkill("Lightning").getLevel());
		assertEquals(5, d.getSkills().size());
		assertNull(a.getInventory().getItem(0));
		// At level 0, Heal falls back to rank 0.
		run("console /char setlevel 0 Alice");
		assertEquals(0, d.getSkill("Heal").getLevel());
		a.getInventory().setHeldItemSlot(0);
		// With slot 0 held, eight addbar calls fill hotkeys 0 to 7, a ninth gets message 144, and
		// slot 8 stays free.
		for (int i = 0; i < 8; i++)
			run("Alice /skill addbar Heal");
		assertEquals(Arrays.asList("[Alice] " + msg(144)), run("Alice /skill addbar Heal"));
		assertEquals("Heal", d.getSkillHotkey(7));
		assertNull(d.getSkillHotkey(8));
		assertNull(a.getInventory().getItem(8));
	}

	@Test
	void experienceLevelsUpAndStopsAtMaxLevel() {
		Player a = join("Alice");
		PlayerData d = data(a);
		// 60 and then 60 more make 120; the first level costs 100, leaving 20, and the next level
		// needs 150.
		d.giveExp(60);
		assertEquals(0, d.getLevel());
		host.output().clear();
		d.giveExp(60);
		assertEquals(Arrays.asList("[Alice] " + msg(141, "60.0"), "[Alice] " + msg(142, "1")), host.output().subList(0, 2));
		assertEquals(1, a.getLevel());
		assertEquals(20, d.getExp(), 1e-6);
		assertEquals(150, d.getExpTonextLevel(), 1e-6);
		// Level 1 also raises intellect to 13 and max health to 33.
		assertEquals(13, d.getIntellect());
		assertEquals(33, a.getMaxHealth(), 1e-9);
		run("console /char setlevel 19 Alice");
		// From level 19, the amount needed plus 5 reaches level 20, where exp is set to 0 and
		// further exp is ignored without a message.
		d.giveExp((float) d.getExpTonextLevel() + 5);
		assertEquals(20, d.getLevel());
		assertEquals(0, d.getExp(), 1e-6);
		host.output().clear();
		d.giveExp(50);
		assertEquals(0, d.getExp(), 1e-6);
		assertTrue(host.output().isEmpty());
	}

	@Test
	void placeholdersFillInOrder() {
		// $n takes the n-th value, and a repeated placeholder is filled each time.
		assertEquals("b|a|b", ExtremeClasses.sustituirVariables("a b".split(" "), "$2|$1|$2"));
		// A placeholder with no value stays as written.
		assertEquals("x $2", ExtremeClasses.sustituirVariables(new String[]{"x"}, "$1 $2"));
	}

	@Test
	void languageFilesHoldEveryMessageWithThePlaceholdersItsCallsFill() throws Exception {
		Map<Integer, Integer> k = new HashMap<Integer, Integer>();
		List<String> bad = new ArrayList<String>();
		// Message 38 starts with one value; a source call giving it another count is reported.
		k.put(38, 1);
		StringBuilder src = new StringBuilder();
		// Reads every main source file, relative to the working directory, into one text.
		List<Path> files = Files.walk(Paths.get("src/main/java")).filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
		for (Path p : files)
			src.append(new String(Files.readAllBytes(p), "UTF-8"));
		// Finds each sustituirVariables(new String[]{...}, N) call; DOTALL lets the values span
		// lines.
		Matcher m = Pattern.compile("sustituirVariables\\(\\s*new String\\[\\]\\s*\\{(.*?)\\}\\s*,\\s*(\\d+)\\)", Pattern.DOTALL).matcher(src);
		while (m.find()) {
			// Counts the values by commas outside parentheses, so {a, f(b, c)} gives 2.
			int n = 1, depth = 0;
			for (char ch : m.group(1).toCharArray())
				if (ch == '(')
					depth++;
				else if (ch == ')')
					depth--;
				else if (ch == ',' && depth == 0)
					n++;
			Integer old = k.put(Integer.valueOf(m.group(2)), n);
			// The same message number filled with different counts in different calls is reported.
			if (old != null && old != n)
				bad.add(m.group(2) + " filled with " + old + " and " + n + " values");
		}
		for (String lang : new String[]{"EN", "ES"}) {
			Map<String, Object> y = new Yaml().load(getClass().getResourceAsStream("/languages/" + lang + ".yml"));
			Map<Integer, String> byN = new HashMap<Integer, String>();
			for (Map.Entry<String, Object> e : y.entrySet())
				assertNull(byN.put(Integer.valueOf(e.getKey().split("_")[0]), (String) e.getValue()), e.getKey());
			assertEquals(240, byN.size(), lang);
			for (int i = 0; i < 240; i++) {
				String s = byN.get(i);
				assertNotNull(s, lang + " " + i);
				// For a count k, $1 to $k must appear and $(k+1) must not; for k = 2, $1 and $2
				// must appear and $3 must not.
				for (int j = 1; j <= k.getOrDefault(i, 0) + 1; j++)
					if (j <= k.getOrDefault(i, 0) != s.contains("$" + j))
						bad.add(lang + " " + i + ": " + s);
				if (lang.equals("EN"))
					assertEquals(ChatColor.translateAlternateColorCodes('&', s), ExtremeClasses.getMensaje(i));
			}
		}
		// Problems are collected first, so one failure lists all of them.
		assertEquals(new ArrayList<String>(), bad);
	}
}
