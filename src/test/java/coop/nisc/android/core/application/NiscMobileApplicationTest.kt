package coop.nisc.android.core.application

import android.content.Context
import android.content.Intent
import coop.nisc.android.core.AppOpenedFromBackgroundCallback
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.database.impl.NiscMobileDatabase
import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.receiver.AutoLogoutReceiver
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class NiscMobileApplicationTest : WithStandIn() {

    @After
    fun tearDown() {
        // Turns auto logout back off, since the test switched it on through the global
        // preferences.
        AutoLogoutReceiver.setAutoLogout(false)
    }

    @Test
    fun theApplicationMigratesPreferencesOnceOpensBothDatabasesAndAppliesAutoLogout() {
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        val global = StandInSession.get(PreferenceManager::class.java).globalPreferences
        assertTrue(global.getBoolean("migratedSharedPreferences", false))
        // The registered callbacks are read by reflection from the platform Application's private
        // list, because it offers no getter for them.
        assertTrue(ReflectionHelpers.getField<List<Any>>(app, "mActivityLifecycleCallbacks").any { it is AppOpenedFromBackgroundCallback })

        // Started again, with no database open: the old preferences are not migrated a second time;
        // auto logout is on.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit().putString("user", "old@example.com").commit()
        // The migration flag from the first start stays in the global preferences across the
        // reset, so the user written just above should be left where it is.
        global.edit().putBoolean("auto_logout", true).commit()
        StandInSession.reset()
        app.onCreate()
        val providerPreferences = StandInSession.providerPreferences
        assertFalse(providerPreferences.contains("user"))
        assertTrue(app.getDatabasePath(NiscMobileDatabase.databaseName).exists())
        assertNotNull(ReflectionHelpers.getStaticField<NiscMobileRoomDatabase>(NiscMobileRoomDatabase::class.java, "instance"))
        // The receiver set up by the second onCreate reacts to screen-off; idle runs the queued
        // work before the flag is read, and shouldLogout is set only because auto_logout was
        // turned on above.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        StandInSession.idle()
        assertTrue(providerPreferences.getBoolean("shouldLogout", false))
    }
}
