package coop.nisc.android.core.util;

import android.content.Context;

import coop.nisc.android.core.R;

import java.math.BigDecimal;

/**
 * Texts about paying bills.
 */
public final class UtilBillPay
{
    private UtilBillPay()
    {
    }

    /**
     * When the recurring payment draws the amount, e.g. "$120.00 will be drafted on Jun 15, 2025".
     */
    public static String getAutoPayMessage( long bankDraftTimestamp, BigDecimal amount, Context context )
    {
        return context.getString( R.string.bill_pay_auto_pay_message, UtilCurrency.formatCurrency( amount ),
                UtilDate.getDefaultDateInstance().format( bankDraftTimestamp ) );
    }
}
