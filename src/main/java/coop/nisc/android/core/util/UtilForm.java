/*
 * validatePhone, validateZip and validateName pass a UtilInputValidation result and an error
 * string to check. check sets the error on the field's EditText, or clears it with null, and
 * returns the same result. validateDate shows a toast instead, so it leaves nothing to clear
 * later.
 */
package coop.nisc.android.core.util;

import android.content.Context;
import android.widget.Toast;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomDatePicker;
import coop.nisc.android.core.ui.widget.FloatingEditText;

/**
 * Checks form fields; a field that fails shows why, and passing clears that.
 */
public final class UtilForm
{
    private UtilForm()
    {
    }

    public static boolean validatePhone( Context context, FloatingEditText field )
    {
        return check( field, UtilInputValidation.isValidPhone( field.getText() ), context.getString( R.string.form_error_phone ) );
    }

    public static boolean validateZip( Context context, FloatingEditText field, String stateCode )
    {
        // The one state code picks both pattern and message: "ON" is checked as A1A1A1 with the
        // postal code error, any other code as five digits with the zip error.
        return check( field, UtilInputValidation.isValidZip( field.getText(), stateCode ),
                context.getString( UtilInputValidation.isCanadianZip( stateCode ) ? R.string.form_error_postal_code : R.string.form_error_zip ) );
    }

    /**
     * The picker has no error of its own to show, so the message is a toast.
     */
    public static boolean validateDate( Context context, CustomDatePicker picker, String errorMessage )
    {
        // isValidDate parses strictly as MM/dd/yyyy, so e.g. "02/30/2025" fails rather than
        // rolling over to March.
        final boolean valid = UtilInputValidation.isValidDate( picker.getText() );
        if ( !valid )
        {
            Toast.makeText( context, errorMessage, Toast.LENGTH_LONG ).show();
        }
        return valid;
    }

    public static boolean validateName( Context context, FloatingEditText field )
    {
        return check( field, UtilInputValidation.isValidName( field.getText() ), context.getString( R.string.form_error_name ) );
    }

    private static boolean check( FloatingEditText field, boolean valid, String errorMessage )
    {
        // Passing null removes the error an earlier failed check left on the field.
        field.getEditText().setError( valid ? null : errorMessage );
        return valid;
    }
}
