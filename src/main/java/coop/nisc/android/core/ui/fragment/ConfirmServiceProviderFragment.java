/*
 * Shows the CoopDetail from its arguments and reports the member's choice to the host activity.
 * newInstance stores the detail as a parcelable argument, and onCreateView reads it back to fill
 * the name, address and phone views. getAddresses joins the co-op's addresses into one block of
 * text for the address view.
 */
package coop.nisc.android.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.utility.CoopAddress;
import coop.nisc.android.core.pojo.utility.CoopDetail;

/**
 * Shows a co-op's name and contact details and asks the member to confirm it is theirs. Confirm
 * hands the co-op to the host activity, which must be a ServiceProviderConfirmedListener; Cancel
 * closes the host.
 */
public class ConfirmServiceProviderFragment extends BaseFragment {

    public interface ServiceProviderConfirmedListener {
        void serviceProviderConfirmed( CoopDetail coopInformation );
    }

    private static final String COOP_DETAIL = "coop.nisc.android.core.CoopDetail";

    /**
     * Without a co-op (null) there is nothing to confirm and Confirm is disabled.
     */
    public static ConfirmServiceProviderFragment newInstance( CoopDetail coopDetail ) {
        final ConfirmServiceProviderFragment fragment = new ConfirmServiceProviderFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable( COOP_DETAIL, coopDetail );
        fragment.setArguments( arguments );
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        final View view = inflater.inflate( R.layout.fragment_confirm_service_provider, container, false );
        final CoopDetail coopDetail = requireArguments().getParcelable( COOP_DETAIL );

        // With no detail, these views keep whatever text the layout gives them.
        if ( coopDetail != null ) {
            ( (TextView) view.findViewById( R.id.confirm_service_provider_name ) ).setText( coopDetail.getName() );
            ( (TextView) view.findViewById( R.id.confirm_service_provider_address ) ).setText( getAddresses( coopDetail ) );
            ( (TextView) view.findViewById( R.id.confirm_service_provider_phone ) ).setText( coopDetail.getPhoneNumber() );
        }

        final View confirm = view.findViewById( R.id.confirm_service_provider_confirm );
        confirm.setEnabled( coopDetail != null );
        // The cast happens at tap time, so a host that does not implement the listener fails with
        // a ClassCastException only when Confirm is tapped.
        confirm.setOnClickListener( v -> ( (ServiceProviderConfirmedListener) requireActivity() ).serviceProviderConfirmed( coopDetail ) );
        view.findViewById( R.id.confirm_service_provider_cancel ).setOnClickListener( v -> requireActivity().finish() );
        return view;
    }

    /**
     * One address after another, each as street, then "city, state zip".
     */
    private static String getAddresses( CoopDetail coopDetail ) {
        final StringBuilder addresses = new StringBuilder();
        // A null address list yields an empty string.
        if ( coopDetail.getAddressList() != null ) {
            for ( CoopAddress address : coopDetail.getAddressList() ) {
                // The separator goes only between addresses, so the text has no leading or
                // trailing newline.
                if ( addresses.length() > 0 ) {
                    addresses.append( '\n' );
                }
                // For example, 100 Main St in Springfield, MO 65801 becomes two lines: 100 Main
                // St, then Springfield, MO 65801.
                addresses.append( address.getAddress1() ).append( '\n' )
                         .append( address.getCity() ).append( ", " ).append( address.getState() ).append( ' ' ).append( address.getZip() );
            }
        }
        return addresses.toString();
    }
}
