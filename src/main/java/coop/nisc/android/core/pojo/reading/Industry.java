package coop.nisc.android.core.pojo.reading;

/**
 * Kind of service a meter measures. label is shown to the member; id is a view id unique to the
 * industry, used for the view that holds its meters.
 */
public enum Industry
{
    ELECTRIC( "Electric", 0x00100001 ),
    WATER( "Water", 0x00100002 ),
    GAS( "Gas", 0x00100003 );

    private final String label;
    private final int id;

    Industry( String label, int id )
    {
        this.label = label;
        this.id = id;
    }

    public String getLabel()
    {
        return label;
    }

    public int getId()
    {
        return id;
    }
}
