package coop.nisc.android.core.util;

import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.bill.ClassCode;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.servicelocation.GenericAddress;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    /**
     * Agreement statuses above this one are inactive accounts.
     */
    private static final int LAST_ACTIVE_AGREEMENT_STATUS = 18;

    /**
     * The industry that serviceToIndustryMap gives for broadband service types.
     */
    private static final String BROADBAND_INDUSTRY = "BROADBAND";

    public static List<Account> getPrepaidAccounts( List<Account> accounts )
    {
        final List<Account> prepaid = new ArrayList<>();
        for ( Account account : accounts )
        {
            if ( account.getSummary().getConsClassCd() == ClassCode.PREPAID.getClassCode() )
            {
                prepaid.add( account );
            }
        }
        return prepaid;
    }

    /**
     * The accounts that may be paid: the active ones, and the inactive ones that still owe.
     */
    public static ArrayList<Account> getActiveAccounts( List<Account> accounts )
    {
        final ArrayList<Account> active = new ArrayList<>();
        for ( Account account : accounts )
        {
            if ( !isInactive( account ) || account.getSummary().getTotalAmtDue().signum() > 0 )
            {
                active.add( account );
            }
        }
        return active;
    }

    /**
     * The active accounts, whatever inactive accounts owe.
     */
    public static ArrayList<Account> getActiveAccountsWithoutBalanceCheck( List<Account> accounts )
    {
        final ArrayList<Account> active = new ArrayList<>();
        for ( Account account : accounts )
        {
            if ( !isInactive( account ) )
            {
                active.add( account );
            }
        }
        return active;
    }

    public static boolean allAccountsAreInactive( List<Account> accounts )
    {
        return getActiveAccountsWithoutBalanceCheck( accounts ).isEmpty();
    }

    /**
     * True when the accounts have service locations and each one's service type is broadband by
     * serviceToIndustryMap (service type to industry).
     */
    public static boolean broadbandOnly( List<Account> accounts, Map<String, String> serviceToIndustryMap )
    {
        boolean anyLocation = false;
        for ( Account account : accounts )
        {
            for ( ServiceLocation serviceLocation : account.getServiceLocations() )
            {
                if ( serviceToIndustryMap == null || !BROADBAND_INDUSTRY.equals( serviceToIndustryMap.get( serviceLocation.getServiceType() ) ) )
                {
                    return false;
                }
                anyLocation = true;
            }
        }
        return anyLocation;
    }

    /**
     * What the miscellaneous-receivable customers owe on their invoices.
     */
    public static BigDecimal getTotalDueForInvoices( List<Customer> customers )
    {
        BigDecimal total = BigDecimal.ZERO;
        for ( Customer customer : customers )
        {
            total = total.add( customer.getAmountDue() );
        }
        return total;
    }

    /**
     * How many miscellaneous-receivable accounts the customers have.
     */
    public static int getNumberOfAccounts( List<Customer> customers )
    {
        int count = 0;
        for ( Customer customer : customers )
        {
            count += customer.getAccountNumbers().size();
        }
        return count;
    }

    public static boolean onlyOneMiscellaneousReceivableAccount( List<Customer> customers )
    {
        return getNumberOfAccounts( customers ) == 1;
    }

    /**
     * The first miscellaneous-receivable account number of the customers, or null when they have
     * none.
     */
    public static String firstAccount( List<Customer> customers )
    {
        for ( Customer customer : customers )
        {
            if ( !customer.getAccountNumbers().isEmpty() )
            {
                return customer.getAccountNumbers().get( 0 );
            }
        }
        return null;
    }

    private static boolean isInactive( Account account )
    {
        return account.getSummary().getAgreementStatus() > LAST_ACTIVE_AGREEMENT_STATUS;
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

    /**
     * The address of the account's first service location, as "addr1\ncity, state zip", or "" when
     * it has none.
     */
    public static String buildAddress( Account account )
    {
        if ( account.getServiceLocations().isEmpty() )
        {
            return "";
        }
        final GenericAddress address = account.getServiceLocations().get( 0 ).getAddress();
        return UtilString.emptyIfNull( address.getAddr1() ) + "\n" + UtilString.emptyIfNull( address.getCity() ) + ", "
                + UtilString.emptyIfNull( address.getState() ) + " " + UtilString.emptyIfNull( address.getZip() );
    }
}
