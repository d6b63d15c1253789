package com.devlomi.fireapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;
import org.junit.*;
import java.io.File;
import java.util.*;

import static org.robolectric.Shadows.shadowOf;

public class GroupsTest extends TestApp {
	@Before
	public void signedIn() {
		signIn();
	}

	private String newGroup(Intent intent, int row) {
		NewGroupActivity activity = start(NewGroupActivity.class, intent);
		row(activity.findViewById(R.id.rv_group), row).performClick();
		click(activity, R.id.fab_next);
		return text(activity.findViewById(R.id.tv_add_participants_tv_toolbar));
	}

	@Test
	public void newGroupsStayWithinTheMemberLimit() {
		group("g1", 49);
		contact("u1", "Bob");
		contact("u2", "Carol");
		RecyclerView users = start(NewGroupActivity.class, withUid("g1")).findViewById(R.id.rv_group);
		row(users, 49).performClick();
		row(users, 50).performClick();
		assertToast(R.string.max_number_of_users_reached);
		assertEquals("1 of 50", newGroup(null, 0));
		confirmDialog("Friends");
		assertEquals(true, server("groups/" + openedChatUid() + "/users/g1m0"));
		assertEquals("1 of 100", newGroup(new Intent().putExtra("isBroadcast", true), 0));
	}

	@Test
	public void adminsManageMembersAndTheGroupPhoto() throws Exception {
		User group = group("g1", 2);
		UserDetailsActivity details = start(UserDetailsActivity.class, withUid("g1"));
		RecyclerView members = details.findViewById(R.id.rv_participants);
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
