package rpg.extreme.extremeclasses.skills;

/**
 * Raw foods Cook accepts, named as their Material; the value is the cooked Material's name. A held
 * potato is POTATO_ITEM (POTATO is the crop block), so that constant answers to that name.
 */
public enum Cookable {
	/**
	 * name() stays POTATO while toString() gives POTATO_ITEM. Code matching the held item must use
	 * toString().
	 */
	POTATO("BAKED_POTATO"){
		public String toString(){
			return "POTATO_ITEM";
		}
	}, RAW_CHICKEN("COOKED_CHICKEN"), RAW_BEEF("COOKED_BEEF"), PORK("GRILLED_PORK"), RAW_FISH("COOKED_FISH");
	
	String value;
	
	Cookable(String value){
		this.value=value;
	}
	/**
	 * The cooked Material's name, to be resolved by name.
	 */
	public String getValue(){
		return value;
	}
}
