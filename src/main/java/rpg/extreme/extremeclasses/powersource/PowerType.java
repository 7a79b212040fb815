/*
 * Lists the three power kinds, each carrying a display name read from the plugin's message table.
 */
package rpg.extreme.extremeclasses.powersource;

import rpg.extreme.extremeclasses.ExtremeClasses;

public enum PowerType {
	MANA(ExtremeClasses.getMensaje(33)),ENERGY(ExtremeClasses.getMensaje(34)), FURY(ExtremeClasses.getMensaje(35));
	
	String value;

	PowerType(String value){
		this.value=value;
	}
	public String getValue(){
		return value;
	}
}
