package rpg.extreme.extremeclasses.players;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.classes.ClassData;

/**
 * Keeps one PlayerData per online player. Each player's data is read from players/NAME.yml in the
 * data folder when they join and written back there when they leave.
 */
public class PlayersDataHandler 
{
	private ExtremeClasses plugin;
	
	private ArrayList<PlayerData> playersData = new ArrayList<PlayerData>();
	
	/**
	 * Players already online (for example after a reload) are loaded here, since no join event
	 * will be raised for them.
	 */
	public PlayersDataHandler(ExtremeClasses plugin)
	{
		this.plugin = plugin;
		
		for(Player p : plugin.getServer().getOnlinePlayers())
		{
			loadPlayerData(p);
		}
	}
	
	/**
	 * Loads the player's file, or gives a player with no file the default class at its minimum
	 * level. The steps follow the order PlayerData needs: attributes before the power source
	 * (mana's maximum comes from level and intellect), hotkeys before the skills (reloadSkills
	 * rebuilds the bound items) and the skills before their cooldowns.
	 */
	public void loadPlayerData(Player p)
	{
		// The file is named after the player's name exactly as the server reports it.
		File playerFile = new File(plugin.getDataFolder(), "players/" + p.getName() + ".yml");
		
		PlayerData pData = new PlayerData();
		pData.setPlugin(plugin);
		pData.setName(p.getName());
		
		if(playerFile.exists())
		{
			FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
			
			pData.setEntityClass(playerConfig.getString("class"));
			pData.setLevel(playerConfig.getInt("level"));
			// Exp is read back as a double and narrowed to PlayerData's float.
			pData.setExp((float) playerConfig.getDouble("exp"));
			pData.reloadAttributes();
			
			// The class named in the file must still exist in the classes handler.
			ClassData cData = plugin.getClassesDataHandler().getClassData(pData.getEntityClass());
			pData.setPowerSource(cData.getPowerSource(), playerConfig.getInt("power"));
			
			// A free slot is saved as an empty string and becomes null again here.
			String[] hotkeys = new String[9];
			List<String> hotkeysList = playerConfig.getStringList("hotkeys");
			// A shorter list leaves the remaining slots null. Entries past the ninth are ignored.
			for(int i = 0; i < 9 && i < hotkeysList.size(); i++)
			{
				if(!hotkeysList.get(i).isEmpty())
				{
					hotkeys[i] = hotkeysList.get(i);
				}
			}
			pData.setSkillsHotkeys(hotkeys);
			
			pData.reloadSkills(false);
			pData.reloadCoolDowns(playerConfig.getStringList("cooldowns"));
		}
		else
		{
			ClassData cData = plugin.getClassesDataHandler().getDefaultClassData();
			
			pData.setEntityClass(cData.getName());
			pData.setLevel(cData.getMinLevel());
			pData.setExp(0);
			pData.reloadAttributes();
			
			// A new player starts with a full bar, except fury, which starts empty.
			String powerSource = cData.getPowerSource();
			if(powerSource.equalsIgnoreCase("mana"))
			{
				// The mana maximum is only known once the Mana object exists, so it is created at
				// 0 and then filled.
				pData.setPowerSource(powerSource, 0);
				pData.getPowerSource().setValue(pData.getPowerSource().getMaxValue());
			}
			else if(powerSource.equalsIgnoreCase("energia") || powerSource.equalsIgnoreCase("energy"))
			{
				// The Energy constructor caps this at max-energy anyway.
				pData.setPowerSource(powerSource, plugin.getConfig().getInt("energy.max-energy"));
			}
			else
			{
				pData.setPowerSource(powerSource, 0);
			}
			
			pData.setSkillsHotkeys(new String[9]);
			pData.reloadSkills(false);
		}
		
		// swapClass compares the vanilla level with the class minimum, so both must agree.
		p.setLevel(pData.getLevel());
		
		playersData.add(pData);
	}
	
	public PlayerData getPlayerData(Player p)
	{
		for(PlayerData pData : playersData)
		{
			// Case-insensitive, first match wins. The result is null for a player that was never
			// loaded.
			if(pData.getName().equalsIgnoreCase(p.getName()))
			{
				return pData;
			}
		}
		
		return null;
	}
	
	public ArrayList<PlayerData> getAllPlayersData()
	{
		// This is the handler's own list, so changes to it change the handler.
		return playersData;
	}
	
	/**
	 * Writes the player's data to players/NAME.yml and then forgets it. The player is forgotten
	 * only if the file was written.
	 */
	public void removePlayerData(Player p) throws IOException
	{
		// The player must have been loaded here; otherwise pData is null.
		PlayerData pData = this.getPlayerData(p);
		
		File playerFile = new File(plugin.getDataFolder(), "players/" + p.getName() + ".yml");
		FileConfiguration playerConfig = new YamlConfiguration();
		
		playerConfig.set("class", pData.getEntityClass());
		playerConfig.set("level", pData.getLevel());
		playerConfig.set("exp", pData.getExp());
		// The fraction is dropped, so a saved 87.6 comes back as 87.
		playerConfig.set("power", (int) pData.getPowerSource().getValue());
		
		List<String> hotkeysList = new ArrayList<String>();
		for(int i = 0; i < 9; i++)
		{
			if(pData.getSkillHotkey(i) != null)
			{
				hotkeysList.add(pData.getSkillHotkey(i));
			}
			else
			{
				// Empty strings keep all nine slots, so the indexes line up again when
				// loadPlayerData reads them.
				hotkeysList.add("");
			}
		}
		playerConfig.set("hotkeys", hotkeysList);
		playerConfig.set("cooldowns", pData.getCoolDowns());
		
		playerConfig.save(playerFile);
		
		playersData.remove(pData);
	}
}
