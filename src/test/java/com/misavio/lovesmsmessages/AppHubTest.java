/*
 * Robolectric tests of the app hub MainadActivity, its tab adapters, the full-screen ad and the
 * back dialog. Before each test, HomeActivity.isBack is set to false and MainadActivity's static
 * adShown is set to true, so neither the apps dialog nor the ad appears unless a test turns it on.
 * The helpers open the hub, join the TabLayout titles, and build a tab's row by calling the
 * adapter's getView on the page fragment. Each test then clicks rows, buttons, menu items or
 * dialog tiles and compares what starts against store-listing URIs or components.
 */
package com.misavio.lovesmsmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.misavio.lovesmsmessages.json.AppsAdapter;
import com.misavio.lovesmsmessages.json.Item;
import com.misavio.lovesmsmessages.json.MainadActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppHubTest {

    /**
     * Every store URI the hub opens starts with this; tests append a package name to build the
     * expected value.
     */
    static final String LISTING = "market://details?id=";
    /**
     * The launch test registers an activity and a launcher filter on this shadow.
     */
    private final ShadowPackageManager packages =
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    @After
    public void finishBackgroundWork() throws Exception {
        Ui.finishBackgroundWork();
    }

    @Before
    public void noFullScreenAd() {
        // Static fields outlive a single test in the same JVM, so they are reset here. With isBack
        // false, back finishes the hub without showing a dialog.
        HomeActivity.isBack = false;
        // With adShown true, the hub does not start FullScreenAd when it opens; the ad test sets
        // it back to false.
        setAdShown(true);
    }

    private static void setAdShown(boolean shown) {
        // The field is written by name through reflection, so renaming it breaks the tests at run
        // time, not at compile time.
        ReflectionHelpers.setStaticField(MainadActivity.class, "adShown", shown);
    }

    private static MainadActivity openHub() {
        // setup drives the activity through create, start, resume and visible.
        MainadActivity hub = Robolectric.buildActivity(MainadActivity.class).setup().get();
        Ui.idle();
        return hub;
    }

    private static String tabs(MainadActivity hub) {
        TabLayout tabLayout = (TabLayout) hub.findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.append(i == 0 ? "" : ", ").append(tabLayout.getTabAt(i).getText());
        }
        return titles.toString();
    }

    /** The row of a tab's app list, as its list shows it. */
    private static View row(MainadActivity hub, int tab, int row) {
        // FragmentPagerAdapter tags each page "android:switcher:" + container id + ":" + position.
        // A page that has not been created yet gives null here.
        ListView list = ((ListFragment) hub.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":" + tab)).getListView();
        // Passing a null convertView builds the row fresh, independent of what the ListView shows
        // on screen.
        return list.getAdapter().getView(row, null, list);
    }

    private static String names(View row) {
        return ((TextView) row.findViewById(R.id.app_name)).getText() + ", "
                + ((TextView) row.findViewById(R.id.app_name2)).getText() + ", "
                + ((TextView) row.findViewById(R.id.app_name3)).getText();
    }

    @Test
    public void onlineTabsFollowTheTabListWithTheirBannersAndApps() throws Exception {
        HttpServer server = Ui.moreAppsServer();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ImageView tile = (ImageView) home.findViewById(R.id.app1);
            // The hub is opened only after this wait and after the server stops, so its online
            // tabs must come from data fetched earlier.
            Ui.idleUntil(() -> tile.getDrawable() != null);
        } finally {
            Ui.stop(server);
        }
        MainadActivity hub = openHub();
        // WIDGETS is not in the tab list, so it is left out
        assertEquals("TOP APPS, TOOLS, GAMES", tabs(hub));
        // Row 0 of a tab is its banner. The package is not installed, so the button opens its
        // listing.
        row(hub, 0, 0).findViewById(R.id.btn_download).performClick();
        assertEquals(LISTING + "com.misavio.photocollage", Ui.nextStartedData());
        row(hub, 1, 0).findViewById(R.id.rel_app1).performClick();
        assertEquals(LISTING + "com.misavio.qrscanner", Ui.nextStartedData());
        // Row 1 groups items 1–3 of the tab after they are sorted by order. Its title index is (1
        // - 1) / 3 % 6 = 0.
        assertEquals("Compass, QR Scanner, Torch", names(row(hub, 1, 1)));
        assertEquals("MUST HAVE APPS", ((TextView) row(hub, 1, 1).findViewById(R.id.apps_tittle)).getText());

        // With isBack true, back shows the apps dialog instead of finishing the hub.
        HomeActivity.isBack = true;
        hub.onBackPressed();
        Dialog apps = ShadowDialog.getLatestDialog();
        apps.findViewById(R.id.app9).performClick();
        assertEquals(LISTING + "com.misavio.valentinestickers", Ui.nextStartedData());
    }

    @Test
    public void offlineTabsComeFromTheAssets() throws Exception {
        Ui.offline();
        MainadActivity hub = openHub();
        assertEquals("HOME, TOP APPS, NEW RELEASES, TOOLS, ENTERTAINMENT, PHOTOGRAPHY,"
                + " COMMUNICATION, GAMES", tabs(hub));
        // Offline page 0 is the Home tab, built from home.json; its banner row opens the listing
        // of the banner package.
        row(hub, 0, 0).findViewById(R.id.rel_app1).performClick();
        assertEquals(LISTING + "com.misavio.fingerprintlockscreen", Ui.nextStartedData());
        assertEquals("Fingerprint Lock Screen, Cockroach in Phone Prank, Love Lockets",
                names(row(hub, 0, 1)));
        // Page 3 is TOOLS from tools.json. dnld_icon2 in row 1 belongs to list item 3, the third
        // app of that group.
        row(hub, 3, 1).findViewById(R.id.dnld_icon2).performClick();
        assertEquals(LISTING + "com.misavio.flowerphotoframes", Ui.nextStartedData());
    }

    @Test
    public void longListsRepeatTheTitlesAndCollapseALastGroupShortOfThree() {
        ArrayList<Item> apps = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            Item app = new Item();
            app.setName("App " + i);
            app.setPackageName("com.example.app" + i);
            apps.add(app);
        }
        // A ListView parent gives the inflated rows layout params, which the collapse path needs
        // to set the height.
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        AppsAdapter adapter = new AppsAdapter(RuntimeEnvironment.getApplication(), apps);
        // For row 19, (19 - 1) % 3 == 0 and 21 < 23, so it shows items 19–21. Its title index is
        // 18 / 3 % 6 = 0.
        View row = adapter.getView(19, null, list);
        assertEquals("App 19, App 20, App 21", names(row));
        assertEquals("MUST HAVE APPS", ((TextView) row.findViewById(R.id.apps_tittle)).getText());
        // Row 22 also passes (22 - 1) % 3 == 0, but 24 < 23 fails, so the lone item 22 is
        // collapsed to height 1.
        assertEquals(1, adapter.getView(22, null, list).getLayoutParams().height);
    }

    @Test
    public void anInstalledAppOpensAndAnyOtherOpensItsListing() throws Exception {
        String installed = "com.misavio.cockroachinphoneprank";
        Ui.install(installed, 1);
        ComponentName main = new ComponentName(installed, installed + ".Main");
        // getLaunchIntentForPackage needs an activity with a MAIN/LAUNCHER filter. Without it,
        // launchapp would get null and nothing would start.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        Ui.offline();
        MainadActivity hub = openHub();

        View row = row(hub, 0, 1);
        // Item 2 of home.json is the installed package, so checkInstalledApps relabels the second
        // button of row 1.
        assertEquals("Open", ((Button) row.findViewById(R.id.dnld_icon1)).getText());
        row.findViewById(R.id.rel_app2).performClick();
        assertEquals(main, Ui.nextStarted().getComponent());
        row.findViewById(R.id.rel_app3).performClick();
        // Item 3 is not installed, so it falls through to its store listing.
        assertEquals(LISTING + "com.misavio.lovelockets", Ui.nextStartedData());
    }

    @Test
    public void fullScreenAdOpensOnceUntilTheHomeButtonResetsIt() throws Exception {
        // An asset URI lets Picasso load the image without a network.
        HomeActivity.fullAd = "file:///android_asset/banner.png";
        HomeActivity.full_pack = "com.misavio.loveletters";
        setAdShown(false);
        Ui.offline();
        MainadActivity hub = openHub();
        Intent ad = Ui.nextStarted();
        assertEquals(FullScreenAd.class.getName(), ad.getComponent().getClassName());
        hub.showAd();
        Ui.idle();
        // A second showAd on the same hub starts nothing until the home item resets it.
        assertNull(shadowOf(hub).getNextStartedActivity());
        shadowOf(hub).clickMenuItem(android.R.id.home);
        assertTrue(hub.isFinishing());
        hub.showAd();
        assertEquals(FullScreenAd.class.getName(), Ui.nextStarted().getComponent().getClassName());

        // Relaunching with the captured intent tests the ad screen on its own.
        FullScreenAd screen = Robolectric.buildActivity(FullScreenAd.class, ad).setup().get();
        ImageView image = (ImageView) screen.findViewById(R.id.full_ad);
        Ui.idleUntil(() -> image.getDrawable() != null);
        image.performClick();
        assertEquals(LISTING + "com.misavio.loveletters", Ui.nextStartedData());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void menuOpensTheFacebookPageInTheAppOrOnTheWeb() throws Exception {
        Ui.offline();
        MainadActivity hub = openHub();
        // Without the Facebook app installed, the web address is opened.
        shadowOf(hub).clickMenuItem(R.id.menu_settings);
        assertEquals("https://www.facebook.com/ExamplePage", Ui.nextStartedData());

        // These two version codes fall on either side of the point where the hub switches between
        // the facewebmodal and page URI forms.
        Ui.install("com.facebook.katana", 3002850);
        shadowOf(hub).clickMenuItem(R.id.menu_settings);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/ExamplePage",
                Ui.nextStartedData());
        Ui.install("com.facebook.katana", 3002849);
        shadowOf(hub).clickMenuItem(R.id.menu_settings);
        assertEquals("fb://page/YOUR_FACEBOOK_PAGE_ID", Ui.nextStartedData());
    }

    @Test
    public void backShowsTheAppsDialogOnlyAfterHomeBack() throws Exception {
        Ui.offline();
        HomeActivity.isInternetPresent = false;
        MainadActivity hub = openHub();
        // isBack is still false from setup, so back finishes the hub and no dialog appears.
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        HomeActivity.isBack = true;
        // A fresh hub is needed because the previous one is finishing.
        hub = openHub();
        hub.onBackPressed();
        Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps.isShowing());
        assertFalse(hub.isFinishing());
        apps.findViewById(R.id.app4).performClick();
        assertEquals(LISTING + "com.misavio.fingerprintbloodpressureprank", Ui.nextStartedData());
        apps.findViewById(R.id.cancel).performClick();
        assertFalse(apps.isShowing());

        // online with fewer than nine TOP3 apps the tiles keep their fixed apps, as their images do
        HomeActivity.isInternetPresent = true;
        HomeActivity.top3 = new ArrayList<>();
        hub.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.app4).performClick();
        assertEquals(LISTING + "com.misavio.fingerprintbloodpressureprank", Ui.nextStartedData());

        hub.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(Ui.nextStarted().hasCategory(Intent.CATEGORY_HOME));
        // Robolectric records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(hub.isFinishing());
    }
}
