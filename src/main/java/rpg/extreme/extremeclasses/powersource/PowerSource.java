/*
 * Holds a player's class resource (current value, cap and regen rate) and mirrors it onto the
 * player's experience bar as value/maxValue. Subclasses supply regen(). setValue, setMaxValue and
 * use refresh the bar, finding the online player through pData by name.
 */
package rpg.extreme.extremeclasses.powersource;

import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;

public abstract class PowerSource {
	PowerType type;
	double value;
	int maxValue;
	double regenValue;
	PlayerData pData;
	
	public PowerType getType(){
		return type;
	}
	
	public void setType(PowerType type){
		this.type=type;
	}
	
	public double getValue(){
		return value;
	}
	
	public void setValue(double value){
		// Only the upper bound is capped: 120 with a max of 100 stores 100.
		if(value>maxValue)
			this.value=maxValue;
		else
			this.value=value;
		barUpdate();
	}
	
	public int getMaxValue(){
		return maxValue;
	}
	
	public void setMaxValue(int maxValue){
		this.maxValue=maxValue;
		barUpdate();
	}
	public void setMaxValueOnRespawn(int maxValue,Player p){
		this.maxValue=maxValue;
		barUpdateRespawn(p);
	}
	
	public double getRegenValue(){
		return regenValue;
	}
	
	public void setRegenValue(int regenValue){
		this.regenValue=regenValue;
	}
	
	public abstract void regen();
	
	public boolean use(int valueUsed){
		// The test is strict, so spending exactly the whole remaining value is refused.
		if(value-valueUsed>0){
			value-=valueUsed;
			barUpdate();
			return true;
		}
		pData.getPlugin().getServer().getPlayer(pData.getName()).sendMessage(ExtremeClasses.getMensaje(98));
		return false;
	}
	
	public void reloadValue(){}
	public void reloadValueRespawn(Player p){}
	
	public void barUpdate(){
		// The cast applies to value before the division, so 30 of 60 shows a half-full bar.
		pData.getPlugin().getServer().getPlayer(pData.getName()).setExp((float) value/maxValue);
	}
	public void barUpdateRespawn(Player p){
		p.setExp((float) value/maxValue);
	}
}
