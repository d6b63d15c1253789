/*
 * Drives the main screen and the status screens, with the FirebaseDatabase tree standing in as the
 * server. Each test first seeds users, groups, calls, chats or statuses through the TestApp
 * helpers. It then starts activities and taps their views. Last, it checks the local database, the
 * server tree, toasts or the next started intent. main() and tab() are the shared entry points.
 * Most helpers idle the main looper so posted work has run before the next assertion.
 */
package com.devlomi.fireapp;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.CheckBox;
import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.activities.settings.SettingsActivity;
import com.devlomi.fireapp.adapters.TabsAdapter;
import com.devlomi.fireapp.job.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.image.editor.EditImageActivity;
import com.to.gettalking.R;
import core.media.picker.PickerResult;
import org.junit.*;
import org.robolectric.shadows.*;
import java.io.File;
import java.lang.reflect.Field;
import java.util.*;

import static org.robolectric.Shadows.shadowOf;

public class MainTest extends TestApp {
	MainActivity main() {
		return start(MainActivity.class, null);
	}

	/**
	 * Switches page without smooth scrolling and idles, so the page's fragment has a view before
	 * its list is read; a fragment without a view yet would give a null pointer here.
	 */
	RecyclerView tab(MainActivity main, int tab) {
		ViewPager pager = main.findViewById(R.id.view_pager);
		pager.setCurrentItem(tab, false);
		idle();
		return ((TabsAdapter) pager.getAdapter()).getFragment(tab).getView().findViewById(R.id.rv_list);
	}

	/**
	 * The paging test expects this bottom margin to change with the page shown.
	 */
	int fabMargin(MainActivity main) {
		return ((ViewGroup.MarginLayoutParams) main.findViewById(R.id.open_new_chat_fab).getLayoutParams()).bottomMargin;
	}

	/**
	 * Tests use this to put a chat with the user, holding one "hi" message, into the chat list.
	 */
	void chatWith(User user) {
		new MessageBuilder.Builder(user, 1).setText("hi").build();
	}

	@Test
	public void fabsAndCameraOpenTheirScreens() throws Exception {
		MainActivity main = main();
		click(main, R.id.open_new_chat_fab);
		opened(NewChatActivity.class);
		click(main, R.id.text_status_fab);
		// Robolectric only records the intent from the click, so the text-status screen is started
		// by hand and its result intent is fed back to main.
		SetTextStatusActivity setText = start(SetTextStatusActivity.class, null);
		submit(setText, R.id.et_text_status, "hello", R.id.btn_done);
		// opened() also asserts that the text-status click launched SetTextStatusActivity.
		shadowOf(main).receiveResult(opened(SetTextStatusActivity.class), Activity.RESULT_OK, shadowOf(setText).getResultIntent());
		main.onStatusCameraClick();
		// 101 is the camera's result code, sent with the picked path; main is then expected to
		// open the image editor, whose OK result adds the second status.
		shadowOf(main).receiveResult(opened(CameraActivity.class), 101, new Intent().putExtra("path_result", file()));
		shadowOf(main).receiveResult(opened(EditImageActivity.class), Activity.RESULT_OK, new Intent().putExtra("EXTRA_EDITED_PATH", file()));
		idle();
		// One text status plus one edited image gives two.
		assertEquals(2, myStatuses().size());
	}

	@Test
	public void tabsMenuAndVersionStep() {
		MainActivity main = main();
		TabLayout tabs = main.findViewById(R.id.tab_layout);
		// Joining the three tab titles lets one assertion check their text and order.
		assertEquals("Chats Status Calls", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
		// Opening main is expected to write version 1 under the user's node and mark it saved
		// locally.
		assertEquals(1L, server("users/" + me + "/ver"));
		assertTrue(AuthUtils.isVersionSaved());
		shadowOf(main).clickMenuItem(R.id.new_broadcast_item);
		assertTrue(opened(NewGroupActivity.class).getBooleanExtra("isBroadcast", false));
		shadowOf(main).clickMenuItem(R.id.settings_item);
		opened(SettingsActivity.class);
		shadowOf(main).clickMenuItem(R.id.invite_item);
		// The invite item starts a send intent rather than an app screen, so only the action is
		// checked.
		assertEquals(Intent.ACTION_SEND, nextIntent().getAction());
	}

	@Test
	public void chatListSearchTapAndSelectionRules() {
		// Chats are made in the order g2, Bob, g1, and the rows below are read as g1 at 0, Bob at
		// 1 and g2 at 2, so the list is expected to be newest first.
		chatWith(group("g2", 0));
		chatWith(contact("u1", "Bob"));
		chatWith(group("g1", 0));
		MainActivity main = main();
		// The query is upper case, so the filter is expected to ignore case: it matches Bob but
		// not the groups named Team.
		openSearch(main, R.id.search_item).setQuery("BO", false);
		assertEquals(1, count(tab(main, 0)));
		main.onBackPressed();
		RecyclerView chats = tab(main, 0);
		row(chats, 1).performClick();
		assertEquals("u1", openedChatUid());
		row(chats, 0).findViewById(R.id.img_user).performClick();
		assertEquals("g1", opened(ProfilePhotoDialog.class).getStringExtra("uid"));
		Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
		// With only a group selected the exit-group item is expected to show, and adding Bob to
		// the selection is expected to hide it.
		row(chats, 0).performLongClick();
		assertTrue(menu.findItem(R.id.exit_group_item).isVisible());
		row(chats, 1).performLongClick();
		assertFalse(menu.findItem(R.id.exit_group_item).isVisible());
		// Mute acts on the selection, which holds g1 and Bob at this point; only Bob's chat is
		// checked.
		click(main, R.id.menu_item_mute);
		assertTrue(database.getChat("u1").isMuted());
		// Mute is expected to end the selection, so these two long-clicks select just the two
		// groups before both are exited.
		row(chats, 0).performLongClick();
		row(chats, 2).performLongClick();
		menu.performIdentifierAction(R.id.exit_group_item, 0);
		confirmDialog(null);
		assertFalse(database.getUser("g1").getGroup().isActive() || database.getUser("g2").getGroup().isActive());
	}

	@Test
	public void startupStepsRunOnceAndJobsWork() {
		// This chat's message is built offline; after SyncJob runs, the test expects it on the
		// server.
		network(false);
		chatWith(contact("u1", "Bob"));
		network(true);
		// The server name changes after the local save, and opening main is expected to pull the
		// new name in.
		setOnServer("users/u1/name", "Rob");
		main();
		assertEquals("Rob", database.getUser("u1").getUserName());
		contact("u2", "Ann");
		setOnServer("users/u2/name", "Anna");
		// controller holds the main activity just started; a full stop and restart is expected to
		// refresh Ann's name too.
		controller.pause().stop().restart().start().resume();
		idle();
		assertEquals("Anna", database.getUser("u2").getUserName());
		((CheckBox) ShadowDialog.getLatestDialog().getCurrentFocus()).setChecked(true);
		// runJob does nothing unless SyncJob is pending, so this also checks that SyncJob was
		// scheduled.
		runJob(SyncJob.class);
		assertNotNull(server("messages/u1"));
		// Clearing the recorded dialogs means a second start is expected to show none, since the
		// startup dialog appears only once.
		ShadowDialog.reset();
		main();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void pagingMovesTheFabAndCallsAreDeleted() {
		database.saveCall(new CallRecord("c1", contact("u1", "Bob"), false, false, 1));
		MainActivity main = main();
		tab(main, 1);
		// On the status page the button is expected to sit 95dp up; back on chats it returns to
		// the fab_margin dimension.
		assertEquals((int) DimensionUtils.dpToPx(95f, main), fabMargin(main));
		tab(main, 0);
		assertEquals(main.getResources().getDimensionPixelSize(R.dimen.fab_margin), fabMargin(main));
		RecyclerView calls = tab(main, 2);
		// Back during a selection is expected to end the selection instead of finishing main.
		row(calls, 0).performLongClick();
		main.onBackPressed();
		assertFalse(main.isFinishing());
		row(calls, 0).performLongClick();
		click(main, R.id.menu_item_delete);
		assertEquals(0, count(calls));
	}

	@Test
	public void theStoreSurvivesARestart() throws Exception {
		// The group gets two members, which the participants list is later expected to show.
		chatWith(group("g1", 2));
		database.saveCall(new CallRecord("c1", contact("u1", "Bob"), false, false, 1));
		click(start(MyStatusActivity.class, null), R.id.fab_text_status);
		confirmDialog("hi");
		// Clears DatabaseHelper's singleton through reflection so the next getInstance builds a
		// fresh helper; the screens below must then show what was stored.
		Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		MainActivity main = main();
		// The group's chat row is expected to show its last message in the info view.
		assertEquals("hi", text(row(tab(main, 0), 0).findViewById(R.id.tv_info)));
		assertEquals(1, count(tab(main, 2)));
		assertEquals(1, count(start(MyStatusActivity.class, null).findViewById(R.id.rv_my_status)));
		assertEquals(2, count(start(UserDetailsActivity.class, withUid("g1")).findViewById(R.id.rv_participants)));
	}

	/**
	 * Each id is used both as the status id and as its text.
	 */
	MyStatusActivity withStatuses(String... ids) {
		for (String id : ids) myStatuses().add(new Status(id, me, Status.TYPE_TEXT, id, "#3F51B5", 1));
		return start(MyStatusActivity.class, null);
	}

	/**
	 * Answers the expected CameraActivity launch with result code 104 and the given paths as
	 * PickerResult's path list.
	 */
	void pick(String... paths) {
		MyStatusActivity activity = start(MyStatusActivity.class, null);
		click(activity, R.id.fab);
		shadowOf(activity).receiveResult(opened(CameraActivity.class), 104, new Intent().putStringArrayListExtra(PickerResult.EXTRA_PATHS, new ArrayList<>(List.of(paths))));
		idle();
	}

	/**
	 * Makes an empty temp .mp4 and registers a duration for it with Robolectric's metadata shadow,
	 * so the app reads that length without a real video.
	 */
	String video(int millis) throws Exception {
		String path = File.createTempFile("video", ".mp4").getPath();
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
		return path;
	}

	@Test
	public void myStatusesAreOpenedSelectedDeletedAndAdded() {
		MyStatusActivity activity = withStatuses("s1", "s2");
		RecyclerView list = activity.findViewById(R.id.rv_my_status);
		row(list, 0).performClick();
		opened(StatusActivity.class);
		// Selecting both statuses is expected to put the count "2" in the action bar title.
		row(list, 1).performLongClick();
		row(list, 0).performLongClick();
		assertEquals("2", text(activity.findViewById(android.support.v7.appcompat.R.id.action_bar_title)));
		network(false);
		// While offline, delete is expected to be refused with the no-internet toast.
		click(activity, R.id.menu_item_delete);
		assertToast(R.string.no_internet_connection);
		click(activity, R.id.fab_text_status);
		confirmDialog("hi");
		network(true);
		click(activity, R.id.menu_item_delete);
		confirmDialog(null);
		click(activity, R.id.fab_text_status);
		confirmDialog("hi");
		// The toast is expected for the last upload, and a single status is expected to be left in
		// the end.
		assertToast(R.string.status_uploaded_successfully);
		assertEquals(1, myStatuses().size());
	}

	@Test
	public void pickedBatchFollowsItsRules() throws Exception {
		// The existing image is expected to be added as status 0, while the missing path only
		// raises the not-found toast.
		pick(file(), "/missing.jpg");
		assertToast(R.string.image_video_not_found);
		// A 31000 ms video is expected to stop this whole batch, the image included.
		pick(video(31000), file());
		assertTrue(ShadowToast.showedToast(app.getString(R.string.video_length_is_too_long)));
		// 30999 ms passes, so this batch adds the video at index 1 and the image at 2; the next
		// batch adds two more, for 1 + 2 + 2 = 5.
		pick(video(30999), file());
		pick(file(), file());
		assertEquals(Status.TYPE_VIDEO, myStatuses().get(1).getType());
		assertEquals(Status.TYPE_IMAGE, myStatuses().get(2).getType());
		assertEquals(5, myStatuses().size());
	}

	@Test
	public void knownViewersAreMergedOnce() {
		contact("u1", "Bob");
		// The server lists a known contact and an unknown uid as viewers of s1.
		setOnServer("statusSeenUids/" + me + "/s1", Map.of("u1", true, "stranger", true));
		withStatuses("s1");
		// Writing u1 again is expected not to add it twice, and the stranger, who is not in the
		// local database, is expected to be left out.
		setOnServer("statusSeenUids/" + me + "/s1/u1", true);
		assertEquals(List.of("u1"), database.getUserStatuses(me).getView("s1").getViewedByList());
	}
}
