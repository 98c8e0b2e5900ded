package coop.nisc.android.core.pojo.reading;

/**
 * Units a meter reads in. The names are the server's graphUnitOfMeasure values.
 */
public enum UnitsOfMeasure
{
    KWH,
    KW,
    CCF,
    GAL;

    /**
     * valueOf that gives KWH for a null or unknown name instead of throwing.
     */
    public static UnitsOfMeasure safeValueOf( String name )
    {
        for( UnitsOfMeasure unitsOfMeasure : values() )
        {
            if( unitsOfMeasure.name().equals( name ) )
            {
                return unitsOfMeasure;
            }
        }
        return KWH;
    }
}
