/*
 * Lists the accounts passed in the intent under one section of an AccountAdapter and turns a tap
 * into UpdateBillingAddressActivity for that account. The adapter gets an empty list of payment
 * extensions. The tapped row's Account is passed on under the key that the billing-address screen
 * reads from its intent.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.ui.adapter.AccountAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The member's settings: the accounts in the extra "coop.nisc.android.core.AccountList", each
 * with its number and address; picking one opens the change of its billing address.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_settings );
        final ArrayList<Account> accounts = getIntent().getParcelableArrayListExtra( "coop.nisc.android.core.AccountList" );
        final AccountAdapter adapter = new AccountAdapter( this, Collections.<PaymentExtension>emptyList(), false, false, false, true );
        adapter.addSection( getString( R.string.settings_update_billing_address ), accounts );
        final ListView list = findViewById( R.id.accounts );
        list.setAdapter( adapter );
        // The item is read back from the adapter by position rather than from accounts, so the
        // Account sent is the one the adapter placed at the tapped row.
        list.setOnItemClickListener( ( parent, view, position, id ) -> startActivity( new Intent( this, UpdateBillingAddressActivity.class )
                .putExtra( "coop.nisc.android.core.Account", (Account) adapter.getItem( position ) ) ) );
    }
}
