/*
 * Holds summary figures for the readings of one interval as a mutable bean with getters and
 * setters. It is compared by value and passed as a Parcelable. equals and hashCode cover all eight
 * fields, so a new field must be added to both and to the parcel code. Parceling writes five
 * doubles, a long, then two booleans through EnhancedParcel. The private Parcel constructor reads
 * them back in that same order.
 */
package coop.nisc.android.core.pojo.reading;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

/**
 * Totals of the readings in one interval: usage (or demand) total, minimum, maximum and average,
 * the cost, how many readings were summed, and whether any was estimated or edited.
 */
public final class ReadingMetrics implements Parcelable
{
    private double total;
    private double minimum;
    private double maximum;
    private double average;
    private double totalPrice;
    private long numReadings;
    private boolean estimated;
    private boolean edited;

    /**
     * Leaves every figure at zero and both flags false until the setters fill them in.
     */
    public ReadingMetrics()
    {
    }

    public double getTotal()
    {
        return total;
    }

    public void setTotal( double total )
    {
        this.total = total;
    }

    public double getMinimum()
    {
        return minimum;
    }

    public void setMinimum( double minimum )
    {
        this.minimum = minimum;
    }

    public double getMaximum()
    {
        return maximum;
    }

    public void setMaximum( double maximum )
    {
        this.maximum = maximum;
    }

    public double getAverage()
    {
        return average;
    }

    public void setAverage( double average )
    {
        this.average = average;
    }

    public double getTotalPrice()
    {
        return totalPrice;
    }

    public void setTotalPrice( double totalPrice )
    {
        this.totalPrice = totalPrice;
    }

    public long getNumReadings()
    {
        return numReadings;
    }

    public void setNumReadings( long numReadings )
    {
        this.numReadings = numReadings;
    }

    public boolean isEstimated()
    {
        return estimated;
    }

    public void setEstimated( boolean estimated )
    {
        this.estimated = estimated;
    }

    public boolean isEdited()
    {
        return edited;
    }

    public void setEdited( boolean edited )
    {
        this.edited = edited;
    }

    @Override
    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }
        if( o == null || getClass() != o.getClass() )
        {
            return false;
        }
        ReadingMetrics that = ( ReadingMetrics ) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // This keeps equals consistent with the Double.hashCode values used in hashCode.
        return Double.compare( that.total, total ) == 0
                && Double.compare( that.minimum, minimum ) == 0
                && Double.compare( that.maximum, maximum ) == 0
                && Double.compare( that.average, average ) == 0
                && Double.compare( that.totalPrice, totalPrice ) == 0
                && numReadings == that.numReadings
                && estimated == that.estimated
                && edited == that.edited;
    }

    @Override
    public int hashCode()
    {
        // Folds the same fields that equals compares into a 31-multiplier chain. With every field
        // zero or false the result is 0, since each step multiplies 0 by 31 and adds 0.
        int result = Double.hashCode( total );
        result = 31 * result + Double.hashCode( minimum );
        result = 31 * result + Double.hashCode( maximum );
        result = 31 * result + Double.hashCode( average );
        result = 31 * result + Double.hashCode( totalPrice );
        result = 31 * result + Long.hashCode( numReadings );
        result = 31 * result + ( estimated ? 1 : 0 );
        result = 31 * result + ( edited ? 1 : 0 );
        return result;
    }

    //region Parcelable

    public static final Creator<ReadingMetrics> CREATOR = new Creator<ReadingMetrics>()
    {
        @Override
        public ReadingMetrics createFromParcel( Parcel source )
        {
            // Delegates to the private constructor, so the fields are filled inside the class
            // rather than through the setters.
            return new ReadingMetrics( source );
        }

        @Override
        public ReadingMetrics[] newArray( int size )
        {
            return new ReadingMetrics[size];
        }
    };

    private ReadingMetrics( Parcel source )
    {
        // ep wraps the same source. Its two boolean reads come after the six plain reads,
        // mirroring writeToParcel, where the booleans are written last.
        EnhancedParcel ep = new EnhancedParcel( source );
        total = source.readDouble();
        minimum = source.readDouble();
        maximum = source.readDouble();
        average = source.readDouble();
        totalPrice = source.readDouble();
        numReadings = source.readLong();
        estimated = ep.readBoolean();
        edited = ep.readBoolean();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // The write order is total, minimum, maximum, average, totalPrice, numReadings, estimated,
        // then edited. The private constructor reads in this same order, so changing one side
        // alone misassigns every later field.
        EnhancedParcel ep = new EnhancedParcel( dest );
        dest.writeDouble( total );
        dest.writeDouble( minimum );
        dest.writeDouble( maximum );
        dest.writeDouble( average );
        dest.writeDouble( totalPrice );
        dest.writeLong( numReadings );
        ep.writeBoolean( estimated );
        ep.writeBoolean( edited );
    }

    //endregion
}
