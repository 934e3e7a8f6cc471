/*
 * Hosts a tab pager of app categories and picks its data source once in onCreate. When the device
 * is online and HomeActivity.appModel is non-empty, it takes out the "BANNERS" category, orders
 * the rest by Utils.tablist and uses OnlineTabsAdapter; otherwise loadBanner parses a bundled
 * asset for OfflineTabsAdapter. Separately, ShowAdTask waits AD_DELAY ms and then showAd opens
 * FullScreenAd, guarded by the static adShown flag, which back and home navigation also set or
 * clear. A back press shows a nine-tile more-apps dialog when HomeActivity.isBack is set, and
 * otherwise leaves.
 */
package com.misavio.lovesmsmessages.json;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.misavio.lovesmsmessages.FullScreenAd;
import com.misavio.lovesmsmessages.HomeActivity;
import com.misavio.lovesmsmessages.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainadActivity extends AppCompatActivity {


    /**
     * Public and mutable; getFacebookPageURL reads both at call time, so a change made before the
     * menu tap takes effect.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/ExamplePage";
    public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
    /**
     * Milliseconds ShowAdTask sleeps before showing the ad.
     */
    private static final int AD_DELAY = 2000;
    Toolbar mActionBarToolbar;
    String jsonvalue;
    ViewPager viewPager;
    TabLayout tabLayout;
    ArrayList<AppModelRetroFit> appModel1;
    ArrayList<AppModelRetroFit> appmodel2;
    ArrayList<Item> banners;
    /**
     * Static, so it outlives this activity: once true, later instances in the same process skip
     * the ad until the home menu item or a back press that shows the dialog sets it false again.
     */
    static boolean adShown = false;
    ArrayList<AppModel> formList;
    ImageView App1, App2, App3, App4, App5, App6, App7, App8, App9;

    Button cancel, exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        appModel1 = new ArrayList<>();
        appmodel2 = new ArrayList<>();
        // Keeps pages up to three positions away from the current one alive instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(3);

        formList = new ArrayList<AppModel>();
        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        mActionBarToolbar.setNavigationIcon(R.drawable.home);

        try {
            // Starts the delayed ad before the tabs are built, so the ad comes after AD_DELAY
            // whichever data path follows.
            new ShowAdTask().execute();
        } catch (Exception e) {
        }


        // Online data is used only when connected and HomeActivity already holds categories; if
        // either is missing, the bundled asset is used.
        if (Utils.isConnectingToInternet(getApplicationContext())) {


            if (HomeActivity.appModel.size() > 0) {
                // Copies the references into a new list, so removing BANNERS and reordering leave
                // HomeActivity.appModel itself unchanged.
                appModel1.addAll(HomeActivity.appModel);
                for (int i = 0; i < appModel1.size(); i++) {
                    if (appModel1.get(i).getName().equals("BANNERS")) {
                        banners = HomeActivity.appModel.get(i).getItems();
                        appModel1.remove(i);
                    }

                }

                // Order the categories by the tab list
                ArrayList<String> tab = new Utils().tablist();
                // Each pass removes the head of tab, so the loop ends after tab.size() passes. A
                // match appends that category; unmatched names are dropped, and categories absent
                // from the list get no tab. Example: tab A, B, C with categories B, A gives pages
                // A then B, and C is skipped.
                while (tab.size() != 0) {
                    boolean found = false;
                    for (int i = 0; i < appModel1.size(); i++) {
                        if (appModel1.get(i).getName().equals(tab.get(0))) {
                            tab.remove(0);
                            appmodel2.add(appModel1.get(i));
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        tab.remove(0);
                    }
                }

                // banners stays null if no category is named "BANNERS". OnlineTabsAdapter sorts it
                // and reads banners.get(position) for every page.
                OnlineTabsAdapter adapter = new OnlineTabsAdapter(appmodel2, getSupportFragmentManager(), banners);
                viewPager.setAdapter(adapter);
                // Posting queues setupWithViewPager on the UI thread to run after onCreate
                // returns, when the adapter is already set, so the tabs take their titles from it.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });
            } else {
                loadBanner();
            }
        } else {
            loadBanner();
        }
    }

    /**
     * Offline path. Reads the "tools" array. A missing key throws JSONException, which stops
     * parsing at that entry and keeps the earlier ones. OfflineTabsAdapter needs at least eight
     * entries.
     */
    private void loadBanner() {
        jsonvalue = LoadAssets.loadJSONFromAsset(getApplicationContext(), "banners.json");
        try {
            JSONObject json = new JSONObject(jsonvalue);
            JSONArray m_jArry = json.getJSONArray("tools");


            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);


                AppModel m_li = new AppModel();

                m_li.setAppName(jo_inside.getString("app_name"));
                m_li.setCategory(jo_inside.getString("category"));
                m_li.setAppDownloads(jo_inside.getString("app_downloads"));
                m_li.setAppPackage(jo_inside.getString("app_package"));
                m_li.setAppRating(jo_inside.getString("app_rating"));
                m_li.setAppIcon(jo_inside.getString("app_icon"));

                // Entries keep the array's order, and OfflineTabsAdapter gives page k entry k.
                formList.add(m_li);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OfflineTabsAdapter adapter = new OfflineTabsAdapter(getSupportFragmentManager(), formList);
        viewPager.setAdapter(adapter);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.menu_settings:
                getOpenFacebookIntent(getApplicationContext());
            // No break follows the settings case, so after the intent starts, control reaches
            // default and returns the superclass's result.
            default:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                // The home icon calls the superclass's back handling directly, skipping this
                // class's onBackPressed and its dialog; resetting adShown lets the next instance
                // show the ad again.
                adShown = false;

                super.onBackPressed();
                return true;
        }


    }

    /**
     * Waits briefly in the background, then shows the full-screen ad.
     */
    private class ShowAdTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Sleeping on the background thread keeps the UI responsive; an interrupt ends the
                // wait early and the ad still shows.
                Thread.sleep(AD_DELAY);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // onPostExecute runs on the UI thread, where the ad activity is started.
            showAd();
        }
    }

    /**
     * Returns the URL that opens the Facebook page, in the Facebook app when it is installed.
     */
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The lookup throws NameNotFoundException when the package is absent, which selects
            // the plain web URL. Installed versions at or above the fixed code get a facewebmodal
            // link wrapping FACEBOOK_URL; older ones get a page link built from FACEBOOK_PAGE_ID.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else {
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL;
        }
    }

    /**
     * The context argument only chooses the URL; the intent is started from this activity, with no
     * catch around startActivity.
     */
    public void getOpenFacebookIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String facebookUrl = getFacebookPageURL(context);
        intent.setData(Uri.parse(facebookUrl));
        startActivity(intent);
    }

    public void showAd() {
        try {
            // If startActivity throws, adShown stays false, so a later call tries again.
            if (!adShown) {
                Intent i = new Intent(MainadActivity.this, FullScreenAd.class);
                startActivity(i);
                adShown = true;
            }
        } catch (Exception e) {

        }

    }

    /**
     * The dialog can be closed only by Cancel or Exit. Images load, and the tile clicks read top3,
     * only when online and top3 has at least nine entries; otherwise each tile opens its fixed app.
     */
    public void showAppsDialog() {
        final Dialog dialog = new Dialog(MainadActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.moreapps);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        App1 = (ImageView) dialog.findViewById(R.id.app1);
        App2 = (ImageView) dialog.findViewById(R.id.app2);
        App3 = (ImageView) dialog.findViewById(R.id.app3);
        App4 = (ImageView) dialog.findViewById(R.id.app4);
        App5 = (ImageView) dialog.findViewById(R.id.app5);
        App6 = (ImageView) dialog.findViewById(R.id.app6);
        App7 = (ImageView) dialog.findViewById(R.id.app7);
        App8 = (ImageView) dialog.findViewById(R.id.app8);
        App9 = (ImageView) dialog.findViewById(R.id.app9);
        cancel = (Button) dialog.findViewById(R.id.cancel);
        exit = (Button) dialog.findViewById(R.id.exit);


        // Tile k+1 loads top3.get(k).getDesc() as its image URL; when the condition fails, the
        // tiles show whatever the layout defines.
        if (HomeActivity.isInternetPresent && HomeActivity.top3.size() >= 9) {


            Picasso.with(getApplicationContext()).load(HomeActivity.top3.get(0).getDesc()).into(App1);


            Picasso.with(getApplicationContext()).load(HomeActivity.top3.get(1).getDesc()).into(App2);


            Picasso.with(getApplicationContext()).load(HomeActivity.top3.get(2).getDesc()).into(App3);


            Picasso.with(getApplicationContext()).load(HomeActivity.top3.get(3).getDesc()).into(App4);


            Picasso.with(getApplicationContext()).load(HomeActivity.top3.get(4).getDesc()).into(App5);


            Picasso.with(getApplicationContext()).load(HomeActivity.top3.get(5).getDesc()).into(App6);


            Picasso.with(getApplicationContext()).load(HomeActivity.top3.get(6).getDesc()).into(App7);


            Picasso.with(getApplicationContext()).load(HomeActivity.top3.get(7).getDesc()).into(App8);


            Picasso.with(getApplicationContext()).load(HomeActivity.top3.get(8).getDesc()).into(App9);


        }


        // One Animation instance is shared by all nine tiles, so they run on the same timing.
        Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        App1.setAnimation(zoomin);
        App2.setAnimation(zoomin);
        App3.setAnimation(zoomin);
        App4.setAnimation(zoomin);
        App5.setAnimation(zoomin);
        App6.setAnimation(zoomin);
        App7.setAnimation(zoomin);
        App8.setAnimation(zoomin);
        App9.setAnimation(zoomin);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings up the home screen first, then ends this app's process.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);


                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e1) {

                }
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        App1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The condition is checked again at click time, so changes to connectivity or top3
                // since the dialog opened decide which package opens.
                if (HomeActivity.isInternetPresent && HomeActivity.top3.size() >= 9) {
                    openStoreListing(HomeActivity.top3.get(0).getPackageName());
                } else {
                    // Offline, or with fewer than nine top3 entries, each tile opens a fixed package,
                    // in the same tile order as the top3 indices.
                    openStoreListing("com.misavio.callernameannouncer");
                }
            }
        });


        App2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.isInternetPresent && HomeActivity.top3.size() >= 9) {
                    openStoreListing(HomeActivity.top3.get(1).getPackageName());
                } else {
                    openStoreListing("com.misavio.gpsroutefinder");
                }
            }
        });

        App3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.isInternetPresent && HomeActivity.top3.size() >= 9) {
                    openStoreListing(HomeActivity.top3.get(2).getPackageName());
                } else {
                    openStoreListing("com.misavio.flowerphotoframes");
                }
            }
        });


        App4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.isInternetPresent && HomeActivity.top3.size() >= 9) {
                    openStoreListing(HomeActivity.top3.get(3).getPackageName());
                } else {
                    openStoreListing("com.misavio.fingerprintbloodpressureprank");
                }
            }
        });


        App5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.isInternetPresent && HomeActivity.top3.size() >= 9) {
                    openStoreListing(HomeActivity.top3.get(4).getPackageName());
                } else {
                    openStoreListing("com.misavio.callerlocation");
                }
            }
        });


        App6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.isInternetPresent && HomeActivity.top3.size() >= 9) {
                    openStoreListing(HomeActivity.top3.get(5).getPackageName());
                } else {
                    openStoreListing("com.misavio.fakemoneyscannerprank");
                }
            }
        });

        App7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.isInternetPresent && HomeActivity.top3.size() >= 9) {
                    openStoreListing(HomeActivity.top3.get(6).getPackageName());
                } else {
                    openStoreListing("com.misavio.flashlight");
                }
            }
        });

        App8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.isInternetPresent && HomeActivity.top3.size() >= 9) {
                    openStoreListing(HomeActivity.top3.get(7).getPackageName());
                } else {
                    openStoreListing("com.misavio.fingerbodytemperatureprank");
                }
            }
        });

        App9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.isInternetPresent && HomeActivity.top3.size() >= 9) {
                    openStoreListing(HomeActivity.top3.get(8).getPackageName());
                } else {
                    openStoreListing("com.misavio.mobile.caller.number.locator");
                }
            }
        });


        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // While isBack is set, the dialog replaces leaving and the activity stays open beneath it.
        if (HomeActivity.isBack) {
            showAppsDialog();
            adShown = false;
        } else {
            // Set before leaving, so a later instance in this process skips the ad until something
            // sets the flag false.
            adShown = true;
            super.onBackPressed();
        }
    }


    /**
     * Builds the same market URI as AppsAdapter's helper but starts it from this activity;
     * FLAG_ACTIVITY_NEW_TASK opens the store in its own task.
     */
    public void openStoreListing(String pack_name) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", pack_name)));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Does nothing if no app handles the market scheme.
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }
}
