/*
 * Keeps the feature switches and the screen time in settings.yml, adds defaults for missing keys,
 * and caches every key in a static map for fast lookups. During loadDefaultSettings it reports
 * this server's public address and port to a remote endpoint through ServerConnector. If
 * Main.license is true at that point, it also asks the endpoint for the current version and
 * records a notice when that version differs from the plugin's. onDisable sends a closing report
 * with the same address and port.
 */
package de.pelrania.community.file;

import de.pelrania.community.Main;
import de.pelrania.community.ServerConnector;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {


    public static File file = new File("plugins/Community", "settings.yml");
    public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    /**
     * Stays "yes" unless checkVersion finds a different version. It then holds the full colored
     * notice text meant for admins.
     */
    public static String versionuptodate = "yes";

    public static HashMap<String, Object> setting = new HashMap<>();


    public static void loadDefaultSettings() {
        cfg.options().copyDefaults(true);
        cfg.addDefault("settings.1vs1", true);
        cfg.addDefault("settings.jump", true);
        cfg.addDefault("settings.screenboxen", true);
        cfg.addDefault("settings.stage", true);
        cfg.addDefault("screenbox.screentime", 10);

        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //CHECK LICENSE
        checkLicense();
        // checkLicense sets nothing here, so the version check runs only if Main.license was
        // already true before this call.
        if(Main.license) {
            checkVersion();
        }


            // The cache is filled only after the remote calls return. Until then, getSetting and
            // getSettingInt fall back to false and 10.
            for (String key : cfg.getKeys(true)) {
                setting.put(key, cfg.get(key));
            }
            Main.license = true;
    }

    /**
     * Blocks the calling thread and polls getAnswer(false) without pausing until it returns
     * non-empty text. That text is taken as the newest version and compared, ignoring case, with
     * the version in the plugin description.
     */
    public static void checkVersion() {
        ServerConnector connector = new ServerConnector("http://license.example/plugins/Community/Community_License.php");
        connector.send("version|info");
        // poll until the server answers
        for(;;) {
            if(!connector.getAnswer(false).equalsIgnoreCase("")) {
                String iv = connector.getAnswer(false);
                String cv = Main.getInstance().getDescription().getVersion();
                // Example: an answer of "1.2" against plugin version "1.1" prints the console
                // warning and stores the notice. An answer of "1.1" changes nothing.
                if(!iv.equalsIgnoreCase(cv)) {
                    Bukkit.getConsoleSender().sendMessage("§4Community: Your Version is not up to date, a new Version is available!!! (New Version: " + iv +") Your Version (" + cv + ")");
                    versionuptodate = "§4Community: Hello Admin, your Version is not up to date, a new Version is available!!! (New Version: " + iv +") Your Version (" + cv + ")";
                }
                break;
            }
            if(connector.getAnswer(false).equalsIgnoreCase("none")) {
                break;
            }

        }

    }


        /**
         * The parameter shadows the map field, hence the Settings.setting qualifier. Unknown keys
         * return false. A stored value must be a Boolean, as the settings.* defaults are, or the
         * cast throws ClassCastException.
         */
        public static boolean getSetting(String setting) {
            if(!Settings.setting.containsKey(setting)) return false;
            return (Boolean) Settings.setting.get(setting);
        }
        /**
         * Unknown keys return 10, the same as the screenbox.screentime default. A stored value
         * must be an Integer for the cast to succeed.
         */
        public static int getSettingInt(String setting) {
            if(!Settings.setting.containsKey(setting)) return 10;
            return (Integer) Settings.setting.get(setting);
        }

        public static void checkLicense() {
            ServerConnector connector = new ServerConnector("http://license.example/plugins/Community/Community_License.php");
            connector.send("license|updateip|" + getServerIP() + ":" + Bukkit.getServer().getPort());
        }

    public static void onDisable() {
        ServerConnector connector = new ServerConnector("http://license.example/plugins/Community/Community_License.php");
        connector.send("license|close|" + getServerIP() + ":" + Bukkit.getServer().getPort());

    }
    /**
     * Reads the first line of an external IP-echo service's reply and uses it as the public
     * address. Returns null if the stream cannot be opened; read errors are only printed and also
     * leave the result null.
     */
    public static String getServerIP()

    {

        URL whatismyip = null;
        try {
            whatismyip = new URL("http://checkip.amazonaws.com");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(

                    whatismyip.openStream()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (in == null) {
            return null;
        }

        String ip = null;
        try {
            ip = in.readLine(); //you get the IP as a String
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ip;

    }
}
