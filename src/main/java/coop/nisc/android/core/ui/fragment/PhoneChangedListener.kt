package coop.nisc.android.core.ui.fragment

import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import coop.nisc.android.core.util.UtilString

/**
 * Formats a phone field as "(555) 123-4567" once it holds ten digits. It keeps no state of a
 * field, so one listener may serve several.
 */
class PhoneChangedListener : TextWatcher {

    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        if (formatting) {
            return
        }
        val formatted = UtilString.formatPhoneNumber(PhoneNumberUtils.stripSeparators(s.toString()))
        // Only a longer text is a formatting added: a deleted separator is not put back.
        if (formatted.length > s.length) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
    }
}
