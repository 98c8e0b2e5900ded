package coop.nisc.android.core

import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass

/**
 * The base of Robolectric tests that run the app against the co-op server stand-in, with the
 * set-up and clean-up StandInSession describes.
 */
abstract class WithStandIn {

    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandInSession.start()
        @AfterClass @JvmStatic fun stopServer() = StandInSession.stop()
    }

    @Before
    fun runTasksAtOnce() = StandInSession.runTasksAtOnce()

    @After
    fun reset() = StandInSession.reset()
}
