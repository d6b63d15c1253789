/*
 * Robolectric UI tests for contacts, chats, calls, group creation, group administration and group
 * links. Each test seeds local contacts or groups and starts an activity, then drives its views.
 * It asserts on view contents, the local database, or values stored on the server.
 */
package com.devlomi.fireapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.*;
import android.widget.TextView;
import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.model.ExpandableContact;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.storage.FirebaseStorage;
import com.to.gettalking.R;
import org.junit.*;
import java.io.File;
import java.util.*;

import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends TestApp {
	@Test
	public void newChatShowsEmptyStateSearchAndProfile() throws Exception {
		NewChatActivity activity = start(NewChatActivity.class, null);
		assertTrue(text(activity.findViewById(R.id.tv_no_contacts)).contains(activity.getString(R.string.app_name)));
		contact("u1", "Bob");
		contact("u2", "Carol");
		FirebaseStorage.getInstance().getReference().child("u2.jpg").putFile(Uri.fromFile(new File(file())));
		setOnServer("users/u2/photo", "u2.jpg");
		activity = start(NewChatActivity.class, null);
		SearchView search = openSearch(activity, R.id.menu_item_search);
		search.setQuery("bo", false);
		assertEquals(1, count(activity.findViewById(R.id.rv_new_chat)));
		search.setQuery(" ", false);
		row(activity.findViewById(R.id.rv_new_chat), 1).findViewById(R.id.img_user).performClick();
		ProfilePhotoDialog dialog = start(ProfilePhotoDialog.class, opened(ProfilePhotoDialog.class));
		assertTrue(new File(database.getUser("u2").getUserLocalPhoto()).exists());
		click(dialog, R.id.button_message_dialog);
		assertEquals("u2", openedChatUid());
	}

	@Test
	public void chatSendsTextsAndShowsLinks() {
		contact("u1", "Bob");
		ChatActivity chat = start(ChatActivity.class, withUid("u1"));
		submit(chat, R.id.et_message, "hello", R.id.btn_send);
		submit(chat, R.id.et_message, "https://example.com", R.id.btn_send);
		assertEquals(1, ((TextView) row(chat.findViewById(R.id.recycler_view), 1).findViewById(R.id.tv_message_content)).getUrls().length);
		assertTrue(server("messages/u1").toString().matches(".*content=hello.*content=https://example.com.*"));
	}

	@Test
	public void newCallSearchesAndPlacesVideoCalls() {
		contact("u1", "Bob");
		contact("u2", "Carol");
		NewCallActivity activity = start(NewCallActivity.class, null);
		RecyclerView contacts = activity.findViewById(R.id.rv_new_call);
		openSearch(activity, R.id.search_item).setQuery("car", false);
		assertEquals(1, count(contacts));
		activity.onBackPressed();
		assertEquals(2, count(contacts));
		row(contacts, 1).findViewById(R.id.btn_video_call).performClick();
		assertTrue(database.getCalls().get(0).isVideo());
	}

	@Test
	public void onlyCheckedContactNumbersAreSentBack() {
		Activity activity = start(SelectContactNumbersActivity.class, new Intent().putParcelableArrayListExtra("contactList", new ArrayList<>(List.of(new ExpandableContact("Bob", Arrays.asList("111", "222"))))));
		row(activity.findViewById(R.id.rv_numbers_for_contact_selector), 2).performClick();
		click(activity, R.id.fab_send_contact_select);
		assertEquals(List.of("111"), shadowOf(activity).getResultIntent().<ExpandableContact>getParcelableArrayListExtra("contactList").get(0).getNumbers());
	}

	@Test
	public void newGroupsStayWithinTheMemberLimit() {
		group("g1", 49);
		contact("u1", "Bob");
		contact("u2", "Carol");
		NewGroupActivity activity = start(NewGroupActivity.class, null);
		RecyclerView users = activity.findViewById(R.id.rv_group);
		for (int i = 0; i <= 50; i++) row(users, i).performClick();
		assertToast(R.string.max_number_of_users_reached);
		assertFalse(row(users, 50).findViewById(R.id.img_selected).isShown());
		assertEquals("50 of 50", text(activity.findViewById(R.id.tv_add_participants_tv_toolbar)));
		openSearch(activity, R.id.search_item).setQuery("bob", false);
		row(activity.findViewById(R.id.rv_selected_users_new_group), 0).performClick();
		assertTrue(row(users, 0).findViewById(R.id.img_selected).isShown());
		click(activity, R.id.fab_next);
		confirmDialog("Friends");
		assertEquals(50, ((Map<?, ?>) server("groups/" + openedChatUid() + "/users")).size());
		activity = start(NewGroupActivity.class, new Intent().putExtra("isBroadcast", true));
		row(activity.findViewById(R.id.rv_group), 0).performClick();
		assertEquals("1 of 100", text(activity.findViewById(R.id.tv_add_participants_tv_toolbar)));
	}

	@Test
	public void adminsManageMembersAndTheGroupPhoto() throws Exception {
		User group = group("g1", 2);
		contact("u1", "Bob");
		UserDetailsActivity details = start(UserDetailsActivity.class, withUid("g1"));
		click(details, R.id.btn_add_participants);
		NewGroupActivity add = start(NewGroupActivity.class, opened(NewGroupActivity.class));
		row(add.findViewById(R.id.rv_group), 2).performClick();
		click(add, R.id.fab_next);
		assertEquals("g1", openedChatUid());
		assertEquals(true, server("groups/g1/users/u1"));
		RecyclerView members = details.findViewById(R.id.rv_participants);
		// Row 0 is tapped twice: first to delete that member after confirming, then to message the
		// member now at row 0, expected to be g1m1.
		row(members, 0).performClick();
		clickPopupItem(R.id.delete_group_member);
		confirmDialog(null);
		assertToast(R.string.member_removed);
		row(members, 0).performClick();
		clickPopupItem(R.id.message_member);
		assertEquals("g1m1", openedChatUid());
		ProfilePhotoActivity photo = start(ProfilePhotoActivity.class, withUid("g1"));
		shadowOf(photo).clickMenuItem(R.id.edit_profile_item);
		shadowOf(photo).receiveResult(nextIntent(), Activity.RESULT_OK, new Intent().putExtra("crop_result_uri", Uri.fromFile(new File(file()))));
		assertEquals("groups/g1/photo.jpg", server("groups/g1/photo"));
		group.getGroup().getAdminUid().clear();
		assertFalse(shadowOf(start(ProfilePhotoActivity.class, withUid("g1"))).getOptionsMenu().findItem(R.id.edit_profile_item).isVisible());
	}

	@Test
	public void groupLinkIsMadeShownAndSent() {
		group("g1", 1);
		ShareGroupLinkActivity activity = start(ShareGroupLinkActivity.class, new Intent().putExtra("extra-group-id", "g1"));
		String link = text(activity.findViewById(R.id.tv_group_link));
		assertEquals(LinkUtils.format(database.getUser("g1").getGroup().getGroupLink()), link);
		click(activity, R.id.tv_send_link_via_fireapp);
		shadowOf(activity).receiveResult(opened(ForwardActivity.class), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", new ArrayList<>(List.of(database.getUser("g1m0")))));
		assertTrue(server("messages/g1m0").toString().contains(link));
	}
}
