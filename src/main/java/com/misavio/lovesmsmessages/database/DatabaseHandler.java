/*
 * Wraps the SQLite file msgsdatabase. onCreate builds the msgs table when the helper creates the
 * file, addContact inserts one row, and getMsgsVal reads back one category's rows in id order.
 * Each data method opens and closes its own database handle.
 */
package com.misavio.lovesmsmessages.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages database, "msgsdatabase": one table of messages, each with its category number.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "msgsdatabase";
	static final int DATABASE_VERSION = 1;
	static final String TABLE_MSGS = "msgs";
	static final String KEY_ID = "id";
	static final String KEY_TYPE = "type";
	static final String KEY_MSG = "msg";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_MSGS + " (" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_TYPE + " INTEGER, "
				+ KEY_MSG + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addContact(Contact contact) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		// Contact.type is a String, but the INTEGER column's affinity stores numeric text such as
		// "3" as the integer 3.
		values.put(KEY_TYPE, contact.type);
		values.put(KEY_MSG, contact.msg);
		db.insert(TABLE_MSGS, null, values);
		db.close();
	}

	public List<Contact> getMsgsVal(int type) {
		List<Contact> contacts = new ArrayList<Contact>();
		SQLiteDatabase db = getReadableDatabase();
		// The bound text "3" is compared as a number because of the column's affinity. Columns
		// come back as type then msg, and getString(0) and getString(1) below depend on that
		// order.
		Cursor cursor = db.query(TABLE_MSGS, new String[] { KEY_TYPE, KEY_MSG },
				KEY_TYPE + " = ?", new String[] { String.valueOf(type) }, null,
				null, KEY_ID);
		// A category with no rows gives an empty list rather than null.
		while (cursor.moveToNext()) {
			contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		db.close();
		return contacts;
	}
}
