/*
 * Holds the setup and helpers the tests build on. Before each test the user is signed in by phone,
 * permissions are granted, setup is marked done and me takes the new uid. start() builds an
 * activity, keeps its controller for lifecycle steps and idles the main looper. Most helpers idle
 * after acting because Task and database callbacks are posted to the main looper. opened() and
 * nextIntent() take from Robolectric's queue of started intents, so each launch can be checked
 * only once.
 */
package com.devlomi.fireapp;

import android.app.*;
import android.app.job.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.*;
import android.os.*;
import android.support.v7.widget.*;
import android.support.v7.widget.SearchView;
import android.view.*;
import android.widget.*;
import com.devlomi.fireapp.activities.ChatActivity;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.io.*;
import java.util.*;

import static org.robolectric.Shadows.shadowOf;

/** The base of the app's tests: the host's runner, assertions and helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestApp extends Assert {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Taken once per test object; a test that resets DatabaseHelper's singleton still holds the
	 * old helper here.
	 */
	final DatabaseHelper database = DatabaseHelper.getInstance();
	/**
	 * The uid signIn gets; it stays null where signIn is overridden.
	 */
	String me;
	/**
	 * The controller of the activity start() built last, kept so tests can drive its lifecycle.
	 */
	ActivityController<?> controller;

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	<T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start, resume and visible before it is handed
		// back.
		T activity = (T) (controller = Robolectric.buildActivity(screen, intent).setup()).get();
		idle();
		return activity;
	}

	Intent withUid(String uid) {
		return new Intent().putExtra("uid", uid);
	}

	Intent nextIntent() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Takes the next started intent and asserts its class; if nothing was started this fails with
	 * a null pointer.
	 */
	Intent opened(Class<?> screen) {
		Intent intent = nextIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	String openedChatUid() {
		return opened(ChatActivity.class).getStringExtra("uid");
	}

	void assertToast(int message) {
		idle();
		assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The value arrives through a listener on the main looper, so idling fills value[0]; a missing
	 * path gives null.
	 */
	Object server(String path) {
		Object[] value = new Object[1];
		FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
			public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
			public void onCancelled(DatabaseError error) {}
		});
		idle();
		return value[0];
	}

	List<Status> myStatuses() {
		return database.getUserStatuses(me).getStatuses();
	}

	/**
	 * Idles so listeners on that path hear of the write before the test goes on.
	 */
	void setOnServer(String path, Object value) {
		FirebaseDatabase.getInstance().getReference(path).setValue(value);
		idle();
	}

	@Before
	public void signIn() {
		shadowOf(app).grantPermissions(PermissionUtils.REQUIRED_PERMISSIONS);
		// Each call stores a fresh random uid, so me differs per test.
		FirebaseAuth.getInstance().signInWithPhoneNumber("+15551000");
		AuthUtils.setUserSetup(true);
		me = GroupHelper.getUid();
	}

	/**
	 * The contact goes both to the server and to the local database, with phone "+1555" plus the
	 * uid, as in +1555u1.
	 */
	User contact(String uid, String name) {
		setOnServer("users/" + uid, Map.of("name", name, "phone", "+1555" + uid));
		User user = new User(uid, name, "+1555" + uid);
		database.saveUser(user);
		return user;
	}

	/**
	 * Members are contacts named by id, "m" and index, for example g1m0 and g1m1 for two members;
	 * the signed-in user is made admin.
	 */
	User group(String id, int members) {
		User group = new User(id, "Team", null);
		group.setGroup(new Group(id));
		for (int i = 0; i < members; i++) group.getGroup().getUsers().add(contact(id + "m" + i, "Member " + i));
		group.getGroup().getAdminUid().add(me);
		database.saveUser(group);
		return group;
	}

	void network(boolean connected) {
		// Changes the state of the current active NetworkInfo; with no active network this gives a
		// null pointer.
		shadowOf(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo()).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	/**
	 * An 8x8 PNG in the cache dir gives screens a real image to decode.
	 */
	String file() throws IOException {
		File file = File.createTempFile("image", ".png", app.getCacheDir());
		try (FileOutputStream out = new FileOutputStream(file)) { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out); }
		return file.getPath();
	}

	String text(View view) {
		return ((TextView) view).getText().toString();
	}

	void click(Activity activity, int view) {
		activity.findViewById(view).performClick();
		idle();
	}

	void submit(Activity activity, int field, String text, int button) {
		((TextView) activity.findViewById(field)).setText(text);
		click(activity, button);
	}

	SearchView openSearch(Activity activity, int item) {
		click(activity, item);
		return (SearchView) shadowOf(activity).getOptionsMenu().findItem(item).getActionView();
	}

	int count(View list) {
		return ((RecyclerView) list).getAdapter().getItemCount();
	}

	/**
	 * Scrolls first so the holder for that position is bound; an unbound row would give a null
	 * pointer.
	 */
	View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Types the text, if any, into the latest dialog and confirms it. */
	void confirmDialog(String typed) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The text goes into whichever view has focus, so that must be the dialog's EditText.
		if (typed != null) ((EditText) dialog.getCurrentFocus()).setText(typed);
		dialog.findViewById(android.R.id.button1).performClick();
		idle();
	}

	void clickPopupItem(int item) {
		ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		// Clicks every item whose id matches; if none matches, nothing is clicked.
		for (int i = 0; i < items.getCount(); i++) if (((MenuItem) items.getItemAtPosition(i)).getItemId() == item) items.performItemClick(null, i, 0);
		idle();
	}

	void runJob(Class<? extends JobService> job) {
		for (JobInfo info : app.getSystemService(JobScheduler.class).getAllPendingJobs())
			if (info.getService().getClassName().equals(job.getName())) Robolectric.buildService(job).create().get().onStartJob(null);
		idle();
	}
}
