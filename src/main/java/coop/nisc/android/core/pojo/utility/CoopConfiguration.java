package coop.nisc.android.core.pojo.utility;

import coop.nisc.android.core.pojo.gadget.HomeGadgetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The co-op's configuration as its server sends it (JSON, read by Gson): its settings, the home
 * gadgets it offers, the systems it runs ("CIS", "SIS") and whether weather is shown with usage.
 */
public class CoopConfiguration
{
    private CoopSettings settings;
    private ArrayList<HomeGadgetInfo> gadgets = new ArrayList<>();
    private List<String> availableSystems = new ArrayList<>();
    private boolean weatherEnabled;

    public CoopSettings getSettings()
    {
        return settings;
    }

    public ArrayList<HomeGadgetInfo> getGadgets()
    {
        return gadgets;
    }

    public List<String> getAvailableSystems()
    {
        return availableSystems;
    }

    public boolean isWeatherEnabled()
    {
        return weatherEnabled;
    }

    /**
     * The version of each of the co-op's systems by system name, e.g. "CONSUMER" to "8.0.5".
     */
    private Map<String, String> systemVersions = new HashMap<>();

    public Map<String, String> getSystemVersions()
    {
        return systemVersions;
    }
}
