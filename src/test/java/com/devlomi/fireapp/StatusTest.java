package com.devlomi.fireapp;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.google.firebase.database.FirebaseDatabase;
import com.image.editor.EditImageActivity;
import com.to.gettalking.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import core.media.picker.PickerResult;

import static com.devlomi.fireapp.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    private String me;

    @Before
    public void signedIn() {
        me = signIn("+15552000", "Me");
    }

    private List<Status> mine() {
        return DatabaseHelper.getInstance().getUserStatuses(me).getStatuses();
    }

    private Status addStatus(String id, String text) {
        Status status = new Status(id, me, Status.TYPE_TEXT, text, "#3F51B5", 1);
        mine().add(status);
        DatabaseHelper.getInstance().saveUserStatuses(DatabaseHelper.getInstance().getUserStatuses(me));
        FirebaseDatabase.getInstance().getReference("status/" + me + "/" + id + "/content").setValue(text);
        return status;
    }

    private RecyclerView list(MyStatusActivity activity) {
        return activity.findViewById(R.id.rv_my_status);
    }

    private static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void myStatusesAreListedAndATapShowsOne() {
        addStatus("s1", "first");
        MyStatusActivity activity = start(MyStatusActivity.class, null);
        assertEquals(1, list(activity).getAdapter().getItemCount());
        addStatus("s2", "second");
        idle();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        row(list(activity), 0).performClick();
        Intent show = nextIntent();
        StatusActivity status = start(StatusActivity.class, show);
        assertEquals("first", ((TextView) status.findViewById(R.id.tv_status_text)).getText().toString());
    }

    @Test
    public void longPressesSelectAndDeselectUntilTheModeEnds() {
        addStatus("s1", "a");
        addStatus("s2", "b");
        MyStatusActivity activity = start(MyStatusActivity.class, null);
        View first = row(list(activity), 0);
        first.performLongClick();
        idle();
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_selected).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.light_blue), ((ColorDrawable) first.getBackground()).getColor());
        row(list(activity), 1).performLongClick();
        idle();
        assertTrue(withText(activity.getWindow().getDecorView(), "2") != null);
        row(list(activity), 1).performLongClick();
        row(list(activity), 0).performLongClick();
        idle();
        assertNull(withText(activity.getWindow().getDecorView(), "1"));
        row(list(activity), 0).performLongClick();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteIsRefusedOfflineAndOnlineRemovesTheSelectedStatusesEverywhere() throws Exception {
        addStatus("s1", "a");
        MyStatusActivity activity = start(MyStatusActivity.class, null);
        network(false);
        row(list(activity), 0).performLongClick();
        idle();
        withText(activity.getWindow().getDecorView(), activity.getString(R.string.delete)).performClick();
        assertEquals(activity.getString(R.string.no_internet_connection), toast());
        assertNull(ShadowDialog.getLatestDialog());

        network(true);
        withText(activity.getWindow().getDecorView(), activity.getString(R.string.delete)).performClick();
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(mine().isEmpty());
        assertNull(server("status/" + me + "/s1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    private MyStatusActivity pick(int resultCode, Intent data) {
        MyStatusActivity activity = start(MyStatusActivity.class, null);
        activity.findViewById(R.id.fab).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, resultCode, data);
        idle();
        return activity;
    }

    private static Intent paths(String... paths) {
        return new Intent().putStringArrayListExtra(PickerResult.EXTRA_PATHS, new ArrayList<>(Arrays.asList(paths)));
    }

    private String video(String name, long millis) throws Exception {
        String path = file(name);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
        return path;
    }

    @Test
    public void aPickedPhotoGoesThroughTheEditorAndIsUploaded() throws Exception {
        MyStatusActivity activity = pick(101, new Intent().putExtra("path_result", file("p.jpg")));
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("EXTRA_EDITED_PATH", file("p.jpg")));
        assertEquals(activity.getString(R.string.status_uploaded_successfully), toast());
        assertEquals(Status.TYPE_IMAGE, mine().get(0).getType());
        assertEquals(1, ((Map<?, ?>) server("status/" + me)).size());
    }

    @Test
    public void videosUploadAndAPickedBatchFollowsItsRules() throws Exception {
        pick(102, new Intent().putExtra("path_result", video("v.mp4", 5000)));
        assertEquals(1, mine().size());
        pick(104, paths(file("a.jpg"), "/missing.jpg"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.image_video_not_found), toast());
        pick(104, paths(video("long.mp4", 31000), file("b.jpg")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_length_is_too_long), toast());
        assertEquals(1, mine().size());
        pick(104, paths(video("short.mp4", 30999), file("c.jpg")));
        assertEquals(3, mine().size());
        assertEquals(Status.TYPE_VIDEO, mine().get(2).getType());
        pick(104, paths(file("d.jpg"), file("e.jpg")));
        assertEquals(5, mine().size());
        MyStatusActivity one = pick(104, paths(file("f.jpg")));
        assertEquals(EditImageActivity.class.getName(), shadowOf(one).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(5, mine().size());
    }

    @Test
    public void theTextDialogUploadsATextStatusAndOfflineNothingIsUploaded() {
        MyStatusActivity activity = start(MyStatusActivity.class, null);
        network(false);
        activity.findViewById(R.id.fab_text_status).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sd")).getDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("hi");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.no_internet_connection), toast());
        assertTrue(mine().isEmpty());
        network(true);
        activity.uploadTextStatus(new com.devlomi.fireapp.model.TextStatus("hi", "#000000"));
        assertEquals(activity.getString(R.string.status_uploaded_successfully), toast());
        assertEquals("hi", mine().get(0).getContent());
    }

    @Test
    public void viewersOnTheServerAreMergedOnceWhenKnownLocally() {
        contact("u1", "Bob");
        addStatus("s1", "a");
        FirebaseDatabase.getInstance().getReference("statusSeenUids/" + me + "/s1/u1").setValue(true);
        FirebaseDatabase.getInstance().getReference("statusSeenUids/" + me + "/s1/stranger").setValue(true);
        start(MyStatusActivity.class, null);
        FirebaseDatabase.getInstance().getReference("statusSeenUids/" + me + "/s1/u1").setValue(true);
        idle();
        assertEquals(Arrays.asList("u1"), DatabaseHelper.getInstance().getUserStatuses(me).getView("s1").getViewedByList());
    }
}
