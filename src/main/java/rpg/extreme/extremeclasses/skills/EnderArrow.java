/*
 * Tags the caster's next bow shot as a teleporting arrow. When the cooldown and power checks pass
 * and no arrow is pending, useSkill registers this copy as a listener, charges the cost, starts
 * the cooldown and sets encantada. The next bow shot by the caster gets metadata for its arrow
 * type and a maximum distance taken from range. encantada is then cleared and the listener
 * removed, so only one arrow is tagged per cast.
 */
package rpg.extreme.extremeclasses.skills;

import org.bukkit.ChatColor;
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
 * <h1>Enderflecha:</h1>
 * Permite encantarle al jugador la siguiente flecha que va a disparar.
 * La flecha Ender puede teletransportar al jugador hasta el objetivo.
 */
public class EnderArrow extends Skill implements Listener {
	
	/**
	 * Pending flag; while it is true, a second cast is refused with a message instead of
	 * registering the listener again and charging twice.
	 */
	private boolean encantada =  false;

	public EnderArrow() {
		this.name = ExtremeClasses.getMensaje(178);
		this.type = SkillType.ACTIVA;
		this.color = 0x1E1E5A;
	}
	
	/**
	 * Copies the tuning fields and plugin; caster and casterData are attached afterwards by
	 * getCopiaSkill.
	 */
	public EnderArrow(EnderArrow s) {
		this.name = s.getName();
		this.type = s.getType();
		this.color = 0x1E1E5A;
		this.level = s.getLevel();
		this.cost = s.getCost();
		this.coolDown = s.getCoolDown();
		this.range = s.getRange();
		this.plugin = s.getPlugin();
	}
	
	/**
	 * @see Skill#getCopiaSkill(org.bukkit.entity.Player, PlayerData)
	 */
	@Override
	public Skill getCopiaSkill(Player p, PlayerData pData) {
		Skill s = new EnderArrow(this);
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
					caster.sendMessage(ExtremeClasses.getMensaje(179));
					PowerSource power = this.plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
					power.setValue(power.getValue()-cost);
					lastUse = System.currentTimeMillis();
					plugin.addSkillOnCooldown(this);
					encantada = true;
				}
				else{
					caster.sendMessage(ExtremeClasses.getMensaje(180));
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
	public void encantarFlechaListener(EntityShootBowEvent event) {
		if(event.getEntity() instanceof Player) {
			Player p = (Player) event.getEntity();
			// Shots by other players or by non-player entities are ignored and leave the listener
			// registered and waiting.
			if(p.equals(caster)) {
				Projectile flecha = (Projectile) event.getProjectile();
				// Metadata is stored per plugin under string keys, so anything reading it must use
				// "tipoFlecha" and "distanciaMaxima" exactly. range is captured at shot time.
				MetadataValue fMetaTipo = new FixedMetadataValue(plugin, ArrowType.TELETRANSPORTADORA);
				MetadataValue distanciaMaxima = new FixedMetadataValue(plugin, range);
				flecha.setMetadata("tipoFlecha", fMetaTipo);
				flecha.setMetadata("distanciaMaxima", distanciaMaxima);
				//Unregister this listener => EnderArrow solo encanta la primera flecha que se dispare.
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
		info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
		info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + this.cost;
		info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + this.coolDown;
		info[4] = ChatColor.WHITE + ExtremeClasses.getMensaje(182);
		info[5] = ChatColor.WHITE + ExtremeClasses.getMensaje(183);
		// Shows the same range value that gets stamped on the arrow as its maximum distance.
		info[6] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{range+""}, 184);
		return info;
	}
}
