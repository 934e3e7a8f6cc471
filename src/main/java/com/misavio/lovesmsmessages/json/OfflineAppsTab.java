/*
 * Builds an app-hub tab from bundled files. The constructor turns an AppModel into the banner Item
 * at index 0, and onCreate appends one Item for each entry of the file's "tools" array, taking
 * app_name, app_icon and app_package. The list is filled before onActivityCreated hands it to
 * AppsAdapter.
 */
package com.misavio.lovesmsmessages.json;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An offline tab of the app hub: its banner from banners.json, its apps from a tab file in the
 * assets, which takes banners.json's shape.
 */
public class OfflineAppsTab extends AppsTab {
    String file;

    public OfflineAppsTab(String file, AppModel banner) {
        // An empty item list plus a blank Item leave the inherited list holding only the banner
        // slot, which the next two lines fill.
        super(new ArrayList<Item>(), new Item(), null);
        this.file = file;
        tools.get(0).setBanner(banner.getAppIcon());
        tools.get(0).setPackageName(banner.getAppPackage());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            JSONArray apps = new JSONObject(LoadAssets.loadJSONFromAsset(getActivity(), file))
                    .getJSONArray("tools");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                Item item = new Item();
                item.setName(app.getString("app_name"));
                item.setImage(app.getString("app_icon"));
                item.setPackageName(app.getString("app_package"));
                // Because the banner sits at index 0, file entry k lands at index k + 1, so
                // entries 0–2 make up adapter row 1.
                tools.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
