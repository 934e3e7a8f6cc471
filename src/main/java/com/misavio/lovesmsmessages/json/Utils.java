/*
 * Small helpers for the app hub: static checks for an active network and for an installed package,
 * and instance methods that give the tab names and order Items.
 */
package com.misavio.lovesmsmessages.json;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class Utils {

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as not connected.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            // Flags 0 request no extra detail; all that matters is whether the lookup throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app hub's category names in tab order; a new list each call.
     */
    public ArrayList<String> tablist() {
        // Uses the same order as OfflineTabsAdapter's page titles.
        return new ArrayList<>(Arrays.asList("HOME", "TOP APPS", "NEW RELEASES", "TOOLS",
                "ENTERTAINMENT", "PHOTOGRAPHY", "COMMUNICATION", "GAMES"));
    }

    /**
     * Sorts the items in place by their order.
     */
    public void sort(ArrayList<Item> items) {
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                // Integer.compare cannot overflow, unlike a - b, which for MIN_VALUE and 1 would
                // wrap to a positive result.
                return Integer.compare(a.getOrder(), b.getOrder());
            }
        });
    }
}
