/*
 * Copies the bundled msgsdatabase asset in 4 KB chunks onto the path where DatabaseHandler opens
 * its database, creating the parent directory first.
 */
package com.misavio.lovesmsmessages.database;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the messages database bundled in the assets as "msgsdatabase".
 */
public class DbManager {

	Context context;

	public DbManager(Context context) {
		this.context = context;
	}

	public void createDataBase() {
		File database = context.getDatabasePath(DatabaseHandler.DATABASE_NAME);
		database.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(DatabaseHandler.DATABASE_NAME);
			// FileOutputStream truncates an existing file, so each call overwrites the installed
			// database. An IOException is only logged, and the caller carries on.
			OutputStream out = new FileOutputStream(database);
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			Log.e("DbManager", "Copying the database failed", e);
		}
	}
}
