package com.misavio.lovesmsmessages.json;

/**
 * The first offline tab of the app hub, HOME.
 */
public class Home extends OfflineAppsTab {

    public Home(String file, AppModel banner) {
        super(file, banner);
    }
}
