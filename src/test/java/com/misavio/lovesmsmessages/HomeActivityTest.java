/*
 * Exercises HomeActivity's tiles, buttons, menu, rate prompt and native-ad banner. Each launch
 * first writes the stored "posi" count, which decides whether the rate prompt shows. Online tests
 * start the local more-apps server, wait for a tile image to know the catalogue has loaded, then
 * read the static fields HomeActivity fills from it. Offline and failed-fetch runs fall back to
 * fixed packages. Clicks are checked through the intents they start, mostly the market URI in the
 * data string.
 */
package com.misavio.lovesmsmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;
import android.widget.ImageView;

import com.misavio.lovesmsmessages.json.MainadActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.fakes.RoboSubMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Prefix of every store-listing URI that the tiles and the rate prompt open; tests append the
     * expected package name.
     */
    static final String LISTING = "market://details?id=";

    @After
    public void finishBackgroundWork() throws Exception {
        Ui.finishBackgroundWork();
    }

    /**
     * posi is written before the activity is built because the rate prompt is decided during
     * setup. commit makes the write synchronous.
     */
    private HomeActivity launch(int posi) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putInt("posi", posi).commit();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void onlineTilesShowAndOpenTheTop3Apps() throws Exception {
        // This installed package is the one the full-screen-ad choice below must pass over.
        Ui.install("com.misavio.loveletters", 1);
        HttpServer server = Ui.moreAppsServer();
        try {
            HomeActivity home = launch(0);
            ImageView tile = (ImageView) home.findViewById(R.id.app3);
            Ui.idleUntil(() -> tile.getDrawable() != null);
            assertEquals(9, HomeActivity.top3.size());
            // GAMES, BANNERS, TOP APPS, WIDGETS and TOOLS; TOP3 and the ads are kept apart
            assertEquals(5, HomeActivity.appModel.size());
            // the first full-screen ad by order is installed, so the next one is taken
            assertEquals("com.misavio.lovewallpapers", HomeActivity.full_pack);
            assertEquals("http://moreapps-cdn.example/moreapps/img/full.png", HomeActivity.fullAd);

            // app1 and app3 open packages taken from the downloaded catalogue, not the fixed
            // fallback packages checked in the next test.
            home.findViewById(R.id.app1).performClick();
            assertEquals(LISTING + "com.misavio.photocollage", Ui.nextStartedData());
            home.findViewById(R.id.app3).performClick();
            assertEquals(LISTING + "com.misavio.birthdaycards", Ui.nextStartedData());
        } finally {
            Ui.stop(server);
        }
    }

    @Test
    public void tilesOpenTheirFixedAppsOfflineAndWhenTheDownloadFails() throws Exception {
        // online, but the catalogue can't be fetched
        HomeActivity home = launch(0);
        // Draining background work first means the click runs after the fetch has failed, so the
        // fixed fallback package is used.
        Ui.finishBackgroundWork();
        home.findViewById(R.id.app2).performClick();
        assertEquals(LISTING + "com.misavio.cockroachinphoneprank", Ui.nextStartedData());

        // Clearing the active network makes the next launch see no connection.
        Ui.offline();
        home = launch(0);
        assertFalse(HomeActivity.isInternetPresent);
        home.findViewById(R.id.app1).performClick();
        assertEquals(LISTING + "com.misavio.fingerprintlockscreen", Ui.nextStartedData());
        home.findViewById(R.id.app3).performClick();
        assertEquals(LISTING + "com.misavio.lovelockets", Ui.nextStartedData());
    }

    @Test
    public void ratePromptShowsOnTheSecondToTwentySixthLaunch() {
        // posi 0 and 26 show no prompt and 25 does. That matches the second to twenty-sixth launch
        // if posi counts the launches before this one (1 to 25).
        launch(0);
        assertNull(ShadowDialog.getLatestDialog());
        launch(26);
        assertNull(ShadowDialog.getLatestDialog());
        launch(25);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ratePromptYesStoresThirtyAndOpensTheListingNoCloses() throws Exception {
        // posi 1 is the lowest value that shows the prompt.
        HomeActivity home = launch(1);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // After No the stored count is 2, one more than the value written before launch.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        assertFalse(rate.isShowing());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(home).getInt("posi", 0));

        home = launch(1);
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // Yes stores 30, which is above 25, so later launches stay outside the prompting range. It
        // also opens this app's listing.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(home).getInt("posi", 0));
        assertEquals(LISTING + "com.misavio.lovemessages", Ui.nextStartedData());
    }

    @Test
    public void buttonsAndBackOpenTheirScreens() throws Exception {
        HomeActivity home = launch(0);
        home.findViewById(R.id.gotobtn).performClick();
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.moreappsbtn).performClick();
        assertEquals("market://search?q=pub:Example+Developer", Ui.nextStartedData());
        home.findViewById(R.id.apphubbtn).performClick();
        assertEquals(MainadActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        // isBack is static and may be left true from an earlier launch, so it is reset before Back
        // is pressed.
        HomeActivity.isBack = false;
        // With isBack false, Back opens MainadActivity and sets the flag instead of finishing.
        home.onBackPressed();
        assertEquals(MainadActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertTrue(HomeActivity.isBack);
        assertFalse(home.isFinishing());
    }

    @Test
    public void menuSharesTheAppAndOpensMoreAboutAndLike() throws Exception {
        HomeActivity home = launch(0);
        // Registers a single activity that accepts plain-text ACTION_SEND, so the share provider
        // lists exactly one target at index 0.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new android.content.pm.ActivityInfo();
        target.activityInfo.name = "com.example.chat.Share";
        target.activityInfo.applicationInfo = home.getApplicationInfo();
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(send, target);
        MenuBuilder menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        ShareActionProvider share = (ShareActionProvider) MenuItemCompat.getActionProvider(
                menu.findItem(R.id.menu_share));
        RoboSubMenu targets = new RoboSubMenu(home);
        // The provider fills its submenu only when asked, so the test calls onPrepareSubMenu
        // itself before clicking the one target.
        share.onPrepareSubMenu(targets);
        ((RoboMenuItem) targets.getItem(0)).click();
        Intent shared = Ui.nextStarted();
        assertEquals("com.example.chat.Share", shared.getComponent().getClassName());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.misavio.lovesmsmessages"));

        shadowOf(home).clickMenuItem(R.id.menu_more);
        assertEquals("market://search?q=pub:Example+Developer", Ui.nextStartedData());
        shadowOf(home).clickMenuItem(R.id.aboutus);
        assertEquals("http://www.developer-site.example", Ui.nextStartedData());
        shadowOf(home).clickMenuItem(R.id.likeus);
        assertEquals("https://www.facebook.com/ExampleDeveloper", Ui.nextStartedData());
    }

    @Test
    public void failedNativeAdLeavesTheBannerLoading() {
        // Earlier logs are cleared so that the count below covers only this launch.
        ShadowLog.clear();
        HomeActivity home = launch(0);
        // NativeAd.loadAd reports onError straight away. The expectation is therefore one AdView
        // log entry, with the native layout adfblay left GONE.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertEquals(View.GONE, home.findViewById(R.id.adfblay).getVisibility());
    }
}
