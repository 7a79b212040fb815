/*
 * Energy bar that refills toward its configured maximum on each regen call and jumps to full on
 * respawn.
 */
package rpg.extreme.extremeclasses.powersource;

import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.players.PlayerData;

/**
 * Maximum and regeneration per second come from energy.max-energy and energy.energy-regen.
 */
public class Energy extends PowerSource {
	
	public Energy(int lastValue, PlayerData pData){
		this.type=PowerType.ENERGY;
		this.pData=pData;
		this.maxValue=pData.getPlugin().getConfig().getInt("energy.max-energy");
		this.regenValue=pData.getPlugin().getConfig().getDouble("energy.energy-regen");
		// A saved value above the maximum is cut down to it, e.g. 150 with max-energy 100 starts
		// at 100.
		this.value=Math.min(lastValue, maxValue);
	}
	
	@Override
	public void regen(){
		setValue(value+regenValue);
	}
	
	/**
	 * Full energy on respawn.
	 */
	@Override
	public void reloadValueRespawn(Player p){
		value=maxValue;
		barUpdateRespawn(p);
	}
}
