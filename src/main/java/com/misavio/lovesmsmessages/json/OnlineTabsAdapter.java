/*
 * Makes one AppsTab page per category in list, titled by the category's name. Each getItem call
 * sorts the banners and that category's items with Utils.sort, then gives the page its items, the
 * banner at its index and its name.
 */
package com.misavio.lovesmsmessages.json;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class OnlineTabsAdapter extends FragmentPagerAdapter{
    ArrayList<AppModelRetroFit> list;
    ArrayList<Item> banners;
    public OnlineTabsAdapter(ArrayList<AppModelRetroFit> list, FragmentManager supportFragmentManager, ArrayList<Item> banners) {
        super(supportFragmentManager);
        this.list=list;
        this.banners=banners;
    }
    @Override
    public Fragment getItem(int position) {
        // Sorting before indexing means page k gets the banner at index k in sorted order.
        new Utils().sort(banners);
        new Utils().sort(list.get(position).getItems());
        return new AppsTab(list.get(position).getItems(),banners.get(position),list.get(position).getName());
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}
