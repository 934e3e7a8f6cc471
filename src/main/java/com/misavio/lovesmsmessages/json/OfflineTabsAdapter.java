/*
 * Serves a fixed set of eight offline pages. Page 0 gets a Home fragment and pages 1 to 7 get
 * OfflineAppsTab fragments, each built from a bundled JSON file name and the AppModel at the same
 * index of the parsed list. Page titles come from a parallel switch, so getItem and getPageTitle
 * must keep the same order when pages are added or moved. The page count is fixed and does not
 * follow the list's size.
 */
package com.misavio.lovesmsmessages.json;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class OfflineTabsAdapter extends FragmentPagerAdapter {
    /**
     * Holds the caller's list itself, not a copy, so its entries must be in place before a page is
     * first created.
     */
    ArrayList<AppModel> list;
    public OfflineTabsAdapter(FragmentManager supportFragmentManager, ArrayList<AppModel> formList) {
        super(supportFragmentManager);
        this.list=formList;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 is a Home fragment and pages 1–7 are OfflineAppsTab fragments. Position k reads
        // list.get(k), so formList needs at least eight entries. Any position outside 0–7 returns
        // null.
        Fragment fragment1 = null;
        switch (position) {
            case 0:
                fragment1 = new Home("home.json",list.get(0));
                break;
            case 1:
                fragment1 = new OfflineAppsTab("TopApps.json",list.get(1));
                break;
            case 2:
                fragment1 = new OfflineAppsTab("NewReleases.json",list.get(2));
                break;
            case 3:
                fragment1 = new OfflineAppsTab("tools.json",list.get(3));
                break;
            case 4:
                fragment1 = new OfflineAppsTab("Entertainment.json",list.get(4));
                break;
            case 5:
                fragment1 = new OfflineAppsTab("photography.json",list.get(5));
                break;
            case 6:
                fragment1 = new OfflineAppsTab("Communication.json",list.get(6));
                break;
            case 7:
                fragment1 = new OfflineAppsTab("Games.json",list.get(7));
                break;
        }
        return fragment1;
    }

    @Override
    public int getCount() {
        // Must match the eight cases in getItem and getPageTitle.
        return 8;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0–7 leave the title null.
        String title = null;
        switch (position) {
            case 0:
                title = "HOME";
                break;
            case 1:
                title = "TOP APPS";
                break;
            case 2:
                title = "NEW RELEASES";
                break;
            case 3:
                title = "TOOLS";
                break;
            case 4:
                title = "ENTERTAINMENT";
                break;
            case 5:
                title = "PHOTOGRAPHY";
                break;
            case 6:
                title = "COMMUNICATION";
                break;
            case 7:
                title = "GAMES";
                break;
        }
        return title;
    }
}
