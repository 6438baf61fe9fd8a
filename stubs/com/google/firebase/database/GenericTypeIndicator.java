// Stand-in for the hosted realtime database client: the type that callers subclass to name
// the type of DataSnapshot.getValue.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
