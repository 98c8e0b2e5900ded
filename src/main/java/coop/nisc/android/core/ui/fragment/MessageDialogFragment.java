/*
 * Shows a one-button alert whose title, message and finish flag travel in the fragment's arguments
 * bundle, so they come back if the fragment is recreated. newInstance fills the bundle,
 * onCreateDialog reads the two texts back, and onDismiss reads the flag. On dismissal the host is
 * told first and finished second, so its listener still runs while the activity is alive.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog with a title, a message and an OK button. When it is dismissed, a host activity that is
 * a MessageDialogListener hears of it by the dialog's tag.
 */
public class MessageDialogFragment extends DialogFragment {

    public interface MessageDialogListener {
        void messageDialogDismissed( String tag );
    }

    /**
     * Bundle keys shared by newInstance and the readers below; a key renamed on only one side
     * makes its lookup miss and return null or false.
     */
    private static final String TITLE = "coop.nisc.android.core.Title";
    private static final String MESSAGE = "coop.nisc.android.core.Message";
    private static final String FINISH_ON_DISMISS = "coop.nisc.android.core.FinishOnDismiss";

    /**
     * With finishOnDismiss the host activity finishes when the dialog is dismissed.
     */
    public static MessageDialogFragment newInstance( String title, String message, boolean finishOnDismiss ) {
        final MessageDialogFragment fragment = new MessageDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString( TITLE, title );
        arguments.putString( MESSAGE, message );
        arguments.putBoolean( FINISH_ON_DISMISS, finishOnDismiss );
        fragment.setArguments( arguments );
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        // The OK button has no listener because an AlertDialog button dismisses the dialog by
        // itself, and that dismissal reaches onDismiss below.
        return new AlertDialog.Builder( requireContext() )
                .setTitle( requireArguments().getString( TITLE ) )
                .setMessage( requireArguments().getString( MESSAGE ) )
                .setPositiveButton( android.R.string.ok, null )
                .create();
    }

    @Override
    public void onDismiss( @NonNull DialogInterface dialog ) {
        // The superclass runs its own dismissal handling before the host is notified.
        super.onDismiss( dialog );
        // getActivity is null once the fragment is detached; instanceof is then false, so no
        // listener is called.
        final FragmentActivity activity = getActivity();
        if ( activity instanceof MessageDialogListener ) {
            ( (MessageDialogListener) activity ).messageDialogDismissed( getTag() );
        }
        // requireArguments throws when no arguments were set, so this needs a fragment built by
        // newInstance.
        if ( activity != null && requireArguments().getBoolean( FINISH_ON_DISMISS ) ) {
            activity.finish();
        }
    }
}
