/*
 * Sets the caster's next bow shot on fire and tags it as a fire arrow. useSkill follows an
 * arm-once pattern: after the cooldown and power checks pass, it registers this copy as a
 * listener, charges the cost, starts the cooldown and sets encantada. The first bow shot by the
 * caster receives "tipoFlecha" and "duracion" metadata, visible flames and a sound. The flag is
 * then cleared and the listener unregistered. getInfo lists level, cost, cooldown and the stored
 * duration.
 */
package rpg.extreme.extremeclasses.skills;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

/**
 * <h1>Flecha de Fuego:</h1>
 * <p>
 * Encanta la siguiente flecha disparada por el Arquero. (Evento)
 * <br>Si la flecha impacta en la victima, esta prende fuego.
 * </p>
 */
public class FireArrow extends Skill implements Listener{
	
	/**
	 * While true the skill is armed; recasting only sends a message, so the cost is never paid
	 * twice for one arrow.
	 */
	private boolean encantada = false;

	public FireArrow() {
		this.name = ExtremeClasses.getMensaje(185);
		this.type = SkillType.ACTIVA;
		this.color = 0xB40000;
	}
	
	/**
	 * Copy constructor; range and damage are not copied, and only duration travels with the arrow.
	 */
	public FireArrow(FireArrow s) {
		this.name = s.getName();
		this.type = s.getType();
		this.color = 0xB40000;
		this.level = s.getLevel();
		this.cost = s.getCost();
		this.duration = s.getDuration();
		this.coolDown = s.getCoolDown();
		this.plugin = s.getPlugin();
	}
	
	/**
	 * @see Skill#getCopiaSkill(org.bukkit.entity.Player, PlayerData)
	 */
	@Override
	public Skill getCopiaSkill(Player p, PlayerData pData) {
		Skill s = new FireArrow(this);
		s.setCaster(p);
		s.setCasterData(pData);
		return s;
	}

	/**
	 * @see Skill#useSkill()
	 */
	@Override
	public void useSkill() {
		if(!this.haveCoolDown()) {
			if(this.hadPowerEnough()) {
				if(!encantada) {
					plugin.getServer().getPluginManager().registerEvents(this, plugin);
					caster.sendMessage(ExtremeClasses.getMensaje(186));
					PowerSource power = this.plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
					power.setValue(power.getValue()-cost);
					lastUse = System.currentTimeMillis();
					plugin.addSkillOnCooldown(this);
					encantada = true;
				}
				else{
					caster.sendMessage(ExtremeClasses.getMensaje(187));
				}
			}
		}
		else {
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, ((coolDown - ((System.currentTimeMillis() - lastUse) / 1000)) + "")}, 146));
		}
	}
	
	/**
	 * Listener que se encarga de encantar la siguiente flecha que el jugador lanze usando su arco.
	 * @param event
	 */
	@EventHandler
	public void incendiarFlechaListener(EntityShootBowEvent event) {
		if(event.getEntity() instanceof Player) {
			Player p = (Player) event.getEntity();
			// Shots by anyone else pass through and keep the listener waiting for the caster's
			// shot.
			if(p.equals(caster)) {
				Projectile flecha = (Projectile) event.getProjectile();
				MetadataValue fMetaTipo = new FixedMetadataValue(plugin, ArrowType.FUEGO);
				// The duration is read from this copy at shot time and attached under the
				// "duracion" key for whatever handles the arrow's hit.
				MetadataValue fDuracion = new FixedMetadataValue(plugin, duration);
				flecha.setMetadata("tipoFlecha", fMetaTipo);
				flecha.setMetadata("duracion", fDuracion);
				// 100 ticks is five seconds of flames on the arrow itself at the server's 20 ticks
				// per second.
				flecha.setFireTicks(100);
				p.getWorld().playSound(p.getLocation(), Sound.FIZZ, 1.0f, 1.0f);
				//Unregister this listener => FireArrow solo encanta la primera flecha que se dispare.
				encantada = false;
				EntityShootBowEvent.getHandlerList().unregister(this);
			}
		}
	}
	
	/**
	 * @see Skill#getInfo()
	 */
	@Override
	public String[] getInfo() {
		String[] info = new String[7];
		info[0] = ChatColor.DARK_PURPLE + name;
		// These labels are fixed text, unlike the message-table lookups used for the same lines in
		// the other skills' info.
		info[1] = ChatColor.DARK_AQUA + "Nivel:" + ChatColor.WHITE + " " + this.level;
		info[2] = ChatColor.DARK_AQUA + "Coste: " + ChatColor.WHITE + this.cost;
		info[3] = ChatColor.DARK_AQUA + "Cooldown: " + ChatColor.WHITE + this.coolDown;
		info[4] = ChatColor.WHITE + ExtremeClasses.getMensaje(188);
		info[5] = ChatColor.WHITE + ExtremeClasses.getMensaje(189);
		info[6] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{duration+""}, 190);
		return info;
	}
}
