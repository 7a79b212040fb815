/*
 * Turns the caster's next bow shot into a frost arrow. useSkill checks cooldown and power,
 * registers this per-player copy as a listener, charges the cost, starts the cooldown and sets the
 * enchanted flag. The shoot handler then tags the caster's next projectile with type, duration and
 * damage metadata, plays a sound, clears the flag and unregisters itself from shoot events. Copies
 * made by getCopiaSkill carry the caster and their data, which the handler compares each shooter
 * against.
 */
package rpg.extreme.extremeclasses.skills;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

public class FrostArrow extends Skill implements Listener {
    /**
     * True from activation until the caster's next shot; while it is set, useSkill neither charges
     * nor registers again and only sends a message.
     */
    private boolean encantada = false;

    public FrostArrow() {
        name = ExtremeClasses.getMensaje(191);
        type = SkillType.ACTIVA;
        color = 7910655;
    }

    /*
     *Esto es para crear una nueva skill a partir de una ya copiada y asignada a un jugador
     */
    public FrostArrow(FrostArrow s) {
        name = s.getName();
        type = s.getType();
        color = 7910655;
        level = s.getLevel();
        cost = s.getCost();
        duration = s.getDuration();
        coolDown = s.getCoolDown();
        plugin = s.getPlugin();
        damage = s.getDamage();
        // Copies keep damage within 0..1: a base value of 1.7 becomes 1 and -0.2 becomes 0.
        if (damage < 0) damage = 0d;
        if (damage > 1) damage = 1d;
    }

    /*
     * El standby skill es la skill asignada al jugador
     * Coge todas las características heredadas y rellena las que le faltan (caster y casterData)
     */
    @Override
    public Skill getCopiaSkill(Player p, PlayerData pData) {
        FrostArrow s = new FrostArrow(this);
        s.setCaster(p);
        s.setCasterData(pData);
        return s;
    }

    /*
     * Encantar arco con flechas de hielo que ralentizan al oponente.
     * Duración de los efectos
     */
    @Override
    public void useSkill() {
        if (!haveCoolDown()) {
            //Coste POWER SOURCE
            if (hadPowerEnough()) {
                if (!encantada) {
                    // Registering only at activation keeps the shoot handler live just while the
                    // arrow is enchanted.
                    plugin.getServer().getPluginManager().registerEvents(this, plugin);
                    caster.sendMessage(ExtremeClasses.getMensaje(192));

                    //Coste
                    PowerSource power = plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
                    power.setValue(power.getValue() - cost);

                    //Activación CoolDown
                    lastUse = System.currentTimeMillis();
                    plugin.addSkillOnCooldown(this);
                    encantada = true;
                } else {
                    caster.sendMessage(ExtremeClasses.getMensaje(193));
                }
            }
        } else {
            // Remaining time uses whole elapsed seconds: with coolDown 30 and 12,500 ms since
            // lastUse, 12,500/1000 is 12 and the message shows 18.
            caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, (coolDown - (System.currentTimeMillis() - lastUse) / 1000) + ""}, 146));
        }
    }

    /*
     * Evento para saber cuándo va a disparar una flecha el jugador,
     * ésta se congela.
     */
    @EventHandler
    public void congelarFlechaListener(EntityShootBowEvent event) {
        if (event.getEntity() instanceof Player) {
            Player p = (Player) event.getEntity();
            // Shots by any other entity pass through untagged.
            if (p.equals(caster)) {
                Projectile flecha = (Projectile) event.getProjectile();
                // The three plugin-owned metadata values attach the arrow type, the duration and
                // the clamped damage to this one projectile.
                MetadataValue fMetaTipo = new FixedMetadataValue(plugin, ArrowType.HIELO);
                MetadataValue fDuracion = new FixedMetadataValue(plugin, duration);
                MetadataValue fDaño = new FixedMetadataValue(plugin, damage);
                flecha.setMetadata("tipoFlecha", fMetaTipo);
                flecha.setMetadata("duracion", fDuracion);
                flecha.setMetadata("daño", fDaño);

                p.getWorld().playSound(p.getLocation(), Sound.GLASS, 1, 2);

                encantada = false;
                // Unregistering from shoot events ends the enchantment after exactly one arrow;
                // the next activation registers again.
                EntityShootBowEvent.getHandlerList().unregister(FrostArrow.this);
            }
        }
    }

    /*
     * Esto genera la información usada en la skill activa
     */
    @Override
    public String[] getInfo() {
        String[] info = new String[7];
        info[0] = ChatColor.DARK_PURPLE + name;
        info[1] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(30) + ": " + ChatColor.WHITE + level;
        info[2] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(150) + ": " + ChatColor.WHITE + cost;
        info[3] = ChatColor.DARK_AQUA + ExtremeClasses.getMensaje(151) + ": " + ChatColor.WHITE + coolDown;
        info[4] = ChatColor.WHITE + ExtremeClasses.getMensaje(194);
        info[5] = ChatColor.WHITE + ExtremeClasses.getMensaje(195);
        // Damage is rounded for display, so a clamped value of 0.5 shows as 1.
        info[6] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{duration + "", Math.round(damage) + ""}, 196);
        return info;
    }
}
