package coop.nisc.android.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.database.repository.AccountRepository;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.ui.adapter.AccountAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the signed-in member's service locations of the service types its activity (an
 * AccountListContext) displays, one row each with its account's number and its address. Picking a
 * row hands the account and location to the activity; back tells it the list was canceled.
 */
public class ServiceLocationSelectionFragment extends BaseFragment {

    public interface AccountListContext {
        void serviceLocationSelected( Account account, ServiceLocation serviceLocation, boolean initialServiceLocationSelection );

        void accountListDialogCanceled();

        List<String> getServiceTypeToDisplay();
    }

    private static final String CAN_SELECT = "coop.nisc.android.core.canSelect";

    /**
     * The flags name the actions a list of accounts may offer; of them this list offers only
     * picking a location, when canSelect is set.
     */
    public static Fragment createInstance( boolean canAddAndEdit, boolean canSelect, CoopSettings coopSettings, boolean canRemove ) {
        Fragment fragment = new ServiceLocationSelectionFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean( CAN_SELECT, canSelect );
        fragment.setArguments( arguments );
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        requireActivity().getOnBackPressedDispatcher().addCallback( this, new OnBackPressedCallback( true ) {
            @Override
            public void handleOnBackPressed() {
                getAccountListContext().accountListDialogCanceled();
            }
        } );
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        ListView list = (ListView) inflater.inflate( R.layout.fragment_service_location_selection, container, false );
        List<String> serviceTypes = getAccountListContext().getServiceTypeToDisplay();
        final List<Pair<Account, ServiceLocation>> locations = new ArrayList<>();
        List<Account> rows = new ArrayList<>();
        for ( Account account : SmartHubToothpick.getInjector().getInstance( AccountRepository.class ).getAccounts( null ) ) {
            for ( ServiceLocation serviceLocation : account.getServiceLocations() ) {
                if ( serviceTypes.contains( serviceLocation.getServiceType() ) ) {
                    locations.add( new Pair<>( account, serviceLocation ) );
                    // The row shows the account with only this location, so its address is this one.
                    rows.add( new Account( account.getSummary(), account.getDetail(), account.isPastDue(), Collections.singletonList( serviceLocation ) ) );
                }
            }
        }
        AccountAdapter adapter = new AccountAdapter( requireContext(), Collections.<PaymentExtension>emptyList(), false, false, false, true );
        adapter.addSection( null, rows );
        list.setAdapter( adapter );
        if ( requireArguments().getBoolean( CAN_SELECT ) ) {
            list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                    getAccountListContext().serviceLocationSelected( locations.get( position ).first, locations.get( position ).second, false );
                }
            } );
        }
        return list;
    }

    private AccountListContext getAccountListContext() {
        return (AccountListContext) requireActivity();
    }
}
