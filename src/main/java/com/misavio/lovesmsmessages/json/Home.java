package com.misavio.lovesmsmessages.json;

/**
 * The first offline tab of the app hub, HOME.
 */
public class Home extends Tools {

    public Home(String file, AppModel banner) {
        super(file, banner);
    }
}
