// Stand-in for the Realtime Database error (never handed out here).
package com.google.firebase.database;

public class DatabaseError {
}
