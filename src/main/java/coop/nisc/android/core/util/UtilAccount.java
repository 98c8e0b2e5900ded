package coop.nisc.android.core.util;

import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.bill.ClassCode;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.servicelocation.GenericAddress;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Helpers for the member's accounts.
 */
public class UtilAccount
{
    @Inject
    public UtilAccount()
    {
    }

    public static boolean isAccountPrepaid( Account account )
    {
        return account.getSummary().getConsClassCd() == ClassCode.PREPAID.getClassCode();
    }

    /**
     * The addresses of the account's service locations, one a line.
     */
    public static String buildAllAddresses( Account account )
    {
        StringBuilder addresses = new StringBuilder();
        for( ServiceLocation serviceLocation : account.getServiceLocations() )
        {
            GenericAddress address = serviceLocation.getAddress();
            if( addresses.length() > 0 )
            {
                addresses.append( '\n' );
            }
            addresses.append( address.getAddr1() ).append( ", " ).append( address.getCity() ).append( ", " )
                     .append( address.getState() ).append( ' ' ).append( address.getZip() );
        }
        return addresses.toString();
    }

    public static BigDecimal calculateTotalPastDue( Account account )
    {
        return account.getDetail().getPastAmtDue() != null ? account.getDetail().getPastAmtDue() : BigDecimal.ZERO;
    }

    /**
     * True for a single account paid by an active recurring payment.
     */
    public static boolean singleAccountWithAutoPay( List<Account> accounts )
    {
        return accounts.size() == 1 && accounts.get( 0 ).getSummary().getRecurringPaymentMethod() != null
                && !accounts.get( 0 ).getSummary().isRecurringPaymentMethodCanceled();
    }

    /**
     * The payment extension of the account, or null.
     */
    public static PaymentExtension getPaymentExtensionForAccount( Account account, List<PaymentExtension> paymentExtensions )
    {
        for( PaymentExtension paymentExtension : paymentExtensions )
        {
            if( account.getSummary().getId().getAcctNbr().equals( paymentExtension.getAccountNumber() ) )
            {
                return paymentExtension;
            }
        }
        return null;
    }

    public static String buildAccountNumber( Account account )
    {
        return "Account " + account.getSummary().getId().getAcctNbr();
    }

    /**
     * The server sends accounts with no message of their own, so this is empty.
     */
    public static String buildAccountMessage( Account account )
    {
        return "";
    }
}
