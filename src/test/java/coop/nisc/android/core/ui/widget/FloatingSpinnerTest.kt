package coop.nisc.android.core.ui.widget

import android.app.Activity
import android.os.Looper
import android.widget.ArrayAdapter
import coop.nisc.android.core.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FloatingSpinnerTest {

    /** The application of this test opened the dependency scope and databases: the next test's starts afresh. */
    @After
    fun reset() = StandInSession.reset()

    @Test
    fun theLabelEntryAtPositionZeroIsNeverReported() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val floatingSpinner = FloatingSpinner(activity)
        val reported = mutableListOf<Int>()
        floatingSpinner.setListener { reported.add(it) }
        floatingSpinner.setAdapter(ArrayAdapter(activity, android.R.layout.simple_spinner_item, listOf("Meter", "A", "B")))
        activity.setContentView(floatingSpinner)
        // The spinner itself reports position 0 on its first layout and after setSelection(0),
        // and under Robolectric reports a selection again on layout.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        floatingSpinner.spinner.setSelection(2)
        looper.idle()
        floatingSpinner.spinner.setSelection(0)
        looper.idle()
        assertEquals(listOf(2), reported)
    }
}
