package com.devlomi.fireapp;

import android.app.Activity;
import android.content.*;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.*;
import android.support.v7.widget.SearchView;
import android.view.*;
import android.widget.*;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.activities.settings.SettingsActivity;
import com.devlomi.fireapp.adapters.TabsAdapter;
import com.devlomi.fireapp.job.*;
import com.devlomi.fireapp.model.TextStatus;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.services.CallingService;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.database.FirebaseDatabase;
import com.sinch.android.rtc.CallClient;
import com.to.gettalking.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.devlomi.fireapp.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private String me;

    @Before
    public void signedIn() {
        me = signIn("+15551000", "Me");
    }

    private MainActivity main() {
        MainActivity main = start(MainActivity.class, null);
        while (nextIntent() != null) ;
        return main;
    }

    private static RecyclerView list(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        return ((TabsAdapter) pager.getAdapter()).getFragment(tab).getView().findViewById(R.id.rv_list);
    }

    private static int bottomMargin(View view) {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
    }

    @Test
    public void pagingToStatusRaisesTheFabWithTheCameraIconAndShowsTheTextFab() {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.view_pager);
        FloatingActionButton fab = main.findViewById(R.id.open_new_chat_fab);
        FloatingActionButton textFab = main.findViewById(R.id.text_status_fab);
        pager.setCurrentItem(1, false);
        idle();
        assertEquals(R.drawable.ic_photo_camera, shadowOf(fab.getDrawable()).getCreatedFromResId());
        assertEquals((int) DimensionUtils.dpToPx(95f, main), bottomMargin(fab));
        assertEquals(View.VISIBLE, textFab.getVisibility());
        pager.setCurrentItem(0, false);
        idle();
        assertEquals(R.drawable.ic_chat, shadowOf(fab.getDrawable()).getCreatedFromResId());
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.fab_margin), bottomMargin(fab));
        assertTrue(textFab.getVisibility() != View.VISIBLE);
    }

    @Test
    public void fabsOpenContactsAndTextStatusWhoseResultIsUploaded() {
        MainActivity main = main();
        main.findViewById(R.id.open_new_chat_fab).performClick();
        assertEquals(NewChatActivity.class.getName(), next());
        main.findViewById(R.id.text_status_fab).performClick();
        assertEquals(9145, shadowOf(main).getNextStartedActivityForResult().requestCode);

        SetTextStatusActivity setText = start(SetTextStatusActivity.class, null);
        ((TextView) setText.findViewById(R.id.et_text_status)).setText("hello");
        setText.findViewById(R.id.btn_done).performClick();
        Intent result = shadowOf(setText).getResultIntent();
        shadowOf(main).receiveResult(new Intent(main, SetTextStatusActivity.class), Activity.RESULT_OK, result);
        idle();
        Map<?, ?> statuses = (Map<?, ?>) server("status/" + me);
        assertEquals("hello", ((Map<?, ?>) statuses.values().iterator().next()).get("content"));
        assertEquals("hello", DatabaseHelper.getInstance().getUserStatuses(me).getStatuses().get(0).getContent());
    }

    @Test
    public void menuOpensGroupBroadcastSettingsInviteAndSearchFiltersTheCurrentTab() {
        new MessageBuilder.Builder(contact("u1", "Bob"), 1).setText("hi").build();
        new MessageBuilder.Builder(contact("u2", "Carol"), 1).setText("hey").build();
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.new_group_item);
        assertEquals(NewGroupActivity.class.getName(), next());
        shadowOf(main).clickMenuItem(R.id.new_broadcast_item);
        assertTrue(nextIntent().getBooleanExtra("isBroadcast", false));
        shadowOf(main).clickMenuItem(R.id.settings_item);
        assertEquals(SettingsActivity.class.getName(), next());
        shadowOf(main).clickMenuItem(R.id.invite_item);
        assertEquals(Intent.ACTION_SEND, next());

        RecyclerView chats = list(main, 0);
        shadowOf(main).clickMenuItem(R.id.search_item);
        ((SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.search_item).getActionView()).setQuery("CAR", false);
        idle();
        assertEquals(1, chats.getAdapter().getItemCount());
        main.onBackPressed();
        assertEquals(2, chats.getAdapter().getItemCount());
        assertFalse(main.isFinishing());
    }

    @Test
    public void selectionModeCountsMutesDeletesAndExitsGroups() {
        new MessageBuilder.Builder(contact("u1", "Bob"), 1).setText("hi").build();
        User group = new User("g1", "Team", null);
        group.setGroup(new Group("g1"));
        DatabaseHelper.getInstance().saveUser(group);
        FirebaseDatabase.getInstance().getReference("groups/g1/users/" + me).setValue(true);
        new MessageBuilder.Builder(group, 1).setText("yo").build();
        MainActivity main = main();
        RecyclerView chats = list(main, 0);

        row(chats, 1).performLongClick();
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_selected_chat)).getText().toString());
        shadowOf(main).clickMenuItem(R.id.menu_item_mute);
        assertTrue(DatabaseHelper.getInstance().getChat("u1").isMuted());
        assertFalse(main.isInSelectionMode());

        row(chats, 0).performLongClick();
        assertTrue(((android.support.v7.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.exit_group_item).isVisible());
        shadowOf(main).clickMenuItem(R.id.exit_group_item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(group.getGroup().isActive());
        assertNull(server("groups/g1/users/" + me));

        row(chats, 1).performLongClick();
        shadowOf(main).clickMenuItem(R.id.menu_item_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(DatabaseHelper.getInstance().getChat("u1"));
        assertFalse(main.isInSelectionMode());
    }

    @Test
    public void oneTimeStepsRunOnceBehindTheirFlags() {
        MainActivity main = main();
        assertEquals(1L, server("users/" + me + "/ver"));
        assertTrue(AuthUtils.isVersionSaved());
        Intent calling = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(calling.getBooleanExtra("start-sinch", false));
        Robolectric.buildService(CallingService.class, calling).create().startCommand(0, 1);
        assertTrue(CallClient.getInstance(me).isStarted());
        assertTrue(AuthUtils.isCallingServiceStarted());
        assertEquals("+15551000", DatabaseHelper.getInstance().getUserInfo().getPhone());

        AlertDialog battery = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) ((ViewGroup) battery.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setChecked(true);
        assertTrue(AuthUtils.isBatteryDialogDisabled());
        battery.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = nextIntent();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, settings.getAction());
        assertEquals("package:com.to.gettalking", settings.getDataString());

        ShadowDialog.reset();
        main();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void scheduledJobsDoTheirWorkWhenRun() throws Exception {
        main();
        android.app.job.JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(android.app.job.JobScheduler.class);
        assertEquals(5, scheduler.getAllPendingJobs().size());
        assertTrue(AuthUtils.isStartupDone());
        runJob(SaveTokenJob.class, new PersistableBundle());
        assertNotNull(server("users/" + me + "/token"));
        assertTrue(AuthUtils.isTokenSaved());
        runJob(SetLastSeenJob.class, null);
        assertNotNull(server("presence/" + me + "/lastSeen"));
        runJob(PresenceJob.class, null);
        assertEquals(true, server("presence/" + me + "/online"));
        TestApp.network(false);
        String packetId = new MessageBuilder.Builder(contact("u1", "Bob"), 1).setText("later").build().getPacketId();
        TestApp.network(true);
        runJob(SyncJob.class, null);
        assertEquals("later", server("messages/u1/" + packetId + "/content"));
        runJob(ContactSync.class, null);
    }

    @Test
    public void usersAreRefreshedFromTheServerOnStartAndOnRefresh() {
        contact("u1", "Bob");
        FirebaseDatabase.getInstance().getReference("users/u1/name").setValue("Robert");
        MainActivity main = main();
        assertEquals("Robert", DatabaseHelper.getInstance().getUser("u1").getUserName());
        FirebaseDatabase.getInstance().getReference("users/u1/name").setValue("Rob");
        main.refreshUsers();
        idle();
        assertEquals("Rob", DatabaseHelper.getInstance().getUser("u1").getUserName());
    }

    @Test
    public void statusCameraAndEditorResultsAreUploaded() throws Exception {
        MainActivity main = main();
        main.onStatusCameraClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("camera-view-show-pick-image", false) && camera.getBooleanExtra("isStatus", false));
        shadowOf(main).receiveResult(camera, 101, new Intent().putExtra("path_result", file("photo.jpg")));
        ImageEditorUtils.startEditing(main, file("photo.jpg"));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_EDITED_PATH", file("edited.jpg")));
        idle();
        assertEquals(2, ((Map<?, ?>) server("status/" + me)).size());
        assertEquals(2, DatabaseHelper.getInstance().getUserStatuses(me).getStatuses().size());
    }

    @Test
    public void tappingAChatOpensIt() {
        new MessageBuilder.Builder(contact("u1", "Bob"), 1).setText("hi").build();
        row(list(main(), 0), 0).performClick();
        Intent chat = nextIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1", chat.getStringExtra("uid"));
    }

    @Test
    public void callsTabListsCallsAndItsActionModeDeletesThemAndClosesOnBack() {
        DatabaseHelper.getInstance().saveCall(new CallRecord("c1", contact("u1", "Bob"), false, false, 1));
        DatabaseHelper.getInstance().saveCall(new CallRecord("c2", contact("u2", "Carol"), true, false, 2));
        MainActivity main = main();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        idle();
        RecyclerView calls = list(main, 2);
        assertEquals(2, calls.getAdapter().getItemCount());
        row(calls, 0).performLongClick();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        row(calls, 0).performLongClick();
        idle();
        TestApp.withText(main.getWindow().getDecorView(), main.getString(R.string.delete)).performClick();
        idle();
        assertEquals(1, calls.getAdapter().getItemCount());
    }
}
