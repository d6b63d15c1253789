package com.devlomi.fireapp;

import android.app.Activity;
import android.content.Intent;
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
import com.to.gettalking.R;
import org.junit.*;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

public class MainTest extends TestApp {
	@Before
	public void signedIn() {
		signIn();
	}

	private MainActivity main() {
		return start(MainActivity.class, null);
	}

	private RecyclerView tab(MainActivity main, int tab) {
		ViewPager pager = main.findViewById(R.id.view_pager);
		pager.setCurrentItem(tab, false);
		idle();
		return ((TabsAdapter) pager.getAdapter()).getFragment(tab).getView().findViewById(R.id.rv_list);
	}

	private int fabMargin(MainActivity main) {
		return ((ViewGroup.MarginLayoutParams) main.findViewById(R.id.open_new_chat_fab).getLayoutParams()).bottomMargin;
	}

	private void chatWith(User user) {
		new MessageBuilder.Builder(user, 1).setText("hi").build();
	}

	@Test
	public void fabsAndCameraOpenTheirScreens() throws Exception {
		MainActivity main = main();
		click(main, R.id.open_new_chat_fab);
		opened(NewChatActivity.class);
		click(main, R.id.text_status_fab);
		SetTextStatusActivity setText = start(SetTextStatusActivity.class, null);
		submit(setText, R.id.et_text_status, "hello", R.id.btn_done);
		shadowOf(main).receiveResult(opened(SetTextStatusActivity.class), Activity.RESULT_OK, shadowOf(setText).getResultIntent());
		main.onStatusCameraClick();
		shadowOf(main).receiveResult(opened(CameraActivity.class), 101, new Intent().putExtra("path_result", file()));
		idle();
		assertEquals(2, myStatuses().size());
	}

	@Test
	public void tabsMenuAndVersionStep() {
		MainActivity main = main();
		TabLayout tabs = main.findViewById(R.id.tab_layout);
		assertEquals("Chats Status Calls", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
		assertEquals(1L, server("users/" + me + "/ver"));
		assertTrue(AuthUtils.isVersionSaved());
		shadowOf(main).clickMenuItem(R.id.new_broadcast_item);
		assertTrue(opened(NewGroupActivity.class).getBooleanExtra("isBroadcast", false));
		shadowOf(main).clickMenuItem(R.id.settings_item);
		opened(SettingsActivity.class);
		shadowOf(main).clickMenuItem(R.id.invite_item);
		assertEquals(Intent.ACTION_SEND, nextIntent().getAction());
	}

	@Test
	public void chatListSearchTapAndSelectionRules() {
		chatWith(contact("u1", "Bob"));
		chatWith(group("g1", 0));
		MainActivity main = main();
		openSearch(main, R.id.search_item).setQuery("BO", false);
		assertEquals(1, count(tab(main, 0)));
		main.onBackPressed();
		RecyclerView chats = tab(main, 0);
		row(chats, 1).performClick();
		assertEquals("u1", openedChatUid());
		Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
		row(chats, 0).performLongClick();
		assertTrue(menu.findItem(R.id.exit_group_item).isVisible());
		row(chats, 1).performLongClick();
		assertFalse(menu.findItem(R.id.exit_group_item).isVisible());
		click(main, R.id.menu_item_mute);
		assertTrue(database.getChat("u1").isMuted());
	}

	@Test
	public void startupStepsRunOnceAndJobsWork() {
		network(false);
		chatWith(contact("u1", "Bob"));
		network(true);
		setOnServer("users/u1/name", "Rob");
		main();
		assertEquals("Rob", database.getUser("u1").getUserName());
		((CheckBox) ShadowDialog.getLatestDialog().getCurrentFocus()).setChecked(true);
		runJob(SyncJob.class);
		assertNotNull(server("messages/u1"));
		ShadowDialog.reset();
		main();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void pagingMovesTheFabAndCallsAreDeleted() {
		database.saveCall(new CallRecord("c1", contact("u1", "Bob"), false, false, 1));
		MainActivity main = main();
		tab(main, 1);
		assertEquals((int) DimensionUtils.dpToPx(95f, main), fabMargin(main));
		tab(main, 0);
		assertEquals(main.getResources().getDimensionPixelSize(R.dimen.fab_margin), fabMargin(main));
		RecyclerView calls = tab(main, 2);
		row(calls, 0).performLongClick();
		main.onBackPressed();
		assertFalse(main.isFinishing());
		row(calls, 0).performLongClick();
		click(main, R.id.menu_item_delete);
		assertEquals(0, count(calls));
	}
}
