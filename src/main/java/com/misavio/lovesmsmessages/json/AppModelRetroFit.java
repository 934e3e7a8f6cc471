package com.misavio.lovesmsmessages.json;

import java.util.ArrayList;

/**
 * One named group of the more-apps catalogue and its items.
 */
public class AppModelRetroFit {
    private String name;
    private ArrayList<Item> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }
}
