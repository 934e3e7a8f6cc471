/*
 * Shows one message at a time from MessagesListFragment's static DetailsList and lets the user
 * step through, copy or share it. It starts at the index the list fragment left in listpos and
 * keeps its own pos for previous and next. AddValues renders the text, a one-based position and
 * the total. Copy and send both put the current msgTextVal on the clipboard, and send also opens a
 * share chooser. All four buttons adjust the shared Splash.msgClick counter, and a banner ad and a
 * store search button sit alongside them.
 */
package com.misavio.lovesmsmessages;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.misavio.lovesmsmessages.database.DatabaseHandler;

public class MessagesViewFragment extends Fragment {
	public Context context;
	ProgressDialog Dialog;
	private static final String MSG = "msg";
	DatabaseHandler db;
	Button previous;
	Button next;
	TextView msgCount;
	TextView totalCount;
	TextView msgText;
	Button send;
	String msgTextVal;
	AdView adView;
	int pos;
	Button moreApps;
	Button copy;

	public MessagesViewFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// As in the list fragment, the bundle must exist even though the value is not used.
		getArguments().getInt("position");
		context = getActivity().getApplicationContext();
		View v = inflater.inflate(R.layout.single_msg, container, false);
		pos = MessagesListFragment.listpos;
		msgCount = (TextView) v.findViewById(R.id.msgcount);
		totalCount = (TextView) v.findViewById(R.id.totalcount);
		msgText = (TextView) v.findViewById(R.id.msgval);
		send = (Button) v.findViewById(R.id.send);
		previous = (Button) v.findViewById(R.id.previous);
		next = (Button) v.findViewById(R.id.next);
		copy = (Button) v.findViewById(R.id.copy);
		moreApps = (Button) v.findViewById(R.id.moreApps);
		adView = (AdView) v.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		moreApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(android.content.Intent.ACTION_VIEW,
			            Uri.parse(String.format("market://search?q=pub:Example+Studio")));
			    getActivity().startActivity(i);
			}
		});
		// The text views are filled before any button can be pressed, because copy and send use
		// the msgTextVal set here.
		AddValues(pos);
		// msgClick is cleared when listItemClick has reached 4. It also wraps from 10 back to 0 on
		// creation, as well as on each previous or next press.
		if(Splash.listItemClick==4){
			Splash.msgClick=0;
			}
		if(Splash.msgClick==10){
			Splash.msgClick = 0;
		}
		copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copy and send raise the counter only while it is below 5, so on their own they
				// stop at 5. Previous and next keep counting up to 10, where it wraps to 0.
				if(Splash.msgClick < 5){
					Splash.msgClick = Splash.msgClick +1;
				}
				// Before Honeycomb only the older text clipboard exists, and it takes a plain
				// string. Newer releases take a ClipData with a label.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(msgTextVal);
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					android.content.ClipData clip = android.content.ClipData
							.newPlainText("text label", msgTextVal);
					clipboard.setPrimaryClip(clip);
				}
				Toast.makeText(getActivity(),
						"This Message has been copied to clipboard",
						Toast.LENGTH_SHORT).show();
				AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
				alertbox.setTitle("Message copied");
				alertbox.setMessage("This Message has been copied to clipboard.\n" +
						"Please use Long Press to paste it any where u want.\n" +
						"Example:Go to your facebook wall LongPress to paste this Message in ur wall and Share it.");
				alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
					}
				});

				alertbox.show();
				
			}
			});
		send.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(Splash.msgClick < 5){
			Splash.msgClick = Splash.msgClick +1;
			}
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, msgTextVal);
			sendIntent.setType("text/plain");
			// The chooser is launched with a plain-text ACTION_SEND intent. The clipboard copy
			// below runs straight after, without waiting for the user to pick a target.
			startActivity(Intent.createChooser(sendIntent, "Share Via"));
			Toast.makeText(getActivity(),
					"This Message has been copied to clipboard",
					Toast.LENGTH_SHORT).show();
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(msgTextVal);
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData
						.newPlainText("text label", msgTextVal);
				clipboard.setPrimaryClip(clip);
			}

			}
		});

		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addPreviousMsg();
				Splash.msgClick = Splash.msgClick +1;
				if(Splash.msgClick==10){
					Splash.msgClick = 0;
				}
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addNextMsg();
				Splash.msgClick = Splash.msgClick +1;
				if(Splash.msgClick==10){
					Splash.msgClick =0;
				}
			}
		});
		return v;
	}

	public void AddValues(final int pos) {
		// Any failure, such as an empty list or an index past its end, is swallowed. It leaves the
		// views and msgTextVal as they were, and msgTextVal is null before the first success.
		try{
			msgTextVal = MessagesListFragment.DetailsList.get(pos).get(MSG).toString();
		msgText.setText(MessagesListFragment.DetailsList.get(pos).get(MSG).toString());
		// pos is zero-based, so index 0 of 3 entries shows "1" over "3".
		msgCount.setText(String.valueOf(pos+1));
		totalCount.setText(""+MessagesListFragment.DetailsList.size());
		}catch(Exception e){
		}
	}

	public void addPreviousMsg() {
		// At index 0 there is nothing earlier, so pos stays put and a toast is shown.
		if (pos > 0) {
			pos--;
			AddValues(pos);
		} else {
			Toast.makeText(getActivity(), "No Messages found.",
					Toast.LENGTH_SHORT).show();

		}
		
	}

	public void addNextMsg() {
		// pos is advanced first and rolled back if it runs past the end. With 3 messages, pos 2
		// becomes 3, fails the check and returns to 2.
		pos++;
		if (pos < MessagesListFragment.DetailsList.size()) {
			AddValues(pos);
		}

		else {
			pos--;
			Toast.makeText(getActivity(), "No Messages found.",
					Toast.LENGTH_SHORT).show();
		}
	}

}
