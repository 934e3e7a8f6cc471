package com.misavio.lovesmsmessages.json;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import java.util.ArrayList;

/**
 * One tab of the app hub: row 0 the tab's banner, then its apps three to a row.
 */
public class AppsTab extends ListFragment {
    ArrayList<Item> tools = new ArrayList<>();

    public AppsTab(ArrayList<Item> items, Item banner, String name) {
        tools.add(banner);
        tools.addAll(items);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new AppsAdapter(getActivity(), tools));
    }
}
