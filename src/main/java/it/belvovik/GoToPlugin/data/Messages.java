/*
 * Loads a per-language YAML message file from a messages/GoTo directory, creating the file when it
 * is absent, and fills in any missing keys with built-in default texts before writing it back to
 * disk. The constructor prepares the directory and file, loads them into a FileConfiguration, and
 * then calls saveDefaultMess. That pass sets only keys whose value is null, so texts already
 * edited in the file are kept. get then reads strings from that loaded configuration by dotted
 * key. The defaults carry placeholders such as <{point}> and <{name}>, which get returns
 * untouched.
 */
package it.belvovik.GoToPlugin.data;

import it.belvovik.GoToPlugin.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Each instance holds its own in-memory copy of the messages, but the file path is static, so
 * every instance reads and writes the same file.
 */
public class Messages
{
    /**
     * The path is relative, so Java resolves it against the process's working directory, not
     * against a plugin data folder.
     */
    public static File dir = new File("messages/GoTo");
    /**
     * Built once, when the class is first initialized, from the value of Main.lang at that moment;
     * for example, "en" gives messages/GoTo/en.yml. Changing Main.lang afterwards does not move
     * the file. saveDefaultMess takes its language as a parameter, so calling it with another
     * language writes that language's defaults into this same file.
     */
    private static File file = new File("messages/GoTo/" + Main.lang + ".yml");
    /**
     * Assigned in the constructor before saveDefaultMess runs, so no method here sees it as null
     * once construction has finished.
     */
    private FileConfiguration data;

    //> Initializating an instance of
    //> the file handler
    public Messages()
    {
        // Creation is needed only on first use. An existing file skips straight to loading and
        // topping up the defaults below.
        if(!file.exists())
        {
            try
            {
                if(!dir.exists())
                {
                    // mkdirs creates the whole missing chain of parent directories. Its boolean
                    // result is not checked.
                    dir.mkdirs();
                }

                // An empty file loads as an empty configuration, so the defaults pass that follows
                // adds every key and writes them out.
                file.createNewFile();
                data = YamlConfiguration.loadConfiguration(file);
                saveDefaultMess(Main.lang);
                // saveDefaultMess has already saved the file, so this second save writes the same
                // content again.
                data.save(file);
            }

            catch(IOException e)
            {
                // Construction does not stop here. The load below still runs, and the defaults
                // pass still tries to save, so get can return the built-in texts from memory even
                // when nothing could be written.
                e.printStackTrace();
            }
        }

        // Runs on both paths, so a freshly created file is read back from disk. On that path the
        // second defaults pass finds every key present, changes nothing and only saves again.
        data = YamlConfiguration.loadConfiguration(file);
        // Calling this on every construction is what adds keys that are missing from an older
        // file. A file that holds only a custom teleport-back keeps that text and gains the other
        // 40 keys.
        saveDefaultMess(Main.lang);
    }

    /**
     * Each key is checked with get before it is set, so any existing value of any type is left
     * alone; only absent keys receive a default. Both branches write the same 41 keys, and the
     * file is saved once at the end. A null lang would throw at the equalsIgnoreCase call.
     */
    public void saveDefaultMess(String lang)
    {
        // The comparison ignores case, so "IT" and "It" also select Italian. Every other value,
        // including an unknown code, falls through to the English texts.
        if(lang.equalsIgnoreCase("it"))
        {
            // Each default uses section-sign color codes; §7 and §8 open most informational
            // messages.
            if(data.get("teleport-back") == null)
                data.set("teleport-back", "§7Sei tornato alla posizione precedente");

            if(data.get("teleport-to-point") == null)
                data.set("teleport-to-point", "§7Sei stato teletrasportato presso §8<{point}>");

            if(data.get("make-point") == null)
                data.set("make-point", "§7Hai creato il nuovo punto §8<{point}>");

            if(data.get("set-point") == null)
                data.set("set-point", "§7Hai modificato il punto §8<{point}>");

            if(data.get("name-point") == null)
                data.set("name-point", "§7Hai impostato il nome del punto §8<{point}> §7in §8<{new_name}>");

            if(data.get("rename-point") == null)
                data.set("rename-point", "§7Hai rinominato il punto §8<{old_name}> §7in §8<{new_name}>");

            if(data.get("delete-point") == null)
                data.set("delete-point", "§7Hai eliminato il punto §8<{point}>");

            if(data.get("recovery-point") == null)
                data.set("recovery-point", "§7Hai ripristinato il punto §8<{point}>");

            // The embedded \n makes this one value a four-line message carrying the point, name,
            // world and coordinates placeholders.
            if(data.get("view-point") == null)
                data.set("view-point", "§7Punto: §8<{point}>\n§7Nome: §8<{name}>\n§7Mondo: §8<{world}>\n§7Coordinate: §8<{coordinates}>");

            if(data.get("view-list") == null)
                data.set("view-list", "§7Lista dei tuoi punti:");

            if(data.get("view-none-point-list") == null)
                data.set("view-none-point-list", "§7Nessun punto trovato");

            // Dotted keys under tellraw are stored as nested YAML sections, so a file editor sees
            // tellraw, then view-point, then clickable-text.
            if(data.get("tellraw.view-point.clickable-text") == null)
                data.set("tellraw.view-point.clickable-text", "§7§oTeletrasportati al punto §8§o<{point}>");

            if(data.get("tellraw.view-point.hover-text") == null)
                data.set("tellraw.view-point.hover-text", "§7Vai al punto §8<{name}>");

            if(data.get("tellraw.view-point-list.clickable-text") == null)
                data.set("tellraw.view-point-list.clickable-text", "§8<{name}> §7- §8<{point}>");

            if(data.get("tellraw.view-point-list.hover-text") == null)
                data.set("tellraw.view-point-list.hover-text", "§7Vai al punto §8<{name}>");

            // The text entries begin with a space, so they read correctly when they follow the
            // clickable text on the same line.
            if(data.get("tellraw.teleport-to-point.text") == null)
                data.set("tellraw.teleport-to-point.text", " §7per teletrasportarti");

            if(data.get("tellraw.teleport-to-point.clickable-text") == null)
                data.set("tellraw.teleport-to-point.clickable-text", "§8§oClicca qui");

            if(data.get("tellraw.teleport-to-point.hover-text") == null)
                data.set("tellraw.teleport-to-point.hover-text", "§7Vai al punto §8<{name}>");

            if(data.get("tellraw.make-new-point.text") == null)
                data.set("tellraw.make-new-point.text", " §cper crearlo");

            if(data.get("tellraw.make-new-point.clickable-text") == null)
                data.set("tellraw.make-new-point.clickable-text", "§6§oClicca qui");

            if(data.get("tellraw.make-new-point.hover-text") == null)
                data.set("tellraw.make-new-point.hover-text", "§7Crea il punto §8<{point}>");

            if(data.get("tellraw.point-already-exists-in-world.text") == null)
                data.set("tellraw.point-already-exists-in-world.text", " §cper modificarlo");

            if(data.get("tellraw.point-already-exists-in-world.clickable-text") == null)
                data.set("tellraw.point-already-exists-in-world.clickable-text", "§6§oClicca qui");

            if(data.get("tellraw.point-already-exists-in-world.hover-text") == null)
                data.set("tellraw.point-already-exists-in-world.hover-text", "§7Modifica il punto §8<{point}>");

            if(data.get("tellraw.set-point.text") == null)
                data.set("tellraw.set-point.text", " §cper modificarlo");

            if(data.get("tellraw.set-point.clickable-text") == null)
                data.set("tellraw.set-point.clickable-text", "§6§oClicca qui");

            if(data.get("tellraw.set-point.hover-text") == null)
                data.set("tellraw.set-point.hover-text", "§7Modifica il punto §8<{point}>");

            if(data.get("tellraw.recovery-point.text") == null)
                data.set("tellraw.recovery-point.text", " §7per ripristinarlo");

            if(data.get("tellraw.recovery-point.clickable-text") == null)
                data.set("tellraw.recovery-point.clickable-text", "§8§oClicca qui");

            if(data.get("tellraw.recovery-point.hover-text") == null)
                data.set("tellraw.recovery-point.hover-text", "§7Ripristina il punto §8<{point}>");

            // Error messages use §c for the body and §6 for the inserted value, so the placeholder
            // stands out from the surrounding text.
            if(data.get("error.point-already-exists") == null)
                data.set("error.point-already-exists", "§cIl punto §6<{point}> §cesiste già");

            if(data.get("error.point-already-exists-in-world") == null)
                data.set("error.point-already-exists-in-world", "§cIl punto §6<{point}> §cesiste già nel seguente mondo: §6<{world}>");

            if(data.get("error.back-not-exists") == null)
                data.set("error.back-not-exists", "§cImpossibile tornare alla posizione precedente");

            if(data.get("error.point-already-recovered") == null)
                data.set("error.point-already-recovered", "§cIl punto §6<{point}> §cè già stato ripristinato");

            if(data.get("error.point-not-exists") == null)
                data.set("error.point-not-exists", "§cIl punto §6<{point}> §cnon esiste");

            // This is the only default with a <{command}> placeholder. Its \n puts the usage hint
            // on its own line.
            if(data.get("error.usage") == null)
                data.set("error.usage", "§cComando sconosciuto\nUtilizzo: §6<{command}>");

            if(data.get("error.over-args") == null)
                data.set("error.over-args", "§cTroppi argomenti del comando inseriti");

            if(data.get("error.offline-player") == null)
                data.set("error.offline-player", "§cIl giocatore §6<{player}> §cè offline");

            if(data.get("error.permission") == null)
                data.set("error.permission", "§cNon hai il permesso per usare questo comando");

            if(data.get("error.fatal-error") == null)
                data.set("error.fatal-error", "§cSi è verificato un errore");

            if(data.get("error.unknown-command") == null)
                data.set("error.unknown-command", "§cComando sconosciuto");
        }

        else
        {
            // The English branch mirrors the Italian keys one for one, so a file created in either
            // language offers every key that get may be asked for.
            if(data.get("teleport-back") == null)
                data.set("teleport-back", "§7You are teleported to the previous position");

            if(data.get("teleport-to-point") == null)
                data.set("teleport-to-point", "§7You have been teleported at §8<{point}>");

            if(data.get("make-point") == null)
                data.set("make-point", "§7You have created the new point §8<{point}>");

            if(data.get("set-point") == null)
                data.set("set-point", "§7You have edited the point §8<{point}>");

            if(data.get("name-point") == null)
                data.set("name-point", "§7You set the name of point §8<{point}> §7in §8<{new_name}>");

            if(data.get("rename-point") == null)
                data.set("rename-point", "§7You have renamed the point §8<{old_name}> §7in §8<{new_name}>");

            if(data.get("delete-point") == null)
                data.set("delete-point", "§7You have eliminated the point §8<{point}>");

            if(data.get("recovery-point") == null)
                data.set("recovery-point", "§7You have restored the point §8<{point}>");

            if(data.get("view-point") == null)
                data.set("view-point", "§7Point: §8<{point}>\n§7Name: §8<{name}>\n§7World: §8<{world}>\n§7Coordinates: §8<{coordinates}>");

            if(data.get("view-list") == null)
                data.set("view-list", "§7List of your points:");

            if(data.get("view-none-point-list") == null)
                data.set("view-none-point-list", "§7No point found");

            if(data.get("tellraw.view-point.clickable-text") == null)
                data.set("tellraw.view-point.clickable-text", "§7§oTeleported to the point §8§o<{point}>");

            if(data.get("tellraw.view-point.hover-text") == null)
                data.set("tellraw.view-point.hover-text", "§7Go to the point §8<{name}>");

            if(data.get("tellraw.view-point-list.clickable-text") == null)
                data.set("tellraw.view-point-list.clickable-text", "§8<{name}> §7- §8<{point}>");

            if(data.get("tellraw.view-point-list.hover-text") == null)
                data.set("tellraw.view-point-list.hover-text", "§7Go to the point §8<{name}>");

            if(data.get("tellraw.teleport-to-point.text") == null)
                data.set("tellraw.teleport-to-point.text", " §7to teleport you");

            if(data.get("tellraw.teleport-to-point.clickable-text") == null)
                data.set("tellraw.teleport-to-point.clickable-text", "§8§oClick here");

            if(data.get("tellraw.teleport-to-point.hover-text") == null)
                data.set("tellraw.teleport-to-point.hover-text", "§7Go to the point §8<{name}>");

            if(data.get("tellraw.make-new-point.text") == null)
                data.set("tellraw.make-new-point.text", " §cto create it");

            if(data.get("tellraw.make-new-point.clickable-text") == null)
                data.set("tellraw.make-new-point.clickable-text", "§6§oClick here");

            if(data.get("tellraw.make-new-point.hover-text") == null)
                data.set("tellraw.make-new-point.hover-text", "§7Create the point §8<{point}>");

            if(data.get("tellraw.point-already-exists-in-world.text") == null)
                data.set("tellraw.point-already-exists-in-world.text", " §cto edit it");

            if(data.get("tellraw.point-already-exists-in-world.clickable-text") == null)
                data.set("tellraw.point-already-exists-in-world.clickable-text", "§6§oClick here");

            if(data.get("tellraw.point-already-exists-in-world.hover-text") == null)
                data.set("tellraw.point-already-exists-in-world.hover-text", "§7Edit the point §8<{point}>");

            if(data.get("tellraw.set-point.text") == null)
                data.set("tellraw.set-point.text", " §cto modify it");

            if(data.get("tellraw.set-point.clickable-text") == null)
                data.set("tellraw.set-point.clickable-text", "§6§oClick here");

            if(data.get("tellraw.set-point.hover-text") == null)
                data.set("tellraw.set-point.hover-text", "§7Edit the point §8<{point}>");

            if(data.get("tellraw.recovery-point.text") == null)
                data.set("tellraw.recovery-point.text", " §7to restore it");

            if(data.get("tellraw.recovery-point.clickable-text") == null)
                data.set("tellraw.recovery-point.clickable-text", "§8§oClick here");

            if(data.get("tellraw.recovery-point.hover-text") == null)
                data.set("tellraw.recovery-point.hover-text", "§7Restore the point §8<{point}>");

            if(data.get("error.point-already-exists") == null)
                data.set("error.point-already-exists", "§cThe point §6<{point}> §calready exists");

            if(data.get("error.point-already-exists-in-world") == null)
                data.set("error.point-already-exists-in-world", "§cThe point §6<{point}> §calready exists in the following world: §6<{world}>");

            if(data.get("error.back-not-exists") == null)
                data.set("error.back-not-exists", "§cUnable to return to the previous position");

            if(data.get("error.point-already-recovered") == null)
                data.set("error.point-already-recovered", "§cPoint §6<{point}> §chas already been restored");

            if(data.get("error.point-not-exists") == null)
                data.set("error.point-not-exists", "§cThe point §6<{point}> §cdoes not exist");

            if(data.get("error.usage") == null)
                data.set("error.usage", "§cWrong command\nUsage: §6<{command}>");

            if(data.get("error.over-args") == null)
                data.set("error.over-args", "§cToo many arguments of the command inserted");

            if(data.get("error.offline-player") == null)
                data.set("error.offline-player", "§cPlayer §6<{player}> §cis offline");

            if(data.get("error.permission") == null)
                data.set("error.permission", "§cYou don't have permission to use this command");

            if(data.get("error.fatal-error") == null)
                data.set("error.fatal-error", "§cAn error has occurred");

            if(data.get("error.unknown-command") == null)
                data.set("error.unknown-command", "§cUnknown command");
        }

        try
        {
            // The save happens on every call, even when no key was added. That rewrites the file
            // in the library's own YAML layout.
            data.save(file);
        }

        catch(IOException e)
        {
            // A failed save is only printed. The defaults set above stay in memory and are still
            // served by get.
            e.printStackTrace();
        }
    }

    //> This return the requested information
    public String get(String mess)
    {
        // A key absent from both the file and the defaults comes back as null, because this
        // configuration has no default section of its own. The placeholders stay in the text
        // exactly as stored.
        return data.getString(mess);
    }
}
