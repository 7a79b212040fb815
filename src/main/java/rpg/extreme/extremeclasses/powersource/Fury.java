package rpg.extreme.extremeclasses.powersource;

import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.players.PlayerData;

/**
 * Starts empty and is gained by hitting (fury.fury-per-hit). Out of combat it falls by
 * fury.fury-loss every second, down to 0. Maximum from fury.max-fury.
 */
public class Fury extends PowerSource {
	
	public Fury(PlayerData pData){
		this.type=PowerType.FURY;
		this.pData=pData;
		this.maxValue=pData.getPlugin().getConfig().getInt("fury.max-fury");
		// Here regenValue is a loss, not a gain.
		this.regenValue=pData.getPlugin().getConfig().getDouble("fury.fury-loss");
		this.value=0;
	}
	
	@Override
	public void regen(){
		// Fury does not fall while in combat.
		if(!pData.isEnCombate()){
			// Fury is floored at 0, e.g. 3 with a loss of 5 gives 0, never -2.
			if(value-regenValue>0)
				setValue(value-regenValue);
			else
				setValue(0);
		}
	}
	
	/**
	 * Empty fury on respawn.
	 */
	@Override
	public void reloadValueRespawn(Player p){
		value=0;
		barUpdateRespawn(p);
	}
}
