package coop.nisc.android.core.ui.activity;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.ui.fragment.UpdateBillingAddressFragment;

/**
 * Changes the billing address and contact details of the account in the extra
 * "coop.nisc.android.core.Account", which the fragment reads from this screen's intent.
 */
public class UpdateBillingAddressActivity extends BaseSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return new UpdateBillingAddressFragment();
    }
}
