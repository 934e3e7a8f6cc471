/*
 * Drives the app's launch sequence through Robolectric and checks what each screen leaves behind.
 * The launcher raises the stored "pos" launch count, fills the message database on a fresh install
 * and starts the next screen by intent. Each following activity is built from the intent the
 * previous one started, which Ui.nextStarted waits for. The second test seeds a row and a count
 * first, to show that an existing database is kept and that the count rises by only one.
 */
package com.misavio.lovesmsmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.misavio.lovesmsmessages.database.Contact;
import com.misavio.lovesmsmessages.database.DatabaseHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start of the app, as Android runs it: Splash, the launcher, then SplashActivity, then
 * HomeActivity with the stub more-apps server. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void finishBackgroundWork() throws Exception {
        Ui.finishBackgroundWork();
    }

    @Test
    public void launcherInstallsTheDatabaseAndReachesHome() throws Exception {
        // The server is stopped in finally because it also sets JVM-wide proxy properties, and
        // later tests must not inherit them.
        HttpServer server = Ui.moreAppsServer();
        try {
            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            System.out.println("screen: Splash, launch " + (Splash.pos + 1));
            Intent next = Ui.nextStarted();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            // A fresh install starts from the default 0, so one launch stores 1.
            assertEquals(1, PreferenceManager.getDefaultSharedPreferences(splash).getInt("pos", 0));
            assertEquals("com.misavio.lovesmsmessages", Splash.pkgName);
            assertEquals(15.0, Splash.osVersion, 0);
            // A freshly installed database holds three rows in category 0. The second test expects
            // 1 here, which tells a kept database from one that was replaced.
            assertEquals(3, new DatabaseHandler(splash).getMsgsVal(0).size());

            System.out.println("screen: SplashActivity");
            Activity wall = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
            // The full-screen ad request is expected exactly once, seen as a single log entry
            // under that tag.
            assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
            // The intermediate screen finishes itself after starting HomeActivity.
            assertTrue(wall.isFinishing());
            next = Ui.nextStarted();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            ImageView tile = (ImageView) home.findViewById(R.id.app1);
            // The wait is on the tile's drawable because the catalogue and its images arrive in
            // the background. The main looper must be stepped for them to reach the view.
            Ui.idleUntil(() -> tile.getDrawable() != null);
            System.out.println("screen: HomeActivity, " + HomeActivity.top3.size()
                    + " TOP3 apps, " + HomeActivity.appModel.size() + " categories");
        } finally {
            Ui.stop(server);
        }
    }

    @Test
    public void launcherKeepsAnExistingDatabaseAndCountsLaunches() throws Exception {
        // Adding a row before launch means the database already exists, so the launcher is
        // expected to leave it alone.
        new DatabaseHandler(RuntimeEnvironment.getApplication())
                .addContact(new Contact("0", "Mine"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("pos", 4).commit();
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The started intent is consumed here; its target was already checked in the first test.
        Ui.nextStarted();
        // The seeded 4 plus one launch gives 5.
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(splash).getInt("pos", 0));
        // Only the row added above is found in category 0, so the installed set of three was not
        // copied over it.
        assertEquals(1, new DatabaseHandler(splash).getMsgsVal(0).size());
    }
}
