package com.misavio.lovesmsmessages;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The message categories; a row's position is its category number in the database.
 */
public class ListOfStatusMessagesFragment extends ListFragment {

	/**
	 * Category of the last tapped row, read by MessagesListFragment.getData.
	 */
	static int listpos;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.msgs_list_item, R.id.msg, getResources()
						.getStringArray(R.array.categories)));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		listpos = position;
		MessagesListFragment fragment = new MessagesListFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		getFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).addToBackStack(null)
				.commit();
	}
}
