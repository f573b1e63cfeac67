/*
 * Loads the German chat messages from messages.yml under plugins/Community, fills in built-in
 * defaults for any keys the file lacks, and serves the texts to callers. The static fields are
 * created when the class is first used. loadDefault must run before any lookup, because the
 * getters read only the messages map that it fills. Every lookup turns '&' color codes into '§',
 * substitutes placeholders, and puts Main.prefix and a space in front. An unknown key returns the
 * plain text "ERROR" with no prefix.
 */
package de.pelrania.community.file;

import de.pelrania.community.Main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {

    /**
     * The path is relative to the server's working directory. The YAML is parsed once, at class
     * initialization, so edits made to the file later are not seen until the class is loaded
     * again.
     */
    public static File file = new File("plugins/Community", "messages.yml");
    public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
    /**
     * Flat cache from each full dotted key to its raw, unconverted text. Only loadDefault writes
     * it, and all three getters read it.
     */
    public static HashMap<String, String> messages = new HashMap<>();

    public static void loadDefault() {
        // With copyDefaults on, saving writes each default into the file only where the key is
        // missing. Values the server owner has already changed in the file are kept.
        cfg.options().copyDefaults(true);
        // Texts use '&' color codes and the placeholders %name%, %time% and %id%, which the
        // getters below resolve. Registering a default here does not override an existing value in
        // the file.
        cfg.addDefault("default.cantenterarea", "&cDu bist nicht dazu berechtigt diesen Bereich zu betreten!");
        cfg.addDefault("location.loaderror", "&cDie Location konnte nicht geladen werden!");
        cfg.addDefault("map.info.setspawn", "&7/cm setSpawn //Setzt die Spawn Location");
        cfg.addDefault("map.setspawn", "&7Du hast den Spawn erfolgreich gesetzt.");
        cfg.addDefault("vs.challange", "&6Spieler Herausfordern!");
        cfg.addDefault("nav.settings", "&7Einstellungen");
        cfg.addDefault("nav.warps", "&7Warps");
        cfg.addDefault("screenbox.create.leave", "&7Du hast die Bearbeitungsregion verlassen!");
        cfg.addDefault("jump.settargetplate", "&aDu hast die Zielplatte erfolgreich gesetzt.");
        cfg.addDefault("jump.deletecheck", "&7Du hast den Checkpoint erfolgreich entfernt.");
        cfg.addDefault("jump.csettings", "&7Checkpoint Einstellungen");
        cfg.addDefault("jump.setting_height", "&7Höhe einstellen");
        cfg.addDefault("jump.settings.saved", "&7Die Einstellungen wurden gespeichert, du kannst diesen Checkpoint löschen indem du die Druckplatte entfernst");
        cfg.addDefault("jump.editfinished", "&aDu hast den Editmodus beendet.");
        cfg.addDefault("jump.spawnplaced", "&aDu hast den Spawn platziert.");
        cfg.addDefault("jump.game.welcome", "&7Willkommen bei dem Jump und Run mit dem Namen &a%name% &7, Viel Spaß ;)");
        cfg.addDefault("jump.game.tocheckpoint", "Zum Checkpoint");
        cfg.addDefault("jump.game.leaveicon", "Verlassen");
        cfg.addDefault("jump.game.settings", "Einstellungen");
        cfg.addDefault("jump.game.leaved", "&aDu hast das JumpnRun verlassen");
        cfg.addDefault("jump.game.checkpointreached", "&7Du hast einen Checkpoint erreicht.");
        cfg.addDefault("jump.game.success", "&aDu hast das JumpnRun erfolgreich geschafft.");
        cfg.addDefault("jump.record.reached", "&6Du hast einen neuen Rekord aufgestellt!!!");
        cfg.addDefault("jump.record.reached2", "&7Du hast den neuen Rekord auf der Map &9 %name% &7aufgestellt!");
        cfg.addDefault("jump.record.crec", "&7Die Bestzeit von &9 %time% &7wurde von %name% &7aufgestellt.");
        cfg.addDefault("jump.record.ytime","&7Deine Zeit: %time%");
        cfg.addDefault("jump.cmd.editmode", "&7Du hast den Editmodus betreten, begebe dich nun zum Jumpnrun und setze die Startposition.");
        cfg.addDefault("jump.cmd.alreadyexists", "&cDieses JumpnRun existiert bereits!");
        cfg.addDefault("jump.cmd.alreadyeditmode", "&cDu bist bereits im Edit Modus!");
        cfg.addDefault("jump.cmd.dontexist", "&cDieses JumpnRun existiert nicht!");
        cfg.addDefault("vs.noarea", "&cEs ist keine Arena frei!");
        cfg.addDefault("vs.accepted", "&7Du hast die 1vs1 Duell Anfrage erfolgreich angenommen.");
        cfg.addDefault("vs.accepted2", "&7Der Spieler %name% hat das Duell erfolgreich angenommen.");
        cfg.addDefault("vs.disabled", "&cDu hast die 1vs1 Funktion deaktiviert!");
        cfg.addDefault("vs.disabledtarget", "&cDieser Spieler hat die 1vs1 Funktion deaktiviert!");
        // This text contains an embedded line break, so the resulting message spans two lines.
        cfg.addDefault("vs.invitetarget", "&7Der Spieler %name% &7hat dich zu einem 1vs1 Duell eingeladen. \n&eMache mit deinem Schwert einen Rechtsklick auf ihn um anzunehmen.");
        cfg.addDefault("vs.invited", "&7Du hast den Spieler %name% zu einem 1vs1 Duell herausgefordert!");
        cfg.addDefault("vs.game.win", "&aDu hast das Spiel gegen %name% gewonnen.");
        cfg.addDefault("vs.game.lose", "&cDu hast das Spiel gegen %name% verloren.");
        cfg.addDefault("vs.playagain", "&7Nochmal spielen?");
        cfg.addDefault("default.yes", "&aJa");
        cfg.addDefault("default.no", "&cNein");
        cfg.addDefault("vs.playagainq", "&7%name% möchte nochmal spielen.");
        cfg.addDefault("vs.winleave", "&7Du hast das Duell gegen %name% &7gewonnen, da er das Spiel verlassen hat.");
        cfg.addDefault("screenbox.screenleaveproblem", "&cEs macht gerade ein Spieler einen Screen, du wirst nachdem Screen mit rausgenommen.");
        cfg.addDefault("screenbox.noyoutuberinbox", "&c&lKein Youtuber");
        cfg.addDefault("skulls.screenboxes", "&cScreenboxen");
        cfg.addDefault("screenbox.admin.created","&3Du hast die Screenbox mit der ID %id% &3erstellt.");
        cfg.addDefault("screenbox.admin.created1", "&c>> &7Reloade den Server nun");
        cfg.addDefault("screenbox.admin.created2", "&c>> &7Mache nun /screenbox");
        cfg.addDefault("screenbox.admin.created3", "&c>> &7Setze die Spawns und die Position des Kopfes");
        cfg.addDefault("screenbox.admin.created4", "&c>> &7Setze darauf die Region mit /region");
        cfg.addDefault("screenbox.yenter.owntemps", "Eigene Templates");
        cfg.addDefault("screenbox.yenter.gtemps", "Fertige Templates");
        cfg.addDefault("screenbox.p.yleave", "&cDer Youtuber verlässt die Screenbox gleich!");
        cfg.addDefault("screenbox.p.quene.joined", "&7Du bist der Warteschlange beigetreten, du bist in &e %time% &7dran.");
        cfg.addDefault("screenbox.waittime", "Wartezeit: ");
        cfg.addDefault("screenbox.template.info.create", "&7/template create &eErstellt ein neues Template.");
        cfg.addDefault("screenbox.template.info.list", "&7/template list &eListet dir alle Templates auf.");
        cfg.addDefault("screenbox.template.info.save", "&7/template save [Name-des-Templates] &eSpeichert das Template ab.");
        cfg.addDefault("screenbox.template.info.edit", "&7/template edit [Name-des-Templates] &eBearbeite ein bestimmtes Template.");
        cfg.addDefault("screenbox.template.info.delete", "&7/template delete [Name-des-Templates] &eLösche ein Template.");
        cfg.addDefault("screenbox.template.info.setpos", "&7/template setpos [1/2] &eSetzte die Bearbeitungs region.");
        cfg.addDefault("screenbox.template.info.createrg", "&7/template createrg &eErstellt die Bearbeitungs region.");
        cfg.addDefault("screenbox.template.info.setspawn", "&7/template setspawn &eDort wird man beim erstellen oder bearbeiten hin teleportiert.");
        cfg.addDefault("screenbox.template.info.globalsave", "&7/template globalsave [Name-des-Templates] &eSpeichert ein Template dieses für alle Youtuber zugänglich ist.");
        cfg.addDefault("screenbox.template.info.globaldelete", "&7/template globaldelete [Name-des-Templates] &eLöscht ein öffentliches Template.");
        cfg.addDefault("screenbox.template.create.info", "&7Du kannst nun ungestört dein Template erstellen, um es zu speichern benutze /template save [Name-des-Templates]");
        // The number 27 exists only in this text; nothing in this class enforces any template
        // limit.
        cfg.addDefault("screenbox.template.create.tomutch", "&cDu kannst nur 27 Templates erstellen, bitte lösche erst welche!");
        cfg.addDefault("screenbox.template.create.full", "&cEs bearbeitet leider gerade schon ein Youtuber sein Template, bitte warte noch.");
        cfg.addDefault("screenbox.template.save.info1", "&7Du hast das Template erfolgreich erstellt.");
        cfg.addDefault("screenbox.template.save.info2", "&7Es kann aber noch dauern bis das Template verfügbar ist, da der Server erst neustarten muss.");
        cfg.addDefault("screenbox.template.save.errorinfo", "&cDu erstellst gerade kein Template, mach /template create");
        cfg.addDefault("screenbox.template.dontexists", "&cDieses Template existiert nicht!");
        cfg.addDefault("screenbox.template.list", "&7Folgende Templates stehen dir zur Wahl:");
        cfg.addDefault("screenbox.template.delete", "&7Du hast das Template erfolgreich gelöscht.");
        cfg.addDefault("screenbox.template.spawnsnotset", "&cBitte setze zuerst die Spawns vom Youtuber und Spieler!");
        cfg.addDefault("warps.list", "&7Folgende Warps stehen dir zur Verfügung:");
        cfg.addDefault("warps.click", "&9Klicke hier um zu teleportieren.");
        cfg.addDefault("warps.tpt", "&7Du bist nun beim Warp &e%name%");
        cfg.addDefault("warps.warpnotexists", "&cDieses Warp existiert nicht!");
        cfg.addDefault("warps.noyt1", "&4Es befinden sich keine");
        cfg.addDefault("warps.noyt2", "&4Youtuber in den Screenboxen!");
        cfg.addDefault("warps.points", "&a&lWarp-Punkte");
        cfg.addDefault("warps.stage", "&9Bühne");
        // Saving writes the merged keys back so that the owner can edit them. If saving fails,
        // only a stack trace is printed, and the messages still load from the in-memory
        // configuration for this run.
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getKeys(true) walks every nested path, for example "jump.game.welcome", so the map keys
        // are the same dotted keys that callers pass to the getters.
        for(String key : cfg.getKeys(true)) {
            messages.put(key, cfg.getString(key));
        }
    }

    /**
     * Example: "warps.list" holds "&7Folgende Warps..." and becomes the prefix, a space, then
     * "§7Folgende Warps...". Placeholders stay in the text unchanged, so use this method only for
     * keys that have none.
     */
    public static String getMessage(String key) {
        if(!messages.containsKey(key)) return "ERROR";
        String str = messages.get(key);
        // replaceAll treats its first argument as a regex, but '&' has no special meaning there,
        // so every ampersand in the text becomes '§'.
        str = str.replaceAll("&", "§");
        return Main.prefix + " " + str;
    }

    /**
     * A single value fills every placeholder present, whether %name%, %time% or %id%. Example:
     * "screenbox.p.quene.joined" with "30s" yields "...du bist in §e 30s §7dran.". The color
     * conversion runs before substitution, so an '&' inside the inserted value stays literal.
     */
    public static String getMessagewithreplace(String key, String replace) {
        if(!messages.containsKey(key)) return "ERROR";
        String str = messages.get(key);
        str = str.replaceAll("&", "§");
        str = str.replace("%name%", replace);
        str = str.replace("%time%", replace);
        str = str.replace("%id%", replace);
        return Main.prefix + " " + str;
    }
    /**
     * The first value fills %name% and the second fills both %time% and %id%. Example:
     * "jump.record.crec" with ("PlayerOne", "01:23") yields "§7Die Bestzeit von §9 01:23 §7wurde
     * von PlayerOne §7aufgestellt.".
     */
    public static String getMessagewithreplace2(String key, String replace,String replace2) {
        if(!messages.containsKey(key)) return "ERROR";
        String str = messages.get(key);
        str = str.replaceAll("&", "§");
        str = str.replace("%name%", replace);
        str = str.replace("%time%", replace2);
        str = str.replace("%id%", replace2);
        return Main.prefix + " " + str;
    }

}
