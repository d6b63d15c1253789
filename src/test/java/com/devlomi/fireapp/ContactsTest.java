package com.devlomi.fireapp;

import android.app.Activity;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.database.*;
import android.net.Uri;
import android.support.v7.widget.*;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.*;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.model.ExpandableContact;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.to.gettalking.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.util.*;

import static com.devlomi.fireapp.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private String me;

    @Before
    public void signedIn() {
        me = signIn("+15553000", "Me");
    }

    /** The phone's contacts, as the contacts provider gives their numbers. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"+1 555 u2"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static RecyclerView.Adapter<?> adapter(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter();
    }

    @Test
    public void newChatListsSearchesSyncsInvitesAndOpensChatsAndPhotos() {
        NewChatActivity empty = start(NewChatActivity.class, null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_contacts_container).getVisibility());
        assertTrue(((TextView) empty.findViewById(R.id.tv_no_contacts)).getText().toString().contains(empty.getString(R.string.app_name)));
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        FirebaseDatabase.getInstance().getReference("users/u2/phone").setValue("+1555u2");
        FirebaseDatabase.getInstance().getReference("users/u3/phone").setValue("+1555u3");
        empty.findViewById(R.id.refresh_contacts_btn).performClick();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.progress_bar_sync).getVisibility());
        idle();
        assertEquals(View.GONE, empty.findViewById(R.id.progress_bar_sync).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.no_contacts_container).getVisibility());
        assertEquals(1, DatabaseHelper.getInstance().getAllUsers().size());
        assertNull(DatabaseHelper.getInstance().getUser("u3"));
        empty.findViewById(R.id.btn_invite).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next());

        contact("u1", "Bob");
        NewChatActivity activity = start(NewChatActivity.class, null);
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_search).getActionView();
        search.setQuery("bo", false);
        assertEquals(1, adapter(activity, R.id.rv_new_chat).getItemCount());
        search.setQuery(" ", false);
        assertEquals(2, adapter(activity, R.id.rv_new_chat).getItemCount());
        View bob = row((RecyclerView) activity.findViewById(R.id.rv_new_chat), 1);
        bob.findViewById(R.id.img_user).performClick();
        assertEquals(ProfilePhotoDialog.class.getName(), next());
        bob.performClick();
        assertEquals(ChatActivity.class.getName(), next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chatShowsAndSendsTextsWithClickableLinks() {
        User bob = contact("u1", "Bob");
        new MessageBuilder.Builder(bob, 1).setText("see https://example.com").build();
        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("uid", "u1"));
        TextView first = row((RecyclerView) chat.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_message_content);
        idle();
        assertEquals(1, ((Spanned) first.getText()).getSpans(0, first.length(), URLSpan.class).length);
        chat.findViewById(R.id.btn_send).performClick();
        ((EditText) chat.findViewById(R.id.et_message)).setText("hello");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(2, DatabaseHelper.getInstance().getMessages("u1").size());
        assertEquals(1, ((Map<?, ?>) server("messages/u1")).size());
        assertTrue(DatabaseHelper.getInstance().getMessages("u1").get(1).isSent());
    }

    @Test
    public void newCallSearchesClosesSearchOnBackAndRecordsPlacedCalls() {
        contact("u1", "Bob");
        contact("u2", "Carol");
        NewCallActivity activity = start(NewCallActivity.class, null);
        shadowOf(activity).clickMenuItem(R.id.search_item);
        ((SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.search_item).getActionView()).setQuery("car", false);
        assertEquals(1, adapter(activity, R.id.rv_new_call).getItemCount());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        View carol = row((RecyclerView) activity.findViewById(R.id.rv_new_call), 1);
        carol.findViewById(R.id.btn_video_call).performClick();
        CallRecord call = DatabaseHelper.getInstance().getCalls().get(0);
        assertEquals("u2", call.getUser().getUid());
        assertTrue(call.isVideo());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void profileDialogShowsNameAndPhotoAndOpensPhotoInfoAndChat() throws Exception {
        contact("u1", "Bob");
        File stored = new File(FirebaseStorage.getInstance().getReference().child("users/u1/photo.jpg").toString());
        FirebaseStorage.getInstance().getReference().child("users/u1/photo.jpg").putFile(Uri.fromFile(new File(file("bob.jpg"))));
        FirebaseDatabase.getInstance().getReference("users/u1/photo").setValue("users/u1/photo.jpg");
        ProfilePhotoDialog dialog = start(ProfilePhotoDialog.class, new Intent().putExtra("uid", "u1"));
        assertEquals("Bob", ((TextView) dialog.findViewById(R.id.tv_username_dialog)).getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, dialog.getRequestedOrientation());
        assertTrue(new File(DatabaseHelper.getInstance().getUser("u1").getUserLocalPhoto()).exists());
        dialog.findViewById(R.id.image_view_user_profile_dialog).performClick();
        assertEquals(ProfilePhotoActivity.class.getName(), next());
        dialog.findViewById(R.id.button_info_dialog).performClick();
        assertEquals(UserDetailsActivity.class.getName(), next());
        dialog.findViewById(R.id.button_message_dialog).performClick();
        assertEquals("u1", nextIntent().getStringExtra("uid"));

        User broadcast = new User("b1", "News", null);
        broadcast.setBroadcast(new Broadcast("b1"));
        DatabaseHelper.getInstance().saveUser(broadcast);
        ProfilePhotoDialog broadcastDialog = start(ProfilePhotoDialog.class, new Intent().putExtra("uid", "b1"));
        assertEquals(R.drawable.ic_broadcast_with_bg, shadowOf(((android.widget.ImageView) broadcastDialog.findViewById(R.id.image_view_user_profile_dialog)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void contactNumbersStartCheckedAndTheCheckedOnesAreSentBack() {
        ArrayList<ExpandableContact> shared = new ArrayList<>(Arrays.asList(new ExpandableContact("Bob", Arrays.asList("111", "222"))));
        SelectContactNumbersActivity activity = start(SelectContactNumbersActivity.class, new Intent().putParcelableArrayListExtra("contactList", shared));
        RecyclerView numbers = activity.findViewById(R.id.rv_numbers_for_contact_selector);
        assertTrue(((CheckedTextView) row(numbers, 1)).isChecked());
        row(numbers, 2).performClick();
        activity.findViewById(R.id.fab_send_contact_select).performClick();
        ArrayList<ExpandableContact> sent = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("contactList");
        assertEquals(Arrays.asList("111"), sent.get(0).getNumbers());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(adapter(start(SelectContactNumbersActivity.class, null), R.id.rv_numbers_for_contact_selector));
    }
}
