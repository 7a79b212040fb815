/*
 * Mana bar that refills on each regen call and returns to full on respawn.
 */
package rpg.extreme.extremeclasses.powersource;

import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.players.PlayerData;

/**
 * Regenerates manaRegen plus discipline x disciplineManaRegen every second.
 */
public class Mana extends PowerSource {
	
	double disciplineManaRegen;
	
	public Mana(int maxValue, int lastValue, double manaRegen, double disciplineManaRegen, PlayerData pData){
		this.type=PowerType.MANA;
		this.maxValue=maxValue;
		this.value=Math.min(lastValue, maxValue);
		this.regenValue=manaRegen;
		this.disciplineManaRegen=disciplineManaRegen;
		this.pData=pData;
	}
	
	@Override
	public void regen(){
		// Discipline is read on each call, so attribute changes apply at once. E.g. regen 2,
		// discipline 10 and 0.5 per point add 2 + 5 = 7.
		setValue(value+regenValue+pData.getDiscipline()*disciplineManaRegen);
	}
	
	/**
	 * Full mana on respawn.
	 */
	@Override
	public void reloadValueRespawn(Player p){
		value=maxValue;
		barUpdateRespawn(p);
	}
}
