package com.misavio.lovesmsmessages;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * The messages screen: the list of message categories, then a category's messages.
 */
public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new ListOfStatusMessagesFragment()).commit();
		}
	}
}
