package rpg.extreme.extremeclasses.skills;

/**
 * Kind of enchanted arrow, carried on the arrow as "tipoFlecha" metadata.
 */
public enum ArrowType {
	/**
	 * FUEGO sets the target alight, HIELO slows it, and TELETRANSPORTADORA moves the shooter where
	 * it lands.
	 */
	FUEGO, HIELO, TELETRANSPORTADORA
}
