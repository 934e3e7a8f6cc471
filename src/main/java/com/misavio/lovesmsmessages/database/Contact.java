package com.misavio.lovesmsmessages.database;

/**
 * One row of the messages table: the category number and the message text.
 */
public class Contact {

	String type;
	String msg;

	public Contact(String type, String msg) {
		this.type = type;
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
