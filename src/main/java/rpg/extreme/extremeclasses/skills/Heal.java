/*
 * Restores health to a targeted player, or to the caster when there is no player target. useSkill
 * checks cooldown and power, computes the heal as base damage plus the caster's chosen attribute
 * times its multiplier, caps the new health at the maximum, sends messages and writes the new
 * health into the stored player data. Power and cooldown are charged only when some health was
 * restored. getInfo builds the same formula from the caster's current attribute value.
 */
package rpg.extreme.extremeclasses.skills;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

public class Heal extends Skill {

    public Heal() {
        name = ExtremeClasses.getMensaje(169);
        type = SkillType.ACTIVA;
        color = 16417410;
    }

    /*
     *Esto es para crear una nueva skill a partir de una ya copiada y asignada a un jugador
     */
    public Heal(Heal s) {
        //Características heredadas
        name = s.getName();
        type = s.getType();
        color = 16417410;
        level = s.getLevel();
        cost = s.getCost();
        coolDown = s.getCoolDown();
        damage = s.getDamage();
        plugin = s.getPlugin();
        range = s.getRange();
        attribute = s.getAttribute();
        atrMulti = s.getAtrMulti();
    }

    /*
     * El standby skill es la skill asignada al jugador
     * Coge todas las características heredadas y rellena las que le faltan (caster y casterData)
     */
    @Override
    public Skill getCopiaSkill(Player p, PlayerData pData) {
        Heal s = new Heal(this);
        s.setCaster(p);
        s.setCasterData(pData);
        return s;
    }

    @Override
    public void useSkill() {
        if (!haveCoolDown()) {
            //Coste POWER SOURCE
            if (hadPowerEnough()) {
                // Shows at most two decimals, so 9.456 prints as 9.46 and 9.0 as 9.
                DecimalFormat dformat = new DecimalFormat("#.##");

                // Heal amount: damage 4 with an attribute value of 10 and atrMulti 0.5 gives 4 +
                // 10 * 0.5 = 9.
                double curacion = damage + casterData.getAttribute(attribute) * atrMulti;
                LivingEntity target = getTarget();
                boolean curado = false;
                // A null target or a target that is not a player falls through to the self-heal
                // branch.
                if (target != null && target instanceof Player) {

                    if (target instanceof Player) {
                        Player pObjetivo = (Player) target;
                        if (pObjetivo.getHealth() < pObjetivo.getMaxHealth()) {
                            // Caps at maximum health: at 15 of 20 with a heal of 9, 24 exceeds 20
                            // so health is set to 20, while both messages still report the full 9.
                            if (pObjetivo.getHealth() + curacion > pObjetivo.getMaxHealth()) {
                                pObjetivo.setHealth(pObjetivo.getMaxHealth());
                            } else {
                                pObjetivo.setHealth(pObjetivo.getHealth() + curacion);
                            }

                            caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{pObjetivo.getPlayerListName(), dformat.format(curacion)}, 171));
                            pObjetivo.sendMessage(ExtremeClasses.sustituirVariables(new String[]{caster.getPlayerListName(), dformat.format(curacion)}, 172));
                            // Keeps the target's stored player data in step with their new in-game
                            // health.
                            plugin.getPlayersDataHandler().getPlayerData(pObjetivo).updatePlayerLife(pObjetivo, pObjetivo.getHealth());
                            curado = true;
                        } else {
                            // A target already at full health leaves curado false, so nothing is
                            // charged.
                            caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{pObjetivo.getPlayerListName()}, 174));
                        }
                    } else {
                        caster.sendMessage(ExtremeClasses.getMensaje(175));
                    }
                } else {
                    //Autocuracion
                    if (caster.getHealth() < caster.getMaxHealth()) {
                        // The self-heal branch applies the same cap as the target branch.
                        if (caster.getHealth() + curacion > caster.getMaxHealth()) {
                            caster.setHealth(caster.getMaxHealth());
                        } else {
                            caster.setHealth(caster.getHealth() + curacion);
                        }
                        curado = true;
                        caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{dformat.format(curacion)}, 170));
                        casterData.updatePlayerLife(caster, caster.getHealth());
                    } else {
                        // A caster at full health gets only a message, with no cost and no
                        // cooldown.
                        caster.sendMessage(ExtremeClasses.getMensaje(173));
                    }

                }

                // Charging only after a successful heal lets a failed attempt be retried at once
                // with power untouched.
                if (curado) {
                    PowerSource power = plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
                    power.setValue(power.getValue() - cost);

                    //Activación Cool Down
                    lastUse = System.currentTimeMillis();
                    plugin.addSkillOnCooldown(this);
                }
            }
        } else {
            // Remaining cooldown in whole seconds, sent instead of any heal.
            caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, (coolDown - (System.currentTimeMillis() - lastUse) / 1000) + ""}, 146));
        }

    }

    /*
     * Esto genera la información usada en la skill activa
     */
    @Override
    public String[] getInfo() {
        DecimalFormat dFormat = new DecimalFormat("#.##");
        String[] info = new String[8];
        // Uses the caster's current attribute value through casterData, so the shown heal follows
        // attribute changes.
        String curacionTexto = dFormat.format(damage + casterData.getAttribute(attribute) * atrMulti);
        info[0] = ChatColor.DARK_PURPLE + name;
        info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
        info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + cost;
        info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + coolDown;
        info[4] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(152) + ": " + ChatColor.WHITE + range;
        info[5] = ChatColor.WHITE + ExtremeClasses.getMensaje(176);
        info[6] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{curacionTexto}, 177);
        info[7] = ChatColor.GRAY + ExtremeClasses.sustituirVariables(new String[]{getAttributeName(attribute)}, 154);
        return info;
    }
}
