/*
 * Charges the caster's next hit so it deals extra damage that scales with an attribute. useSkill
 * spends power, stamps lastUse, sets cargado and registers this copy as a listener.
 * cargarGolpeListener waits for the caster's next hit on any entity, adds the bonus, updates the
 * plugin's stored life for player victims or the displayed health of custom mobs, then clears
 * cargado and unregisters itself. The flag blocks a second charge while one is pending.
 */
package rpg.extreme.extremeclasses.skills;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;
import rpg.extreme.extremeclasses.utils.MobDataUtils;

public class SharpBlow extends Skill implements Listener
{
	/**
	 * True from activation until the charged hit lands; only the listener clears it.
	 */
	private boolean cargado = false;
	
	public SharpBlow()
	{
		name = ExtremeClasses.getMensaje(197);
		type = SkillType.ACTIVA;
		color = 0x464646;
	}
	
	public SharpBlow(SharpBlow s)
	{
		name = s.getName();
		type = s.getType();
		color = 0x464646;
		level = s.getLevel();
		cost = s.getCost();
		coolDown = s.getCoolDown();
		damage = s.getDamage();
		attribute = s.getAttribute();
		atrMulti = s.getAtrMulti();
		plugin = s.getPlugin();
	}
	
	public Skill getCopiaSkill(Player p, PlayerData pData){
		SharpBlow s = new SharpBlow(this);
		s.setCaster(p);
		s.setCasterData(pData);
		return s;
	}
	
	@Override
	public void useSkill()
	{
		if(!haveCoolDown())
		{
			if(hadPowerEnough())
			{
				if(!cargado)
				{
					plugin.getServer().getPluginManager().registerEvents(this, plugin);
					caster.sendMessage(ExtremeClasses.getMensaje(198));
					
					// restarle poder al caster de la habilidad (por uso)
					PowerSource power = plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
					power.setValue(power.getValue()-cost); 
				
					lastUse = System.currentTimeMillis();
					plugin.addSkillOnCooldown(this); // lo añado a la lista de habilidades en cooldown
					cargado = true;
				}
				else
				{
					// Already charged: the player is told, and nothing is spent.
					caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name}, 149));
				}
			}
		}
		else
		{
			caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, coolDown - (System.currentTimeMillis()-lastUse) / 1000 + ""}, 146));
		}
	}
	
	@EventHandler
	public void cargarGolpeListener(EntityDamageByEntityEvent event)
	{
		// Projectile hits report the projectile as the damager, so only direct hits by a player
		// get past this check.
		if(!(event.getDamager() instanceof Player))
			return;
		Player p = (Player)event.getDamager();
		if(p.equals(caster))
		{
			p.getWorld().playSound(p.getLocation(), Sound.ANVIL_LAND, 1.0f, 1.0f);
			cargado = false;
			// The bonus is added to the hit's current damage: a 6-damage hit with damage 4,
			// attribute 8 and atrMulti 0.5 becomes 6 + 8 = 14.
			event.setDamage(event.getDamage()+(damage + casterData.getAttribute(attribute)*atrMulti));
			// Passes the victim's health minus the already raised damage, so the stored life
			// reflects the charged hit.
			if(event.getEntity() instanceof Player)
				plugin.getPlayersDataHandler().getPlayerData((Player)event.getEntity()).updatePlayerLife((Player)event.getEntity() , ((Player)event.getEntity()).getHealth() - event.getDamage());
			if(event.getEntity() instanceof Monster || event.getEntity() instanceof Slime)
			{
				LivingEntity mon = (LivingEntity)event.getEntity();
				double newHealth = mon.getHealth()-event.getDamage();
				// Only custom mobs get their shown health changed here; other monsters and slimes
				// are left to the event.
				if(MobDataUtils.isCustom(mon))
				{
					plugin.getMobDataUtils().changeDisplayedMobHealth(mon, newHealth);
				}
			}
			
			
			// Unregistering after the first hit by the caster makes the charge single-use; hits by
			// other players leave it registered.
			EntityDamageByEntityEvent.getHandlerList().unregister(this);
			
		}
	}
	
	@Override
	public String[] getInfo(){
		DecimalFormat dFormat = new DecimalFormat("#.##");
		String[] info = new String[7];
		String dañoTexto =  dFormat.format(damage + (casterData.getAttribute(attribute) * atrMulti));
		info[0] = ChatColor.DARK_PURPLE + name;
		info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
		info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + cost;
		info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + coolDown;
		info[4] = ChatColor.WHITE + ExtremeClasses.getMensaje(199);
		info[5] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{dañoTexto}, 200);
		info[6] = ChatColor.GRAY + ExtremeClasses.sustituirVariables(new String[]{getAttributeName(attribute)}, 154);
		return info;
	}
}
