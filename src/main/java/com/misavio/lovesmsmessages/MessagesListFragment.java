/*
 * Loads the stored messages for one category into a list and opens a single-message screen when a
 * row is tapped. onCreateView requests a banner ad, wires up the list and starts LoadMessages.
 * LoadMessages clears the shared static DetailsList on a background thread and refills it through
 * getData from DatabaseHandler. It then attaches CustomListAdapter, or shows a notice in the info
 * view. DetailsList and listpos are static so that MessagesViewFragment can read the same entries
 * and the tapped index after this fragment has started the next activity.
 */
package com.misavio.lovesmsmessages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.misavio.lovesmsmessages.database.Contact;
import com.misavio.lovesmsmessages.database.DatabaseHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessagesListFragment extends Fragment {
	ListView listview;
	InputStream is;
	Boolean exception = false;
	ProgressDialog Dialog;
	String mobile;
	TextView info;
	private InterstitialAd interstitial;
	AdView adView;
	private static final String MSG = "msg";
	static ArrayList<HashMap<String, String>> DetailsList = new ArrayList<HashMap<String, String>>();
	public Context context;
	DatabaseHandler db;
	static int listpos;
	List<Contact> contacts;

	public MessagesListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The value is discarded, but the fragment must still be created with an arguments bundle,
		// because getArguments() is dereferenced here.
		getArguments().getInt("position");
		context = getActivity().getApplicationContext();
		View v = inflater.inflate(R.layout.listofmessagetypes, container, false);

		adView = (AdView) v.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// The shared Splash.listItemClick counter is reset to 0 here when it has reached 4, and
		// each row tap below raises it by one.
		if(Splash.listItemClick==4){
		Splash.listItemClick=0;
		}
		listview = (ListView) v.findViewById(R.id.log_list);
		info = (TextView) v.findViewById(R.id.info);
		new LoadMessages().execute();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg) {
				listview.getItemAtPosition(position);
				Splash.listItemClick = Splash.listItemClick +1;
				// Stored statically before the activity starts, so that MessagesViewFragment can
				// use it as its first index into DetailsList.
				listpos=position;
				Intent intent = new Intent(getActivity()
						.getBaseContext(), SingleMessageActivity.class);
				getActivity().startActivity(intent);

			}

		});
		return v;
	}

	private void getData() {
		db = new DatabaseHandler(context);
		// The category index comes from ListOfStatusMessagesFragment.listpos, not from this
		// fragment's own listpos, so the earlier screen must have set it. Each Contact becomes a
		// one-key map under MSG, appended in the order the database returns them.
		contacts = db.getMsgsVal(ListOfStatusMessagesFragment.listpos);
		if (contacts.size() > 0) {
			for (Contact cn : contacts) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(MSG, cn.getMsg());
				DetailsList.add(map);
			}

		}
	}

	/**
	 * The passed list drives the row count, but getView reads the text straight from the static
	 * DetailsList. Both are the same list here, because onPostExecute passes DetailsList.
	 */
	public class CustomListAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> listData;

		private LayoutInflater layoutInflater;

		public CustomListAdapter(Context context,
				ArrayList listData) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.msgs_list_item, null);
				holder = new ViewHolder();

				holder.msg = (TextView) convertView.findViewById(R.id.msg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Any exception while reading the entry is ignored, so a recycled row keeps its
			// earlier text.
			try{
				holder.msg.setText(DetailsList.get(position).get(MSG).toString());
			}catch(Exception e){
				
			}
			return convertView;
		}

		class ViewHolder {
			TextView msg;
		}

	}

	private class LoadMessages extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			Dialog = new ProgressDialog(getActivity());
			Dialog.setCancelable(false);
			Dialog.setMessage("Please wait...");
			Dialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {
			// Clearing first stops entries from an earlier load being appended again, since the
			// static DetailsList outlives the fragment.
			DetailsList.clear();
			getData();
			return mobile;
		}

		@Override
		protected void onPostExecute(String s) {
			if (Dialog.isShowing()) {
				Dialog.dismiss();
			}
			// An empty result shows the notice instead, and the list is left without an adapter.
			if (DetailsList.size() > 0) {
				try {
					
					listview.setAdapter(new CustomListAdapter(context,
							DetailsList));

				}

				catch (Exception ex) {
					info.setText("Exception occured while retriving your contacts.");
					info.setVisibility(View.VISIBLE);

				}

			} else {
				info.setText("No contacts Exists.");
				info.setVisibility(View.VISIBLE);
			}

		}
	}
}
