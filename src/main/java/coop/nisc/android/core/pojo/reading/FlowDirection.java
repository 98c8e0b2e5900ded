package coop.nisc.android.core.pojo.reading;

/**
 * Direction of the energy a meter channel measures. The declaration order is the order the chart
 * stacks them in.
 */
public enum FlowDirection
{
    FORWARD( "Consumption" ),
    REVERSE( "Generation" ),
    NET( "Net" ),
    TOTAL( "Total" );

    private final String displayValue;

    FlowDirection( String displayValue )
    {
        this.displayValue = displayValue;
    }

    public String getDisplayValue()
    {
        return displayValue;
    }
}
