/*
 * Lets a player spend power to open a timed window in which hits they deal heal them by a fraction
 * of the damage. getCopiaSkill clones the configured prototype and binds a player and their data.
 * useSkill then registers that copy as a Bukkit listener and schedules a task that unregisters it
 * after duration seconds, so robarVidaListener heals only while that window is open.
 */
package rpg.extreme.extremeclasses.skills;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

public class Leech extends Skill implements Listener {
	
	public Leech(){
		name = ExtremeClasses.getMensaje(233);
		type = SkillType.ACTIVACION;
		color = 0xAA1070;
	} 
	
	public Leech(Leech s){
		name = s.getName();
		type = s.getType();
		color = 0xAA1070;
		level = s.getLevel();
		cost = s.getCost();
		value = s.getValue();
		duration = s.getDuration();
		coolDown = s.getCoolDown();
		plugin = s.getPlugin();
		// Keeps the cooldown at least as long as the effect; for example, duration 10 and coolDown
		// 6 give coolDown 10.
		if(coolDown < duration)
			coolDown = duration;
	}
	
	// metodo para clonar las habilidades que tienen los jugadores
	public Skill getCopiaSkill(Player p, PlayerData pData){
		Leech s = new Leech(this);
		s.setCaster(p);
		s.setCasterData(pData);
		return s;
	}
	
	@Override
	public void useSkill() {
		if(!haveCoolDown()){
			if(hadPowerEnough()){
			
				plugin.getServer().getPluginManager().registerEvents(this, plugin);
				caster.sendMessage(ExtremeClasses.getMensaje(234));
				// The delay is in server ticks at 20 per second, and duration is cast to int
				// before multiplying: duration 7.5 gives 140 ticks.
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			 		 public void run(){
			 			EntityDamageByEntityEvent.getHandlerList().unregister(getInstance());
						caster.sendMessage(ExtremeClasses.getMensaje(235));
			 		}
			 	}, (int)duration * 20);
				
				// restarle poder al caster de la habilidad (por uso)
				PowerSource power = plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
				power.setValue(power.getValue()-cost); 
				
				lastUse = System.currentTimeMillis();
				plugin.addSkillOnCooldown(this); // lo añado a la lista de habilidades en cooldown
			}
		} else {
			// Remaining time is coolDown minus the whole seconds elapsed: with coolDown 30 and
			// 12.5 s passed, 12500/1000 is 12, so 18 is shown.
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, coolDown - (System.currentTimeMillis()-lastUse) / 1000 + ""}, 146));
		}
	}
	
	/**
	 * Lets the anonymous Runnable in useSkill reach this Leech, since this inside the Runnable
	 * refers to the Runnable itself.
	 */
	private Leech getInstance(){
		return this;
	}
	
	/**
	 * MONITOR priority runs after the other handlers, so the damage read here is the final amount.
	 * The heal is damage times value, capped at max health: 8 damage with value 0.25 heals 2, and
	 * at 19 of 20 health the sum 21 is clamped to 20.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void robarVidaListener (EntityDamageByEntityEvent event) {
		if(!event.isCancelled()){
			if(event.getDamager().equals(caster)){
				double vidaRecuperada = (event.getDamage()*value);
				if((caster.getHealth() + vidaRecuperada) < caster.getMaxHealth()){
					caster.setHealth(caster.getHealth() + vidaRecuperada);
				} else {
					caster.setHealth(caster.getMaxHealth());
				}
			}
		}
	}
	
	@Override
	public String[] getInfo() {
		String[] info = new String[6];
		DecimalFormat dFormat = new DecimalFormat("#.##");
		info[0] = ChatColor.DARK_PURPLE + name;
		info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
		info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + cost;
		info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + coolDown;
		info[4] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{dFormat.format(duration) + "", (value*100) + ""}, 236);
		info[5] = ChatColor.WHITE + ExtremeClasses.getMensaje(237);
		return info;
	}

}
