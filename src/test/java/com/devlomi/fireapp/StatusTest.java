package com.devlomi.fireapp;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.model.realms.Status;
import com.to.gettalking.R;
import core.media.picker.PickerResult;
import org.junit.*;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import java.io.File;
import java.util.*;

import static org.robolectric.Shadows.shadowOf;

public class StatusTest extends TestApp {
	@Before
	public void signedIn() {
		signIn();
	}

	private MyStatusActivity withStatuses(String... ids) {
		for (String id : ids) myStatuses().add(new Status(id, me, Status.TYPE_TEXT, id, "#3F51B5", 1));
		return start(MyStatusActivity.class, null);
	}

	private void pick(String... paths) {
		MyStatusActivity activity = start(MyStatusActivity.class, null);
		click(activity, R.id.fab);
		shadowOf(activity).receiveResult(opened(CameraActivity.class), 104, new Intent().putStringArrayListExtra(PickerResult.EXTRA_PATHS, new ArrayList<>(List.of(paths))));
		idle();
	}

	private String video(int millis) throws Exception {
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
		row(list, 1).performLongClick();
		row(list, 0).performLongClick();
		assertEquals("2", text(activity.findViewById(android.support.v7.appcompat.R.id.action_bar_title)));
		network(false);
		click(activity, R.id.menu_item_delete);
		assertToast(R.string.no_internet_connection);
		click(activity, R.id.fab_text_status);
		confirmDialog("hi");
		network(true);
		click(activity, R.id.menu_item_delete);
		confirmDialog(null);
		click(activity, R.id.fab_text_status);
		confirmDialog("hi");
		assertToast(R.string.status_uploaded_successfully);
		assertEquals(1, myStatuses().size());
	}

	@Test
	public void pickedBatchFollowsItsRules() throws Exception {
		pick(file(), "/missing.jpg");
		assertToast(R.string.image_video_not_found);
		pick(video(31000), file());
		assertToast(R.string.video_length_is_too_long);
		pick(video(30999), file());
		pick(file(), file());
		assertEquals(Status.TYPE_VIDEO, myStatuses().get(1).getType());
		assertEquals(4, myStatuses().size());
	}

	@Test
	public void knownViewersAreMergedOnce() {
		contact("u1", "Bob");
		setOnServer("statusSeenUids/" + me + "/s1", Map.of("u1", true, "stranger", true));
		withStatuses("s1");
		setOnServer("statusSeenUids/" + me + "/s1/u1", true);
		assertEquals(List.of("u1"), database.getUserStatuses(me).getView("s1").getViewedByList());
	}
}
