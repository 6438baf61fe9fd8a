// Stand-in for the hosted realtime database client's FirebaseApp (com.google.firebase:firebase-database
// is not served here). The in-memory database in com.google.firebase.database needs no set-up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

	private static final FirebaseApp app = new FirebaseApp();

	public static FirebaseApp initializeApp(Context context) {
		return app;
	}
}
