/*
 * Holds one player's RPG state: class, level, experience, six attributes, learned skills, hotbar
 * skill bindings, power source, group and combat counter. Experience flows through giveExp into
 * levelUp, which raises the level and then calls reloadAttributes and addNewSkills in that order.
 * Attributes, mana and max health are recomputed from the level, plugin config and per-class
 * multipliers from ClassData. Skills are bound to hotbar slots 0–8 as dyed leather chestplates
 * whose display name starts with "[S]", with skillsHotkeys mirroring those slots. The plugin must
 * be set, and the named player online, before most methods run.
 */
package rpg.extreme.extremeclasses.players;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.classes.ClassData;
import rpg.extreme.extremeclasses.items.ItemData;
import rpg.extreme.extremeclasses.powersource.Energy;
import rpg.extreme.extremeclasses.powersource.Fury;
import rpg.extreme.extremeclasses.powersource.Mana;
import rpg.extreme.extremeclasses.powersource.PowerSource;
import rpg.extreme.extremeclasses.skills.Skill;

public class PlayerData 
{
	/**
	 * Looked up with getServer().getPlayer(name) by most methods, which use the result without a
	 * null check.
	 */
	private String name = "";
	
	/**
	 * Key passed to getClassData for max level, attribute multipliers and the class skill list.
	 */
	private String entityClass = "";
	
	private int level = 0;
	
	private float exp = 0;
	
	/**
	 * Threshold that exp is compared with in giveExp; reloadAttributes recomputes it from the
	 * level.
	 */
	private double expTonextLevel = 0;
	
	private int strength = 0;
	private int stamina = 0;
	private int intellect = 0;
	private int agility = 0;
	private int discipline = 0;
	private int armor = 0;
	
	private ArrayList<Skill> skills = new ArrayList<Skill>();
	
	/**
	 * Index is the hotbar slot; each entry is a bound skill name or null.
	 */
	private String[] skillsHotkeys = new String[9];
	
	private PowerSource powerSource;
	
	/**
	 * Used as a player name by getLidergrupo.
	 */
	private String nombreGrupo;
	
	/**
	 * Any value above zero counts as in combat for isEnCombate.
	 */
	private int contadorTiempoCombate;
	
	private ExtremeClasses plugin;

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getEntityClass() 
	{
		return entityClass;
	}

	public void setEntityClass(String entityClass) 
	{
		this.entityClass = entityClass;
	}

	public int getLevel() 
	{
		return level;
	}

	public void setLevel(int level) 
	{
		this.level = level;
	}

	public float getExp() 
	{
		return exp;
	}

	public void setExp(float exp) 
	{
		this.exp = exp;
	}

	public double getExpTonextLevel()
	{
		return expTonextLevel;
	}

	public void setExpTonextLevel(double expTonextLevel) 
	{
		this.expTonextLevel = expTonextLevel;
	}

	public int getStrength() 
	{
		return strength;
	}

	public void setStrength(int strength) 
	{
		this.strength = strength;
	}

	public int getStamina() 
	{
		return stamina;
	}

	public void setStamina(int stamina) 
	{
		this.stamina = stamina;
	}

	public int getIntellect() 
	{
		return intellect;
	}

	public void setIntellect(int intellect) {
		this.intellect = intellect;
	}

	public int getAgility() 
	{
		return agility;
	}

	public void setAgility(int agility) 
	{
		this.agility = agility;
	}

	public int getDiscipline() 
	{
		return discipline;
	}

	public void setDiscipline(int discipline) 
	{
		this.discipline = discipline;
	}

	public int getArmor() 
	{
		return armor;
	}

	public void setArmor(int armor) 
	{
		this.armor = armor;
	}

	public ArrayList<Skill> getSkills() {
		return skills;
	}
	
	/**
	 * Returns the first learned skill whose name matches ignoring case, or null when none does.
	 */
	public Skill getSkill(String skillName)
	{
		for(Skill s : skills)
		{
			if(s.getName().equalsIgnoreCase(skillName))
			{
				return s;
			}
		}
		
		return null;
	}

	public void setSkills(ArrayList<Skill> skills) {
		this.skills = skills;
	}

	public PowerSource getPowerSource() {
		return powerSource;
	}

	/**
	 * Mana's maximum is basemana + (int)(baseManaIncrease × level) + intellect ×
	 * intellectmanaincrease, so level and intellect should already be set. With 100, 5.5, level 3
	 * and intellect 10 × 2 it is 100 + 16 + 20 = 136. An unrecognised name leaves the previous
	 * power source in place.
	 */
	public void setPowerSource(String powerSource,int lastValue) 
	{
		if(powerSource.equalsIgnoreCase("mana"))
		{
			int maxMana = plugin.getConfig().getInt("mana.basemana")+(int)(plugin.getBaseManaIncrease()*this.getLevel())+(this.getIntellect()*plugin.getConfig().getInt("intellectmanaincrease"));
			double manaRegen = plugin.getConfig().getDouble("mana.base-mana-regen");
			double disciplineManaRegen = plugin.getConfig().getDouble("discipline-mana-regen-increase");
			this.powerSource = new Mana(maxMana,lastValue,manaRegen,disciplineManaRegen,this);
			this.getPowerSource().barUpdate();
		}
		else if(powerSource.equalsIgnoreCase("energia") || powerSource.equalsIgnoreCase("energy"))
		{
			this.powerSource = new Energy(lastValue,this);
		}
		else if(powerSource.equalsIgnoreCase("furia") || powerSource.equalsIgnoreCase("fury"))
		{
			this.powerSource = new Fury(this);
		}
	}
	
	public Player getLidergrupo() 
	{
		// Looks up the online player whose name is stored in nombreGrupo.
		return plugin.getServer().getPlayer(nombreGrupo);
		
	}

	public String getNombreGrupo() {
		return nombreGrupo;
	}

	public void setNombreGrupo(String nombreGrupo) {
		this.nombreGrupo = nombreGrupo;
	}

	public int getContadorTiempoCombate() 
	{
		return contadorTiempoCombate;
	}

	/**
	 * Registers with the plugin only when the counter moves from exactly 0 to a positive value, so
	 * updates while already in combat don't add the player again.
	 */
	public void setContadorTiempoCombate(int contadorTiempoCombate) 
	{
		if(this.contadorTiempoCombate == 0 && contadorTiempoCombate > 0) 
		{
			plugin.addPlayerOnCombat(this);
		}
		this.contadorTiempoCombate = contadorTiempoCombate;

	}

	public String[] getSkillsHotkeys() {
		return skillsHotkeys;
	}

	public void setSkillsHotkeys(String[] skillsHotkeys)
	{
		this.skillsHotkeys = skillsHotkeys;
	}
	
	public boolean isEnCombate()
	{
		if(contadorTiempoCombate > 0)
		{
			return true;
		}
		
		return false;
	}

	public ExtremeClasses getPlugin() {
		return plugin;
	}

	public void setPlugin(ExtremeClasses plugin) {
		this.plugin = plugin;
	}

	/**
	 * Experience is added only below the class's max level. A single call levels up at most once,
	 * so leftover experience that still exceeds the new threshold waits for the next call.
	 */
	public void giveExp(float exp)
	{
		if(level < plugin.getClassesDataHandler().getClassData(entityClass).getMaxLevel())
		{
			this.exp += exp;
			plugin.getServer().getPlayer(name).sendMessage(ExtremeClasses.sustituirVariables(new String[]{exp+""}, 141));
			if(this.exp >= expTonextLevel)
			{
				levelUp();
			}
		}
	}
	
	/**
	 * Level is incremented first so reloadAttributes computes the new threshold and stats, and
	 * addNewSkills matches skills for the new level.
	 */
	private void levelUp()
	{
		Player p = plugin.getServer().getPlayer(name);
		
		level++;
		
		// Excess experience carries over, e.g. 250 against a threshold of 100 leaves 150; reaching
		// max level resets it to 0.
		if(level < plugin.getClassesDataHandler().getClassData(this.getEntityClass()).getMaxLevel())
		{
			exp = (float)(exp-expTonextLevel);
		}
		else
		{
			exp = 0;
		}
		
		p.setLevel(level);
		p.sendMessage(ExtremeClasses.sustituirVariables(new String[]{level+""}, 142));
		
		reloadAttributes();
		addNewSkills();
	}
	
	public void reloadAttributes()
	{
		// Threshold is baseexp × expmultiplier^level; with 100 and 1.5 at level 2 that is 225.
		expTonextLevel = (float)(plugin.getConfig().getInt("levels.baseexp")*Math.pow(plugin.getConfig().getDouble("levels.expmultiplier"), level));
		
		// Each attribute is start + level × (int)(perLevel × classMultiplier); truncation happens
		// before multiplying by the level. With perLevel 3 and multiplier 1.5, (int)4.5 = 4, so
		// level 5 adds 20.
		strength = plugin.getStartStrenght()+(level*(int)(plugin.getStrenght()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("strength")));
		stamina = plugin.getStartStamina()+(level*(int)(plugin.getStamina()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("stamina")));
		intellect = plugin.getStartIntellect()+(level*(int)(plugin.getIntellect()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("intellect")));
		agility = plugin.getStartAgility()+(level*(int)(plugin.getAgility()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("agility")));
		discipline = plugin.getStartDiscipline()+(level*(int)(plugin.getDiscipline()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("discipline")));
		armor = plugin.getStartArmor()+(level*(int)(plugin.getArmor()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("armor")));
		
		// Runs after intellect is recomputed so the mana cap uses the new value; current mana is
		// clamped down to the cap.
		if(powerSource instanceof Mana)
		{
			 powerSource.setMaxValue(plugin.getConfig().getInt("mana.basemana")+(int)(plugin.getBaseManaIncrease()*this.getLevel())+(this.getIntellect()*plugin.getConfig().getInt("intellectmanaincrease")));
			 if(powerSource.getValue() > powerSource.getMaxValue())
			 {
				 powerSource.setValue(powerSource.getMaxValue());
			 }
		}
		
		Player p = plugin.getServer().getPlayer(name);
		
		PlayerInventory pInv = p.getInventory();
		
		// Held item and the four armor slots are passed to ItemData with this object.
		ItemData.reloadNewAttributesToPlayer(p.getItemInHand(), this);
		ItemData.reloadNewAttributesToPlayer(pInv.getHelmet(), this);
		ItemData.reloadNewAttributesToPlayer(pInv.getChestplate(), this);
		ItemData.reloadNewAttributesToPlayer(pInv.getLeggings(), this);
		ItemData.reloadNewAttributesToPlayer(pInv.getBoots(), this);
		
		// Max health is baseHealth + baseHealthIncrease × level + stamina × staminalifeincrease,
		// using the stamina just recomputed.
		p.setMaxHealth(plugin.getBaseHealth()+(plugin.getBaseHealthIncrease()*this.getLevel())+(stamina*plugin.getConfig().getInt("staminalifeincrease")));
	}
	
	/**
	 * Same recomputation as reloadAttributes, but uses the Player passed in rather than a lookup
	 * by name, and sets the mana cap through setMaxValueOnRespawn with that player.
	 */
	public void reloadAttributesOnRespawn(Player p)
	{
		expTonextLevel = (float)(plugin.getConfig().getInt("levels.baseexp")*Math.pow(plugin.getConfig().getDouble("levels.expmultiplier"), level));
		
		strength = plugin.getStartStrenght()+(level*(int)(plugin.getStrenght()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("strength")));
		stamina = plugin.getStartStamina()+(level*(int)(plugin.getStamina()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("stamina")));
		intellect = plugin.getStartIntellect()+(level*(int)(plugin.getIntellect()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("intellect")));
		agility = plugin.getStartAgility()+(level*(int)(plugin.getAgility()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("agility")));
		discipline = plugin.getStartDiscipline()+(level*(int)(plugin.getDiscipline()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("discipline")));
		armor = plugin.getStartArmor()+(level*(int)(plugin.getArmor()*plugin.getClassesDataHandler().getClassData(entityClass).getAttributeMultiplier("armor")));
		
		if(powerSource instanceof Mana)
		{
			 powerSource.setMaxValueOnRespawn(plugin.getConfig().getInt("mana.basemana")+(int)(plugin.getBaseManaIncrease()*this.getLevel())+(this.getIntellect()*plugin.getConfig().getInt("intellectmanaincrease")),p);
			 if(powerSource.getValue() > powerSource.getMaxValue())
			 {
				 powerSource.setValue(powerSource.getMaxValue());
			 }
		}
		
		PlayerInventory pInv = p.getInventory();
		
		ItemData.reloadNewAttributesToPlayer(p.getItemInHand(), this);
		ItemData.reloadNewAttributesToPlayer(pInv.getHelmet(), this);
		ItemData.reloadNewAttributesToPlayer(pInv.getChestplate(), this);
		ItemData.reloadNewAttributesToPlayer(pInv.getLeggings(), this);
		ItemData.reloadNewAttributesToPlayer(pInv.getBoots(), this);
		
		p.setMaxHealth(plugin.getBaseHealth()+(plugin.getBaseHealthIncrease()*this.getLevel())+(stamina*plugin.getConfig().getInt("staminalifeincrease")));
	}
	
	/**
	 * Matches names ignoring case; null or an unknown name gives 0.
	 */
	public int getAttribute(String atr)
	{
		if(atr != null)
		{
			if(atr.equalsIgnoreCase("strength"))
			{
				return strength;
			}
			else if(atr.equalsIgnoreCase("stamina"))
			{
				return stamina;
			}
			else if(atr.equalsIgnoreCase("intellect"))
			{
				return intellect;
			}
			else if(atr.equalsIgnoreCase("agility"))
			{
				return agility;
			}
			else if(atr.equalsIgnoreCase("discipline"))
			{
				return discipline;
			}
			else if(atr.equalsIgnoreCase("armor"))
			{
				return armor;
			}
		}
		return 0;
	}
	
	/**
	 * Rebuilds the learned skill list from the class skills the current level allows, then redraws
	 * the bound hotbar items. With borrarHotbar every binding is dropped and hotbar items named
	 * with "[S]" are removed first.
	 */
	public void reloadSkills(boolean borrarHotbar)
	{
		skills.clear();
		
		if(borrarHotbar)
		{
			
			Player p = plugin.getServer().getPlayer(name);
			PlayerInventory pInv = p.getInventory();
			skillsHotkeys = new String[9];
			
			for(int i = 0;i<9;i++)
			{
				ItemStack item = pInv.getItem(i);
				if(item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().contains("[S]"))
				{
					skillsHotkeys[i] = null;
					// PlayerInventory.remove(ItemStack) removes every matching stack in the
					// inventory, not just this slot.
					pInv.remove(item);
				}
			}
		}
		
		ClassData cData = plugin.getClassesDataHandler().getClassData(entityClass);
		List<Skill> skillsClase = cData.getSkills();
		
		Iterator<Skill> itr = skillsClase.iterator();
		
		while(itr.hasNext())
		{
			Skill s = itr.next();
			// Each class skill whose required level is at most the player's level is copied in
			// class list order. A same-name entry of lower level is removed first, so a later
			// higher rank replaces an earlier one.
			if(this.level >= s.getLevel())
			{
				if(skills.isEmpty())
				{
					skills.add(s.getCopiaSkill(plugin.getServer().getPlayer(name),this));
				}
				else
				{
					Iterator<Skill> itr2 = skills.iterator();
					while(itr2.hasNext())
					{
						Skill nuestraSkill = itr2.next();
						if(nuestraSkill.getName().equals(s.getName()))
						{
							if(nuestraSkill.getLevel() < s.getLevel())
							{
								itr2.remove();
							}
						}
					}
					skills.add(s.getCopiaSkill(plugin.getServer().getPlayer(name),this));
				}
			}
		}
		
		String[] hotkeys = this.getSkillsHotkeys();
		Player p = plugin.getServer().getPlayer(name);
		
		// Recreates a dyed leather chestplate item for every bound slot. Its colour and info are
		// read through getSkill, so a bound name the player no longer has (a saved hotkey after a
		// language change, or a skill taken out of the class) is unbound instead.
		for(int i = 0; i < 9; i++)
		{
			if(hotkeys[i] != null && this.getSkill(hotkeys[i]) == null)
			{
				hotkeys[i] = null;
			}
			if(hotkeys[i] != null)
			{
				String skillName = hotkeys[i];
				
				ItemStack item = new ItemStack(Material.LEATHER_CHESTPLATE);
				ItemMeta meta = item.getItemMeta();
				((LeatherArmorMeta)meta).setColor(Color.fromRGB(this.getSkill(skillName).getColor()));
				meta.setDisplayName(ChatColor.DARK_PURPLE+"[S]"+skillName);
				List<String> lore = new ArrayList<String>();
				String[] skillInfo = this.getSkill(skillName).getInfo();
				// Lore starts at index 1, so the first info line is left out of the item.
				for(int j = 1; j < skillInfo.length;j++)
				{
					lore.add(skillInfo[j]);
				}
				meta.setLore(lore);
				
				item.setItemMeta(meta);
		        p.getInventory().setItem(i,item);
			}
		}
	}
	
	/**
	 * Handles only class skills whose level equals the current level exactly, so it must run after
	 * the level has changed. Skills to add are collected in skillsAAñadir and appended after the
	 * loop, because adding to skills while iterating it would throw
	 * ConcurrentModificationException.
	 */
	public void addNewSkills()
	{
		ClassData cData = plugin.getClassesDataHandler().getClassData(entityClass);
		List<Skill> skillsClase = cData.getSkills();
		
		List<Skill> skillsAAñadir = new ArrayList<Skill>();
		
		for(Skill s : skillsClase)
		{
			if(this.level == s.getLevel())
			{
				if(skills.isEmpty())
				{
					skills.add(s.getCopiaSkill(plugin.getServer().getPlayer(name),this));
					plugin.getServer().getPlayer(name).sendMessage(ExtremeClasses.sustituirVariables(new String[]{s.getName(),s.getLevel()+""}, 143));
				}
				else
				{
					Iterator<Skill> itr = skills.iterator();
					while(itr.hasNext())
					{
						Skill nuestraSkill = itr.next();
						// A same-name entry of lower level is replaced. Hotbar items bound to that
						// name are edited in place to show the new rank's name and lore, and their
						// colour is kept.
						if(nuestraSkill.getName().equals(s.getName()))
						{
							if(nuestraSkill.getLevel() < s.getLevel())
							{
								itr.remove();
								
								Skill skillAux = s.getCopiaSkill(plugin.getServer().getPlayer(name),this);
								
								skillsAAñadir.add(skillAux);
								plugin.getServer().getPlayer(name).sendMessage(ExtremeClasses.sustituirVariables(new String[]{s.getName(),s.getLevel()+""}, 143));
								
								Player p = plugin.getServer().getPlayer(name);
								
								PlayerInventory pInv = p.getInventory();
								
								for(int i = 0; i < 9; i++)
								{
									if(skillsHotkeys[i] != null && skillsHotkeys[i].equals(nuestraSkill.getName()))
									{
										ItemStack item = pInv.getItem(i);
										ItemMeta meta = item.getItemMeta();
										
										List<String> lore = new ArrayList<String>();
										
										String[] skillInfo = skillAux.getInfo();
										for(int j = 1; j < skillInfo.length;j++)
										{
											lore.add(skillInfo[j]);
										}
										
										meta.setLore(lore);
										meta.setDisplayName(ChatColor.DARK_PURPLE+"[S]"+skillAux.getName());
										item.setItemMeta(meta);
									}
								}
								
								// Leaves the scan once the replacement is queued, so the iterator
								// is not advanced after its remove.
								break;
							}
						}
						else
						{
							// Reached only when the current entry's name differs. If it is also
							// the last entry and no replacement broke out, the skill is treated as
							// new and queued.
							if(!itr.hasNext())
							{
								skillsAAñadir.add(s.getCopiaSkill(plugin.getServer().getPlayer(name),this));
								plugin.getServer().getPlayer(name).sendMessage(ExtremeClasses.sustituirVariables(new String[]{s.getName(),s.getLevel()+""}, 143));
							}
						}
					}
				}
			}
		}
		skills.addAll(skillsAAñadir);
	}
	
	
	/**
	 * Each entry is "name:lastUseMillis", the format getCoolDowns writes. Skills must already be
	 * loaded, since names are resolved through getSkill; unknown names are skipped. An entry
	 * without ":" or with a non-numeric time throws.
	 */
	public void reloadCoolDowns(List<String> coolDownsList)
	{
		for(String s : coolDownsList)
		{
			long coolDown = Long.parseLong(s.split(":")[1]);
			String skillName = s.split(":")[0];
			Skill skill = this.getSkill(skillName);
			if(skill != null)
			{
				skill.setLastUse(coolDown);
				plugin.addSkillOnCooldown(skill);
			}
		}
	}
	
	public List<String> getCoolDowns()
	{
		List<String> list = new ArrayList<String>();
		
		for(Skill s : skills)
		{
			// Cooldown is in seconds and elapsed time is whole seconds from integer division. A 30
			// s cooldown used 10 s ago gives 30 > 10, so it is saved.
			if(s.getCoolDown() > (System.currentTimeMillis()-s.getLastUse())/1000)
			{
				list.add(s.getName()+":"+s.getLastUse());
			}
		}
		
		return list;
	}
	
	/**
	 * Only works when the held slot is empty. The binding is stored at the held slot and the item
	 * placed in hand, then the selection moves to the first other free slot. Holding empty slot 2
	 * with slot 0 free binds at 2 and selects 0. The skill must be learned, as getSkill's result
	 * is used directly.
	 */
	public void setSkillHotkey(String skill)
	{
		 Player p = plugin.getServer().getPlayer(name);
		 boolean colocado = false;
		 if(p.getInventory().getItemInHand().getType().equals(Material.AIR))
		 {
			int slotObjetivo =  p.getInventory().getHeldItemSlot();
			
			for(int i = 0;i<9;i++)
			{
				if(!(i == slotObjetivo) && this.getSkillHotkey(i) == null)
				{
					skillsHotkeys[plugin.getServer().getPlayer(name).getInventory().getHeldItemSlot()] = skill;
					
					ItemStack item = new ItemStack(Material.LEATHER_CHESTPLATE);
					ItemMeta meta = item.getItemMeta();
					((LeatherArmorMeta)meta).setColor(Color.fromRGB(this.getSkill(skill).getColor()));
					
					List<String> lore = new ArrayList<String>();
					String[] skillInfo = this.getSkill(skill).getInfo();
					for(int j = 1; j < skillInfo.length;j++)
					{
						lore.add(skillInfo[j]);
					}
					meta.setLore(lore);
					meta.setDisplayName(ChatColor.DARK_PURPLE+"[S]"+skill);
					item.setItemMeta(meta);
					
					p.getInventory().setItemInHand(item);
					p.getInventory().setHeldItemSlot(i);
					colocado = true;
					break;
				}
			}
			
			// Message 144 is sent when no other slot was free; message 145 is sent when the hand
			// was not empty.
			if(!colocado)
			{
				p.sendMessage(ExtremeClasses.getMensaje(144));
			}
		 }
		 else
		 {
			 plugin.getServer().getPlayer(name).sendMessage(ExtremeClasses.getMensaje(145));
		 }
	}
	
	/**
	 * pos must be 0–8; clears the binding and empties that inventory slot only if something was
	 * bound.
	 */
	public void removeSkillHotKey(int pos)
	{
		if(skillsHotkeys[pos] != null)
		{
			skillsHotkeys[pos] = null;
			
			Player p = plugin.getServer().getPlayer(name);
			p.getInventory().setItem(pos ,new ItemStack(Material.AIR));
		}
	}
	
	public String getSkillHotkey(int pos)
	{
		return skillsHotkeys[pos];
	}
	
	/**
	 * Shows health as a whole percentage below the player's name on the main scoreboard, e.g. 15
	 * of 20 gives 75. The team and objective are created the first time they are missing.
	 */
	public void updatePlayerLife(Player p,double newHealth)
	{
		int porcentajeHealth = (int)((newHealth/p.getMaxHealth())*100);
		Scoreboard sb = plugin.getServer().getScoreboardManager().getMainScoreboard();
		Team team = sb.getTeam("vidaJugadores");
		
		if(team == null)
		{
			team = sb.registerNewTeam("vidaJugadores");
		}
		
		Objective obj = sb.getObjective("vida");
		
		if(obj == null)
		{
			obj = sb.registerNewObjective("vida","vaca");
		}
		
		obj.setDisplaySlot(DisplaySlot.BELOW_NAME);
		obj.setDisplayName(ChatColor.RED+"% "+ExtremeClasses.getMensaje(32));
		obj.getScore(p).setScore(porcentajeHealth);
	}
	
	
}
