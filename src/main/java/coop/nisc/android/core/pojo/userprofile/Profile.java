package coop.nisc.android.core.pojo.userprofile;

import java.util.Map;

/**
 * The member's profile: the names the member gave to meters, by meter number.
 */
public class Profile
{
    private Map<String, String> customMeterDescriptionMap;

    public Map<String, String> getCustomMeterDescriptionMap()
    {
        return customMeterDescriptionMap;
    }
}
