// Stand-in for the Realtime Database error (never handed out).
package com.google.firebase.database;

public class DatabaseError {
}
