package rpg.extreme.extremeclasses.skills;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import rpg.extreme.extremeclasses.ExtremeClasses;
import rpg.extreme.extremeclasses.players.PlayerData;
import rpg.extreme.extremeclasses.powersource.PowerSource;

/**
 * Toggle-type skill: for "duration" seconds the water under and around the caster turns to ice,
 * and it is all restored when the time runs out.
 */
public class FrozenPath extends Skill implements Listener {
    /* FROZEN PATH Efectos:
     * Cada vez que el jugador se mueve vas dejando una zona de hielo (se congela el agua bajo sus pies)
     * Al cabo de "duration" segundos ese hielo desaparece y vuelve a ser agua.
     *
     * WATCHERS:
     * move
     */
    ArrayList<Block> bloquesCongelados;

    public FrozenPath() {
        name = ExtremeClasses.getMensaje(219);
        type = SkillType.ACTIVACION;
        color = 4605640;
    }

    public FrozenPath(FrozenPath s) {
        //Características heredadas
        name = s.getName();
        type = s.getType();
        color = 4605640;
        level = s.getLevel();
        cost = s.getCost();
        duration = s.getDuration();
        coolDown = s.getCoolDown();
        plugin = s.getPlugin();
        bloquesCongelados = new ArrayList<Block>();
        // Cooldown is raised to at least the duration, so a new activation cannot begin while the
        // previous frozen period is still running.
        if (coolDown < duration) coolDown = duration;
    }

    /*
     * El standby skill es la skill asignada al jugador
     * Coge todas las características heredadas y rellena las que le faltan (caster y casterData)
     */
    @Override
    public Skill getCopiaSkill(Player p, PlayerData pData) {
        FrozenPath s = new FrozenPath(this);
        s.setCaster(p);
        s.setCasterData(pData);
        return s;
    }

    /*
     * Congelar el suelo por donde camina el player durante "duration" segundos
     */
    @Override
    public void useSkill() {
        if (!haveCoolDown()) {
            //Coste POWER SOURCE
            if (hadPowerEnough()) {
                // The move and quit handlers stay registered from here until the delayed task
                // runs and unregisters both.
                plugin.getServer().getPluginManager().registerEvents(this, plugin);
                caster.sendMessage(ExtremeClasses.getMensaje(215));
                plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    public void run() {
                        PlayerMoveEvent.getHandlerList().unregister(getInstance());
                        PlayerQuitEvent.getHandlerList().unregister(getInstance());

                        //Avisar por chat y descongelar

                        caster.sendMessage(ExtremeClasses.getMensaje(216));
                        //Descongelamos
                        for (Block b : bloquesCongelados) {
                            // Every block frozen during the period goes back to stationary water,
                            // even if the water there was flowing before.
                            b.setType(Material.STATIONARY_WATER);
                            b.getWorld().playSound(b.getLocation(), Sound.GLASS, 1, 5);
                        }
                        bloquesCongelados.clear();
                    }
                }, (int) duration * 20);

                //Coste
                PowerSource power = plugin.getPlayersDataHandler().getPlayerData(caster).getPowerSource();
                power.setValue(power.getValue() - cost);

                //Activación Cool Down
                lastUse = System.currentTimeMillis();
                plugin.addSkillOnCooldown(this);
            }
        } else {
            caster.sendMessage(ExtremeClasses.sustituirVariables(new String[]{name, (coolDown - (System.currentTimeMillis() - lastUse) / 1000) + ""}, 146));
        }
    }

    /**
     * Inside the anonymous Runnable, "this" is the Runnable itself, so this accessor hands the
     * skill to unregister.
     */
    private FrozenPath getInstance() {
        return this;
    }

    @EventHandler
    public void congelarAguaListener(PlayerMoveEvent event) {
        Player p = event.getPlayer();
        if (p.equals(caster)) {
            //Evitamos que se activen muchos eventos en falso si no se mueve
            if (!event.getTo().getBlock().getLocation().equals(event.getFrom().getBlock().getLocation())) {
                Block newBlock = event.getTo().getBlock().getRelative(BlockFace.DOWN);
                Block[] newBlocks = getNewBlocks(newBlock);

                for (Block b : newBlocks) {
                    // Both flowing and still water freeze. A block already turned to ice no longer
                    // matches, so it is added to the list only once.
                    if (b.getType().equals(Material.WATER) || b.getType().equals(Material.STATIONARY_WATER)) {
                        b.setType(Material.ICE);
                        // The list is cleared once its blocks are restored.
                        bloquesCongelados.add(b);
                    }
                }
            }
        }
    }

    @EventHandler
    public void playerDCListener(PlayerQuitEvent event) {
        if (event.getPlayer().equals(caster)) {
            // On quit the blocks are restored and the list is cleared.
            for (Block b : bloquesCongelados) {
                b.setType(Material.STATIONARY_WATER);
            }
            bloquesCongelados.clear();
        }
    }

    /**
     * Returns the 3x3 square centered on the given block at that same height, with the center
     * block first.
     */
    private Block[] getNewBlocks(Block b) {
        Block[] result = new Block[9];
        result[0] = b;

        result[1] = b.getRelative(BlockFace.NORTH);
        result[2] = b.getRelative(BlockFace.NORTH_EAST);
        result[3] = b.getRelative(BlockFace.NORTH_WEST);

        result[4] = b.getRelative(BlockFace.SOUTH);
        result[5] = b.getRelative(BlockFace.SOUTH_EAST);
        result[6] = b.getRelative(BlockFace.SOUTH_WEST);

        result[7] = b.getRelative(BlockFace.EAST);
        result[8] = b.getRelative(BlockFace.WEST);
        return result;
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
        info[4] = ChatColor.WHITE + ExtremeClasses.getMensaje(220);
        info[5] = ChatColor.WHITE + ExtremeClasses.getMensaje(221);
        info[6] = ChatColor.WHITE + ExtremeClasses.sustituirVariables(new String[]{duration + ""}, 222);
        return info;
    }


}
