package coop.nisc.android.core.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Money as the member reads it.
 */
public final class UtilCurrency
{
    private UtilCurrency()
    {
    }

    /**
     * E.g. "$1,234.50", and "-$12.00" for a credit.
     */
    public static String formatCurrency( BigDecimal amount )
    {
        return NumberFormat.getCurrencyInstance( Locale.US ).format( amount );
    }
}
