/*
 * Hosts one MessagesViewFragment and passes it MessagesListFragment.listpos as "position", so that
 * static field must be set before launch.
 */
package com.misavio.lovesmsmessages;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Shows the message tapped in the list, one at a time.
 */
public class SingleMessageActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// On recreation the fragment manager restores the fragment itself, so adding another here
		// would stack a second one.
		if (savedInstanceState == null) {
			MessagesViewFragment fragment = new MessagesViewFragment();
			Bundle args = new Bundle();
			args.putInt("position", MessagesListFragment.listpos);
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, fragment).commit();
		}
	}
}
