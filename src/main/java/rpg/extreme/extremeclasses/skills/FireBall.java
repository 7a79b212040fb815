/*
 * Launches a fireball from the caster in the direction they face. When the cooldown and power
 * checks pass, useSkill spawns the projectile with its explosion yield set to area and with fire
 * disabled. It stores the damage computed from the caster's attribute as metadata, then charges
 * the cost and starts the cooldown. getInfo shows the same damage figure and the area.
 */
package rpg.extreme.extremeclasses.skills;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

/**
 * <h1>Bola de Fuego:</h1>
 * <p>
 * Dispara una bola de fuego - Un proyectil lanzado en la direccion de la mirada del jugador.
 * Cuando el proyectil impacta a un enemigo, le causa daño al mismo en un area.
 * </p>
 */
public class FireBall extends Skill implements Listener {
	
	public FireBall(){
		this.name = ExtremeClasses.getMensaje(155);
		this.type = SkillType.ACTIVA;
		this.color = 0xB40000;
	}
	
	/**
	 * Copy constructor; getCopiaSkill attaches caster and casterData afterwards, and useSkill and
	 * getInfo both need them.
	 */
	public FireBall(FireBall s) {
		this.name = s.getName();
		this.type = s.getType();
		this.color = 0xB40000;
		this.level = s.getLevel();
		this.cost = s.getCost();
		this.coolDown = s.getCoolDown();
		this.damage = s.getDamage();
		this.attribute = s.getAttribute();
		this.atrMulti = s.getAtrMulti();
		this.area = s.getArea();
		this.plugin = s.getPlugin();
	}
	
	/**
	 * @see Skill#getCopiaSkill(org.bukkit.entity.Player, PlayerData)
	 */
	@Override
	public Skill getCopiaSkill(Player p, PlayerData pData) {
		Skill s = new FireBall(this);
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
				Fireball bola = caster.launchProjectile(Fireball.class);
				bola.setIsIncendiary(false);
				bola.setBounce(true);
				bola.setShooter(caster);
				// Explosion power comes from area, and setIsIncendiary(false) keeps the blast from
				// starting fires.
				bola.setYield(area);
				
				// Damage is fixed at launch: damage 5 with attribute 8 and atrMulti 0.5 stores 9,
				// and later attribute changes do not alter it.
				double daño = this.damage + (casterData.getAttribute(attribute) * atrMulti);
				MetadataValue bDaño = new FixedMetadataValue(plugin, daño);
				// The escape spells the same key as "daño" regardless of the source file's
				// encoding; readers must use that exact string.
				bola.setMetadata("da\u00f1o", bDaño);
				
				PowerSource power = this.plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
				power.setValue(power.getValue()-cost);
				lastUse = System.currentTimeMillis();
				plugin.addSkillOnCooldown(this);
			}
		}
		else {
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, ((coolDown - ((System.currentTimeMillis() - lastUse) / 1000)) + "")}, 146));
		}
	}
	
	/**
	 * @see Skill#getInfo()
	 */
	@Override
	public String[] getInfo() {
		String[] info = new String[8];
		DecimalFormat dFormat = new DecimalFormat("#.##");
		// Same formula as useSkill, shown with at most two decimals, so 9.0 prints as 9.
		String dañoTexto = dFormat.format(damage + (casterData.getAttribute(attribute) * atrMulti));
		info[0] = ChatColor.DARK_PURPLE + name;
		info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
		info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + this.cost;
		info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + this.coolDown;
		info[4] = ChatColor.WHITE + ExtremeClasses.getMensaje(156);
		info[5] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{dañoTexto}, 157);
		info[6] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{area+""}, 158);
		info[7] = ChatColor.GRAY + ExtremeClasses.sustituirVariables(new String[]{(getAttributeName(attribute))}, 154);
		return info;
	}
}
