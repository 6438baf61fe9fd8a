// Stand-in for the hosted realtime database client: the error that onCancelled receives.
// The in-memory database never cancels a listener, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
