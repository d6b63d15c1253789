package com.devlomi.fireapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.widget.TextView;
import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.model.ExpandableContact;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.storage.FirebaseStorage;
import com.to.gettalking.R;
import org.junit.*;
import java.io.File;
import java.util.*;

import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends TestApp {
	@Before
	public void signedIn() {
		signIn();
	}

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
	public void chatShowsLinksAndSendsTexts() {
		new MessageBuilder.Builder(contact("u1", "Bob"), 1).setText("https://example.com").build();
		ChatActivity chat = start(ChatActivity.class, withUid("u1"));
		assertEquals(1, ((TextView) row(chat.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_message_content)).getUrls().length);
		submit(chat, R.id.et_message, "hello", R.id.btn_send);
		assertTrue(server("messages/u1").toString().contains("content=hello"));
	}

	@Test
	public void newCallSearchesAndPlacesVideoCalls() {
		contact("u1", "Bob");
		contact("u2", "Carol");
		NewCallActivity activity = start(NewCallActivity.class, null);
		openSearch(activity, R.id.search_item).setQuery("car", false);
		assertEquals(1, count(activity.findViewById(R.id.rv_new_call)));
		row(activity.findViewById(R.id.rv_new_call), 0).findViewById(R.id.btn_video_call).performClick();
		assertTrue(database.getCalls().get(0).isVideo());
	}

	@Test
	public void onlyCheckedContactNumbersAreSentBack() {
		Activity activity = start(SelectContactNumbersActivity.class, new Intent().putParcelableArrayListExtra("contactList", new ArrayList<>(List.of(new ExpandableContact("Bob", Arrays.asList("111", "222"))))));
		row(activity.findViewById(R.id.rv_numbers_for_contact_selector), 2).performClick();
		click(activity, R.id.fab_send_contact_select);
		assertEquals(List.of("111"), shadowOf(activity).getResultIntent().<ExpandableContact>getParcelableArrayListExtra("contactList").get(0).getNumbers());
	}
}
