package it.belvovik.GoToPlugin.data;

import it.belvovik.GoToPlugin.utils.LocationUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * One YAML file per player, named by UUID. Each point is stored under point.<name> and also listed
 * in the ordered "list" entry.
 */
public class PlayerData 
{
    private static Player player;
    private static File file;
    private static File dir = new File("plugins/GoTo/playerData");
    private FileConfiguration data;

    public PlayerData(Player owner) 
    {
        player = owner;
        file = new File(dir + "/" + owner.getUniqueId() + ".yml");

        if(!file.exists()) 
        {
            try
            {
                if(!dir.exists()) 
                {
                    dir.mkdirs();
                }

                file.createNewFile();
                data = YamlConfiguration.loadConfiguration(file);
                data.save(file);
            }

            catch(IOException e) 
            {
                e.printStackTrace();
            }
        }

        data = YamlConfiguration.loadConfiguration(file);
    }

    //* This check if the player has back
    public Boolean existsBack()
    {
        // A back position counts only when both its world and its coordinates are present.
        if(data.get("back.coordinates") != null && 
            data.get("back.world") != null)
            return true;

        return false;
    }

    //* This check if the back it is valid
    public Boolean isBackValid(String world)
    {
        // Call existsBack first; when back.world is missing this throws. The world names are
        // compared ignoring case.
        return data.getString("back.world").equalsIgnoreCase(world);
    }

    //* Getting the back of the player
    public Location getBack()
    {
        // The world and coordinates are joined with ':' for LocationUtil. Yaw and pitch come from
        // where the player faces now, not from when the position was saved.
        return LocationUtil.getLocation(
            data.getString("back.world") + ":" +
            data.getString("back.coordinates"),
            player.getLocation().getYaw(),
            player.getLocation().getPitch()
        );
    }

    //* This set the player back
    public Boolean saveBack(String world, String coordinates)
    {
        // The values are set in memory before saving, so a false return still leaves them readable
        // from this instance.
        data.set("back.world", world);
        data.set("back.coordinates", coordinates);

        try
        {
            data.save(file);
            return true;
        }

        catch(IOException e)
        {
            return false;
        }
    }

    //* This remove the player back
    public Boolean removeBack()
    {
        // Setting the section to null removes both of its keys.
        data.set("back", null);

        try
        {
            data.save(file);
            return true;
        }

        catch(IOException e)
        {
            return false;
        }
    }

    //* This check if the point exists
    public Boolean existsPoint(String point)
    {
        // A point name that contains '.' is split into nested paths, so such names are not stored
        // under a single key.
        if(data.get("point." + point + ".coordinates") != null && 
            data.get("point." + point + ".world") != null)
            return true;

        return false;
    }

    //* This check if the point it is valid
    public Boolean isPointValid(String world, String point)
    {
        // Call existsPoint first; when the point has no world this throws.
        return data.getString("point." + point + ".world")
            .equalsIgnoreCase(world);
    }

    //* This returns a Location class
    //* that indicate a location selected
    public Location getLoc(String point)
    {
        return LocationUtil.getLocation(
            getWorld(point) + ":" +
            getCoord(point),
            player.getLocation().getYaw(),
            player.getLocation().getPitch()
        );
    }

    //* This returns the world
    //* of the selected point
    public String getWorld(String point)
    {
        return data.getString("point." + point + ".world");
    }

    //* This returns the coordinates
    //* of the selected point
    public String getCoord(String point)
    {
        return data.getString("point." + point + ".coordinates");
    }

    //* This returns the name
    //* of the selected point
    public String getName(String point)
    {
        String name = data.getString("point." + point + ".name");

        // A missing name falls back to the point key and is written to the file. Reading the name
        // can therefore save, and a failed save is ignored.
        if(name == null)
        {
            setName(point, point);
            return point;
        }

        return name;
    }

    //* This sets the name
    //* of the selected point
    public Boolean setName(String point, String name)
    {
        data.set("point." + point + ".name", name);

        try
        {
            data.save(file);
            return true;
        }

        catch(IOException e)
        {
            return false;
        }
    }

    //* This returns a List<String>
    //* that contain the name points
    public List<String> getList()
    {
        // Returns an empty list when the key is missing. Callers below change this list and write
        // it back.
        return data.getStringList("list");
    }

    //* This saves all the information
    //* regard the selected point
    public Boolean savePoint(String point, String name, String coordinates, String world)
    {
        List<String> pointList = getList();

        // A null coordinates or world means removal: the point leaves the list, and setting those
        // keys to null removes them from the file.
        if(coordinates != null && world != null)
        {
            boolean exists = false;

            if(pointList.size() > 0)
            {
                // The check keeps the list free of duplicates, so the single remove call in the
                // else branch is enough.
                for(String savedPoint : pointList)
                {
                    if(savedPoint.equals(point)) exists = true;
                }
            }

            if(!exists) pointList.add(point);
        }

        else pointList.remove(point);

        data.set("list", pointList);
        // Unlike the three-argument form, this one also overwrites the name, and a null name
        // removes it.
        data.set("point." + point + ".name", name);
        data.set("point." + point + ".world", world);
        data.set("point." + point + ".coordinates", coordinates);

        try
        {
            data.save(file);
            return true;
        }

        catch(IOException e)
        {
            return false;
        }
    }

    //* This saves all the information
    //* regard the selected point
    public Boolean savePoint(String point, String coordinates, String world)
    {
        List<String> pointList = getList();

        if(coordinates != null && world != null)
        {
            boolean exists = false;

            if(pointList.size() > 0)
            {
                for(String savedPoint : pointList)
                {
                    if(savedPoint.equals(point)) exists = true;
                }
            }

            if(!exists) pointList.add(point);
        }

        else pointList.remove(point);

        data.set("list", pointList);
        // The name is left untouched here.
        data.set("point." + point + ".world", world);
        data.set("point." + point + ".coordinates", coordinates);

        try
        {
            data.save(file);
            return true;
        }

        catch(IOException e)
        {
            return false;
        }
    }

    //* This removes all the information
    //* regarding the selected point
    public Boolean deletePoint(String point)
    {
        List<String> pointList = getList();
        pointList.remove(point);

        data.set("list", pointList);
        // Removes the whole point section, including its name. Its world and coordinates stay under
        // deleted.<point>, where /point recovery checks them.
        data.set("deleted." + point + ".world", getWorld(point));
        data.set("deleted." + point + ".coordinates", getCoord(point));
        data.set("point." + point, null);

        try
        {
            data.save(file);
            return true;
        }

        catch(IOException e)
        {
            return false;
        }
    }

    //* This gets a Object type
    //* of information
    public Object get(String key)
    {
        return data.get(key);
    }

    //* This gets a String type
    //* of information
    public String getString(String key)
    {
        return data.getString(key);
    }
}
