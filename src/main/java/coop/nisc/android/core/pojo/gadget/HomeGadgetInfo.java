package coop.nisc.android.core.pojo.gadget;

/**
 * Whether the co-op offers one of the home screen's gadgets, named as HomeGadgets names them.
 */
public class HomeGadgetInfo
{
    private String name;
    private boolean enabled;

    public String getName()
    {
        return name;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
