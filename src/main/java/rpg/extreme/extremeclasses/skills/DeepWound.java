/*
 * Arms the caster's next melee hit with a bleed that damages the victim over time. When not on
 * cooldown and with enough power, useSkill registers this object as a listener, charges the cost,
 * starts the cooldown and sets cargado. The next damage event caused directly by the caster clears
 * cargado, unregisters the listener and starts a repeating task that subtracts the computed damage
 * every three seconds. The same copy therefore moves between armed and idle states, and the cost
 * is paid on arming, not on hitting.
 */
package rpg.extreme.extremeclasses.skills;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;
import rpg.extreme.extremeclasses.utils.MobDataUtils;

public class DeepWound extends Skill implements Listener {
	
	/**
	 * True between arming and the first qualifying hit; while it is set, a second cast only sends
	 * a message instead of registering the listener again.
	 */
	private boolean cargado = false;
	
	public DeepWound(){
		this.name = ExtremeClasses.getMensaje(205);
		this.type = SkillType.ACTIVA;
		this.color = 0xB41E1E;
	}
	
	public DeepWound(DeepWound s){
		this.name = s.getName();
		this.type = s.getType();
		this.color = 0xB41E1E;
		this.level = s.getLevel();
		this.cost = s.getCost();
		this.coolDown = s.getCoolDown();
		this.damage = s.getDamage();
		this.duration = s.getDuration();
		this.attribute = s.getAttribute();
		this.atrMulti = s.getAtrMulti();
		this.plugin = s.getPlugin();
	}
	
	/**
	 * @see Skill#getCopiaSkill(org.bukkit.entity.Player, PlayerData)
	 */
	@Override
	public Skill getCopiaSkill(Player p, PlayerData pData) {
		Skill ds = new DeepWound(this);
		ds.setCaster(p);
		ds.setCasterData(pData);
		return ds;
	}
	
	/**
	 * @see Skill#useSkill()
	 */
	@Override
	public void useSkill() {
		if(!this.haveCoolDown()) {
			if(this.hadPowerEnough()) {
				if(!cargado) {
					//Se registran los eventos necesarios para cargar el poder en el ataque.
					plugin.getServer().getPluginManager().registerEvents(this, plugin);
					caster.sendMessage(ExtremeClasses.getMensaje(206));
					PowerSource power = plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
					power.setValue(power.getValue()-cost);
					lastUse = System.currentTimeMillis();
					plugin.addSkillOnCooldown(this);
					cargado = true;
				}
				else {
					caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name}, 149));
				}
			}
		}
		else {
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, ((coolDown - ((System.currentTimeMillis() - lastUse) / 1000)) + "")}, 146));
		}
	}
	
	/**
	 * Listener que se encarga de 'esperar' al primer golpe con el arma del jugador.
	 * A ese golpe le aplica esta skill.
	 * 
	 * @param event
	 */
	@EventHandler
	public void cargarGolpeListener(EntityDamageByEntityEvent event) {
		// Bukkit reports an arrow hit with the arrow as the damager, so only direct hits by the
		// caster get through this check.
		if(!(event.getDamager() instanceof Player)) return;
		final Player p = (Player) event.getDamager();
		if(!(p.equals(caster)) || !(event.getEntity() instanceof LivingEntity)) return;
		p.getWorld().playSound(p.getLocation(), Sound.FALL_BIG, 1.0f, 1.0f);
		cargado = false;
		//Se inicia un repeating task!
		new BukkitRunnable() {
			LivingEntity victima = (LivingEntity) event.getEntity();
			double duracion = duration;
			// Damage is fixed when the hit lands: damage 2 with attribute 10 and atrMulti 0.5
			// gives 7 per run.
			double daño = damage + (casterData.getAttribute(attribute) * atrMulti);
			@Override
			public void run() {
				// duracion counts the remaining runs. With duration 3, damage lands at 1, 4 and 7
				// seconds and the fourth run cancels the task; an invalid victim stops it early.
				if(duracion != 0.0) {
					if(victima.isValid()) {
						victima.getWorld().playEffect(victima.getLocation(), Effect.STEP_SOUND, Material.REDSTONE);	
						if(victima instanceof Player) {
							// Players go through updatePlayerLife with the reduced value before
							// the plain health change below. On the last run (duracion 1) they
							// also receive a message.
							plugin.getPlayersDataHandler().getPlayerData((Player) victima).updatePlayerLife((Player) victima, victima.getHealth()-daño);
							if(duracion == 1)
								((Player) victima).sendMessage(ExtremeClasses.getMensaje(207));
						}
						if((victima instanceof Monster) || (victima instanceof Slime)) {
							LivingEntity mon = victima;
							double newHealth = mon.getHealth()-daño;
							// For monsters and slimes marked as custom, the displayed health is
							// updated to the new value computed before the change.
							if(MobDataUtils.isCustom(mon))
								plugin.getMobDataUtils().changeDisplayedMobHealth(mon, newHealth);
						}
						// Health is clamped to zero because setHealth rejects negative values.
						if(victima.getHealth() >= daño)
							victima.setHealth(victima.getHealth()-daño);
						else
							victima.setHealth(0);
						duracion--;
					}
					else {
						this.cancel();
					}
				}
				else 
					this.cancel();
			}
		}.runTaskTimer(plugin, 20, 60);
		//Unregister this listener => DeepWound solo afecta al primer golpe.
		EntityDamageByEntityEvent.getHandlerList().unregister(this);
	}
	
	/**
	 * @see Skill#getInfo()
	 */
	@Override
	public String[] getInfo() {
		DecimalFormat dFormat = new DecimalFormat("#.##");
		String[] info = new String[8];
		// Uses the same formula as the task. The "#.##" format prints at most two decimals, so
		// 6.6666 shows as 6.67 and 7.0 as 7. It needs casterData, which getCopiaSkill sets.
		String dañoTexto = dFormat.format(damage + (casterData.getAttribute(attribute) * atrMulti));
		info[0] = ChatColor.DARK_PURPLE + name;
		info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
		info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + this.cost;
		info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + this.coolDown;		
		info[4] = ChatColor.WHITE + ExtremeClasses.getMensaje(208);
		info[5] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{dañoTexto}, 209);
		info[6] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{((duration*3)+"")}, 210);
		info[7] = ExtremeClasses.sustituirVariables(new String[]{(getAttributeName(attribute))}, 154);
		return info;
	}
}
