package com.devlomi.fireapp;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.*;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.database.FirebaseDatabase;
import com.theartofdev.edmodo.cropper.CropImage;
import com.to.gettalking.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;

import static com.devlomi.fireapp.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    private String me;

    @Before
    public void signedIn() {
        me = signIn("+15554000", "Me");
    }

    private User group(String id, int members, boolean iAmAdmin) {
        User group = new User(id, "Team", null);
        group.setGroup(new Group(id));
        for (int i = 0; i < members; i++) group.getGroup().getUsers().add(contact(id + "m" + i, "Member " + i));
        if (iAmAdmin) group.getGroup().getAdminUid().add(me);
        DatabaseHelper.getInstance().saveUser(group);
        return group;
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void newGroupSelectsWithinTheLimitAndCreatesTheGroup() {
        contact("u1", "Bob");
        NewGroupActivity activity = start(NewGroupActivity.class, null);
        RecyclerView users = activity.findViewById(R.id.rv_group);
        RecyclerView strip = activity.findViewById(R.id.rv_selected_users_new_group);
        row(users, 0).performClick();
        assertEquals("1 of 50", ((TextView) activity.findViewById(R.id.tv_add_participants_tv_toolbar)).getText().toString());
        assertEquals(1, strip.getAdapter().getItemCount());
        row(strip, 0).performClick();
        assertEquals(0, strip.getAdapter().getItemCount());
        assertNotEquals(android.view.View.VISIBLE, row(users, 0).findViewById(R.id.img_selected).getVisibility());
        row(users, 0).performClick();
        activity.findViewById(R.id.fab_next).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).getDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("Friends");
        yes();
        Intent chat = nextIntent();
        User created = DatabaseHelper.getInstance().getUser(chat.getStringExtra("uid"));
        assertEquals("Friends", created.getUserName());
        assertEquals(me, created.getGroup().getAdminUid().get(0));
        assertEquals(true, server("groups/" + created.getUid() + "/users/u1"));
    }

    @Test
    public void theLimitCountsExistingMembersAndABroadcastIsCreatedOrExtended() {
        group("g1", 49, true);
        contact("u1", "Bob");
        contact("u2", "Carol");
        NewGroupActivity add = start(NewGroupActivity.class, new Intent().putExtra("uid", "g1"));
        RecyclerView users = add.findViewById(R.id.rv_group);
        row(users, 49).performClick();
        row(users, 50).performClick();
        idle();
        assertEquals(add.getString(R.string.max_number_of_users_reached), ShadowToast.getTextOfLatestToast());

        NewGroupActivity broadcast = start(NewGroupActivity.class, new Intent().putExtra("isBroadcast", true));
        row(broadcast.findViewById(R.id.rv_group), 49).performClick();
        assertEquals("1 of 100", ((TextView) broadcast.findViewById(R.id.tv_add_participants_tv_toolbar)).getText().toString());
        broadcast.findViewById(R.id.fab_next).performClick();
        idle();
        User created = DatabaseHelper.getInstance().getUser(nextIntent().getStringExtra("uid"));
        assertTrue(created.isBroadcastBool());
        assertEquals(1, ((Map<?, ?>) server("broadcasts/" + created.getUid() + "/recipients")).size());
    }

    @Test
    public void memberMenuMessagesRemovesAndTogglesAdmin() {
        User group = group("g1", 2, true);
        FirebaseDatabase.getInstance().getReference("groups/g1/users/g1m0").setValue(true);
        UserDetailsActivity details = start(UserDetailsActivity.class, new Intent().putExtra("uid", "g1"));
        RecyclerView members = details.findViewById(R.id.rv_participants);
        row(members, 0).performClick();
        clickPopupItem(details, R.id.make_group_admin);
        assertTrue(group.getGroup().getAdminUid().contains("g1m0"));
        row(members, 0).performClick();
        clickPopupItem(details, R.id.delete_group_member);
        yes();
        assertEquals(details.getString(R.string.member_removed), ShadowToast.getTextOfLatestToast());
        assertNull(server("groups/g1/users/g1m0"));
        assertEquals(1, members.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        row(members, 0).performClick();
        clickPopupItem(details, R.id.message_member);
        Intent chat = nextIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1m1", chat.getStringExtra("uid"));
    }

    @Test
    public void groupLinkIsMadeShownCopiedSharedSentAndRevoked() {
        group("g1", 1, true);
        ShareGroupLinkActivity none = start(ShareGroupLinkActivity.class, null);
        assertFalse(none.findViewById(R.id.tv_copy_link).isEnabled());
        ShareGroupLinkActivity activity = start(ShareGroupLinkActivity.class, new Intent().putExtra("extra-group-id", "g1"));
        String link = DatabaseHelper.getInstance().getUser("g1").getGroup().getGroupLink();
        assertEquals("g1", server("groupLinks/" + link));
        assertEquals(LinkUtils.format(link), ((TextView) activity.findViewById(R.id.tv_group_link)).getText().toString());
        assertTrue(activity.findViewById(R.id.tv_copy_link).isEnabled());
        activity.findViewById(R.id.tv_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LinkUtils.format(link), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.tv_share_link).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next());
        activity.findViewById(R.id.tv_send_link_via_fireapp).performClick();
        Intent forward = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        ArrayList<User> chosen = new ArrayList<>();
        chosen.add(DatabaseHelper.getInstance().getUser("g1m0"));
        shadowOf(activity).receiveResult(forward, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", chosen));
        idle();
        Map<?, ?> sent = (Map<?, ?>) ((Map<?, ?>) server("messages/g1m0")).values().iterator().next();
        assertEquals(LinkUtils.format(link), sent.get("content"));
        activity.findViewById(R.id.tv_revoke_link).performClick();
        idle();
        String revoked = DatabaseHelper.getInstance().getUser("g1").getGroup().getGroupLink();
        assertNotEquals(link, revoked);
        assertNull(server("groupLinks/" + link));
        assertEquals(LinkUtils.format(revoked), ((TextView) activity.findViewById(R.id.tv_group_link)).getText().toString());
    }

    @Test
    public void groupPhotoIsEditableByAdminsAndACropIsUploaded() throws Exception {
        group("g1", 1, true);
        group("g2", 1, false);
        assertFalse(shadowOf(start(ProfilePhotoActivity.class, new Intent().putExtra("uid", "g2"))).getOptionsMenu().findItem(R.id.edit_profile_item).isVisible());
        assertTrue(shadowOf(start(ProfilePhotoActivity.class, new Intent().putExtra("extra_profile_path", "x"))).getOptionsMenu().findItem(R.id.edit_profile_item).isVisible());
        ProfilePhotoActivity activity = start(ProfilePhotoActivity.class, new Intent().putExtra("uid", "g1"));
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.edit_profile_item).isVisible());
        shadowOf(activity).clickMenuItem(R.id.edit_profile_item);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null);
        idle();
        assertEquals(activity.getString(R.string.could_not_get_this_image), ShadowToast.getTextOfLatestToast());
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cropped)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("crop_result_uri", Uri.fromFile(cropped)));
        idle();
        assertEquals("groups/g1/photo.jpg", server("groups/g1/photo"));
        assertTrue(new File(DatabaseHelper.getInstance().getUser("g1").getUserLocalPhoto()).exists());
    }
}
