/*
 * Launch screen that keeps a counter in preferences, parses the platform release into osVersion
 * and the package name into pkgName, then makes sure the message database file exists before
 * moving on. CopyDataFromExcelToDatabase shows a blocking spinner and asks DbManager to create the
 * database only when its file is missing. It then starts SplashActivity.
 * createMsgsDbFromExcelSheet is a separate path that reads rows from the bundled sms.xls workbook
 * and inserts them through DatabaseHandler. The static counters listItemClick and msgClick are
 * shared with the message fragments.
 */
package com.misavio.lovesmsmessages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.misavio.lovesmsmessages.database.Contact;
import com.misavio.lovesmsmessages.database.DatabaseHandler;
import com.misavio.lovesmsmessages.database.DbManager;

import java.io.File;
import java.io.InputStream;

import jxl.Sheet;
import jxl.Workbook;

public class Splash extends ActionBarActivity {
	ProgressDialog Dialog;
	DatabaseHandler db;
	SharedPreferences app_Preferences;
	public static double osVersion;
	public boolean isNetworkAvailable;
	public static String pkgName;

	// AssetManager
	AssetManager assetManager;

	private boolean isOlddata;
	static int pos;
	/**
	 * Starting values for the counters that MessagesListFragment and MessagesViewFragment raise
	 * and reset.
	 */
	static int listItemClick = 2;
	static int msgClick = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		try{
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		// The stored "pos" is read and written back one higher on every onCreate, and any
		// preference error is ignored. Splash.pos keeps the value read before the increment.
		pos = app_Preferences.getInt("pos", 0);
		SharedPreferences.Editor editor = app_Preferences.edit();
		editor.putInt("pos", pos+1);
		editor.commit();
		 }
		catch(Exception e){
		}
		this.getSupportActionBar().setDisplayShowHomeEnabled(true);
		this.getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#2e94e6")));

		String osVersion1 = android.os.Build.VERSION.RELEASE;
		osVersion1 = osVersion1.replace("v", "");
		osVersion1 = osVersion1.replace("V", "");
		// The letters v and V are stripped and at most three characters are kept, so a release of
		// "4.4.2" becomes "4.4" and parses to 4.4.
		osVersion1 = osVersion1.substring(0, Math.min(3, osVersion1.length()));
		osVersion = Double.parseDouble(osVersion1);

		// This second layout replaces the one set at the start of onCreate.
		setContentView(R.layout.splash);
		// From here app_Preferences points at the private "myPrefs" file, not the default
		// preferences used above.
		app_Preferences = this.getBaseContext().getSharedPreferences("myPrefs",
				this.getBaseContext().MODE_PRIVATE);
		isOlddata = app_Preferences.getBoolean("isOlddata", false);
		PackageInfo manager = null;
		try {
			manager = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		pkgName = manager.packageName;
		db = new DatabaseHandler(this);
		new CopyDataFromExcelToDatabase().execute();
	}

	public void createMsgsDbFromExcelSheet() {   
		try {
			assetManager = getAssets();
		} catch (Exception e1) {
			try {
				Log.e("Exception", e1.getMessage());
			} catch (Exception e) {
			}
		}
		try {
			InputStream in = assetManager.open("sms.xls");
			Workbook w = Workbook.getWorkbook(in);
			// jxl has read the whole stream into memory.
			in.close();
			Sheet sheet = w.getSheet(0);
			int RowCount = sheet.getRows();
			int ColumnCount = sheet.getColumns();
			System.out.println("Row Count=" + RowCount);
			System.out.println("Column Count=" + ColumnCount);

			int i = 0, j = 0;
			// Each pair of adjacent columns is read as type then message. With 3 columns, j takes
			// 0 and 1, pairing column 0 with 1 and column 1 with 2. Every row of each pair is
			// inserted, blank cells included as empty strings.
			for (j = 0; j + 1 < ColumnCount; j++) {
				for (i = 0; i < RowCount; i++) {
					String type = sheet.getCell(j, i).getContents().trim();
					String msg = sheet.getCell(j+1, i).getContents().trim();
					DatabaseHandler db = new DatabaseHandler(this);
					db.addContact(new Contact(type, msg));

					Log.d("Inserted: ", type + " " + msg + " ");
				}
			}
			// Any failure in opening, parsing or inserting is swallowed, and rows added before it
			// stay in the database.
			w.close();
		} catch (Exception e) {

		}
	}

	// DATABASE CLASS
	private class CopyDataFromExcelToDatabase extends
			AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			Dialog = new ProgressDialog(Splash.this);
			Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			Dialog.setMessage("Please wait...");
			Dialog.setCancelable(false);
			Dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			File database = getApplicationContext().getDatabasePath(
					DatabaseHandler.DATABASE_NAME);
			// Checking the file first means an existing database is left as it is on later
			// launches.
			if (false == database.exists()) {
				DbManager db = new DbManager(getApplicationContext());
				// Create the database only when it does not exist yet
				db.createDataBase();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			if (Dialog.isShowing()) {
				Dialog.dismiss();
			}
			// Navigation starts only after the dialog is dismissed, so the next screen opens once
			// the database step is done.
			Intent i = new Intent(Splash.this, SplashActivity.class);
			startActivity(i);
		}

	}

}
