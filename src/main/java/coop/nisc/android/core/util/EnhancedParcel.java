/*
 * Encodes values that Parcel cannot carry directly, including null, onto the wrapped parcel as
 * ints or strings. Booleans become 1 or 0, with -1 for null in the nullable form. Integers are
 * preceded by a 0/1 presence flag. BigDecimals are written as plain strings and enums by name.
 */
package coop.nisc.android.core.util;

import android.os.Parcel;

import java.math.BigDecimal;

/**
 * Writes and reads the values Parcel has no method for. Each read must pair with the write of the
 * same kind at the same position.
 */
public class EnhancedParcel
{
    private final Parcel parcel;

    public EnhancedParcel( Parcel parcel )
    {
        this.parcel = parcel;
    }

    /**
     * Writes null as false.
     */
    public void writeBoolean( Boolean value )
    {
        parcel.writeInt( value != null && value ? 1 : 0 );
    }

    public boolean readBoolean()
    {
        return parcel.readInt() != 0;
    }

    public void writeNullableBoolean( Boolean value )
    {
        parcel.writeInt( value == null ? -1 : value ? 1 : 0 );
    }

    public Boolean readNullableBoolean()
    {
        int value = parcel.readInt();
        // -1 is checked first; 0 reads as false and any other value as true.
        return value == -1 ? null : value != 0;
    }

    public void writeNullableInteger( Integer value )
    {
        parcel.writeInt( value == null ? 0 : 1 );
        if( value != null )
        {
            parcel.writeInt( value );
        }
    }

    public Integer readNullableInteger()
    {
        // The condition runs first, so the second readInt consumes the value only when the flag
        // was nonzero, keeping null at one int.
        return parcel.readInt() == 0 ? null : parcel.readInt();
    }

    public void writeBigDecimal( BigDecimal value )
    {
        // toPlainString keeps exponents out, e.g. 1E+3 is written "1000", which readBigDecimal
        // parses back to the same value.
        parcel.writeString( value == null ? null : value.toPlainString() );
    }

    public BigDecimal readBigDecimal()
    {
        String value = parcel.readString();
        return value == null ? null : new BigDecimal( value );
    }

    public void writeEnum( Enum<?> value )
    {
        parcel.writeString( value == null ? null : value.name() );
    }

    public <E extends Enum<E>> E readEnum( Class<E> type )
    {
        String name = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException for a name that type has no constant for.
        return name == null ? null : Enum.valueOf( type, name );
    }
}
