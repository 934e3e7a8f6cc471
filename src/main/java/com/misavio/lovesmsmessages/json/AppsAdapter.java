/*
 * Builds the rows of an app list from a list of Item objects: a banner row for the first item,
 * rows that each show three items with icon, name and button, and collapsed rows for the rest.
 * Every tap on an image or button goes through openApp, which launches the package when Utils
 * reports it installed and otherwise opens its market listing. The view fields are shared by all
 * getView and threeApps calls and are overwritten on each one. Click listeners capture the row
 * index, not those fields, so earlier rows keep opening the right item.
 */
package com.misavio.lovesmsmessages.json;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavio.lovesmsmessages.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for a tab's list. Row 0 is a banner. Every row i where (i - 1) % 3 == 0 shows the three
 * items i, i+1 and i+2 together. All other rows are collapsed, because their items are already
 * drawn in an earlier row; so is a last group with fewer than three items.
 */
public class AppsAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<Item> tools;
    Context context;
    /**
     * Scratch references reassigned on each getView or threeApps call; they only hold the row
     * being built, so nothing should rely on them after getView returns.
     */
    RelativeLayout rel_app1, rel_app2, rel_app3;
    ImageView app1, app2, app3, app_icon;
    Button btn_dwl, dnld_icon, dnld_icon1, dnld_icon2;
    TextView app_name1, app_name2, app_name3, apps_tittle;
    /**
     * Indexed by group number, (i - 1) / 3 wrapped to the array length, so adding or removing
     * titles changes which group gets which title.
     */
    String[] appsTittles = {"MUST HAVE APPS", "DAILY 3 APPS", "NEW APPS", "TOP APPS", "POPULAR APPS", "APPS FOR FUN"};

    public AppsAdapter(Context context, ArrayList<Item> tools) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.tools = tools;
    }

    @Override
    public int getCount() {
        // Counts every item, including those drawn inside another row, so there is one row per
        // item and the surplus rows are the collapsed ones. An empty list gives no rows and no
        // banner.
        return tools.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so nothing can look items up through the adapter; rows
        // read tools directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Row 0 always uses the banner layout and item 0. A new view is inflated on every call, so
        // a recycled view of the other layout, or one collapsed to height 1, is never reused.
        if (i == 0) {
            view = inflater.inflate(R.layout.app_list_item2, viewGroup, false);
            rel_app1 = (RelativeLayout) view.findViewById(R.id.rel_app1);
            app1 = (ImageView) view.findViewById(R.id.app1);
            btn_dwl = (Button) view.findViewById(R.id.btn_download);
            // Only changes the button text when the package is installed; otherwise the text from
            // the layout stays.
            checkInstalledApps(tools.get(i).getPackageName(), btn_dwl);
            Picasso.with(context).load(tools.get(i).getBanner()).into(app1);
            rel_app1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openApp(tools.get(i).getPackageName().trim());

                }
            });

            // A focusable Button inside a list row usually takes the row's clicks; turning focus
            // off keeps the row itself clickable.
            btn_dwl.setFocusable(false);
            btn_dwl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openApp(tools.get(i).getPackageName().trim());

                }
            });
        } else {
            view = inflater.inflate(R.layout.homepage_list_item1, viewGroup, false);
            // Every third row after the banner shows a group of three apps; the rows in between are collapsed
            if ((i - 1) % 3 == 0 && i + 2 < tools.size()) {
                // Must run before the title is set below, because it assigns apps_tittle from this
                // row's view.
                threeApps(view, i);

                // Only six titles exist, so they repeat. Row 1 uses title 0, row 4 uses title 1,
                // row 16 uses title 5, and row 19 uses title 0 again.
                apps_tittle.setText(appsTittles[(i - 1) / 3 % appsTittles.length]);
            } else {
                view.setVisibility(View.INVISIBLE);
                // The layout params exist because inflate was given the parent; shrinking their
                // height makes the invisible row take almost no space.
                view.getLayoutParams().height = 1;
            }
        }
        return view;
    }

    /**
     * Fills one three-app row from items i, i+1 and i+2; the caller must make sure i + 2 is a
     * valid index, or tools.get throws IndexOutOfBoundsException. Slot k's image, name and button
     * all use item i + k, and the slot's tile and its button open that same item.
     */
    public void threeApps(View view, final int i) {
        rel_app1 = (RelativeLayout) view.findViewById(R.id.rel_app1);
        rel_app2 = (RelativeLayout) view.findViewById(R.id.rel_app2);
        rel_app3 = (RelativeLayout) view.findViewById(R.id.rel_app3);
        app_icon = (ImageView) view.findViewById(R.id.app_icon);
        app2 = (ImageView) view.findViewById(R.id.app2);
        app3 = (ImageView) view.findViewById(R.id.app3);
        dnld_icon = (Button) view.findViewById(R.id.dnld_icon);
        dnld_icon1 = (Button) view.findViewById(R.id.dnld_icon1);
        dnld_icon2 = (Button) view.findViewById(R.id.dnld_icon2);
        app_name1 = (TextView) view.findViewById(R.id.app_name);
        app_name2 = (TextView) view.findViewById(R.id.app_name2);
        app_name3 = (TextView) view.findViewById(R.id.app_name3);
        apps_tittle = (TextView) view.findViewById(R.id.apps_tittle);
        Picasso.with(context).load(tools.get(i).getImage()).into(app_icon);
        app_name1.setText(tools.get(i).getName());
        app_name2.setText(tools.get(i + 1).getName());
        app_name3.setText(tools.get(i + 2).getName());

        checkInstalledApps(tools.get(i).getPackageName(), dnld_icon);
        checkInstalledApps(tools.get(i + 1).getPackageName(), dnld_icon1);
        checkInstalledApps(tools.get(i + 2).getPackageName(), dnld_icon2);

        rel_app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp(tools.get(i).getPackageName().trim());

            }
        });

        dnld_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp(tools.get(i).getPackageName().trim());
            }
        });

        Picasso.with(context).load(tools.get(i + 1).getImage()).into(app2);

        rel_app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp(tools.get(i + 1).getPackageName().trim());
            }
        });

        dnld_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp(tools.get(i + 1).getPackageName().trim());
            }
        });

        Picasso.with(context).load(tools.get(i + 2).getImage()).into(app3);

        rel_app3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp(tools.get(i + 2).getPackageName().trim());
            }
        });

        dnld_icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp(tools.get(i + 2).getPackageName().trim());
            }
        });


    }

    public void openStoreListing(String pack_name) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
        // Does nothing if no app handles the market scheme.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", pack_name)));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }


    /**
     * Install state is checked once, when the row is built; a package installed or removed later
     * shows its old text until the row is rebuilt.
     */
    public void checkInstalledApps(String pack_name, Button btndwl) {
        if (Utils.isPackageInstalled(pack_name, context)) {
            btndwl.setText("Open");
        }
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher entry; in that case
     * nothing starts.
     */
    public void launchapp(String pack) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pack);
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        }
    }

    /**
     * Decides by install state at click time, not by the button text set when the row was built.
     */
    public void openApp(String pack_name) {
        if (Utils.isPackageInstalled(pack_name, context)) {
            launchapp(pack_name);
        } else {
            openStoreListing(pack_name);
        }
    }

}
