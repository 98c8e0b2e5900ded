package coop.nisc.android.core.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * A date picker opened on the given date. Its DatePicker view carries this fragment's tag, so a
 * listener serving several pickers can tell which one a date was set in.
 */
class DatePickerDialogFragment : DialogFragment() {

    private var listener: DatePickerDialog.OnDateSetListener? = null

    fun setListener(listener: DatePickerDialog.OnDateSetListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        // Recreated after a configuration change, the dialog has lost its listener: the fragment
        // that showed it takes the date then.
        val dialog = DatePickerDialog(
            requireContext(), listener ?: parentFragment as? DatePickerDialog.OnDateSetListener,
            arguments.getInt(YEAR), arguments.getInt(MONTH), arguments.getInt(DAY)
        )
        dialog.datePicker.tag = tag
        return dialog
    }

    companion object {
        private const val YEAR = "year"
        private const val MONTH = "month"
        private const val DAY = "day"

        /**
         * The month is zero-based, as Calendar and DatePicker count.
         */
        fun create(year: Int, month: Int, day: Int): DatePickerDialogFragment {
            return DatePickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(YEAR, year)
                    putInt(MONTH, month)
                    putInt(DAY, day)
                }
            }
        }
    }
}
