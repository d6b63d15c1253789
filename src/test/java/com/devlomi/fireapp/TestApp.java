package com.devlomi.fireapp;

import android.app.Activity;
import android.app.job.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.*;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.*;

import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Constructor;
import java.util.*;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests: the main looper, the screens opened, the server and users. */
final class TestApp {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen or intent that the app started, past the host's permission screen. */
    static Intent nextIntent() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    static String next() {
        Intent intent = nextIntent();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The value at a path of the server stand-in, as another phone would read it. */
    static Object server(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.REQUIRED_PERMISSIONS);
    }

    /** Signs in through the auth stand-in as a set-up user and returns the uid. */
    static String signIn(String phone, String name) {
        grantAll();
        FirebaseAuth.getInstance().signInWithPhoneNumber(phone);
        AuthUtils.setUserSetup(true);
        DatabaseHelper.getInstance().saveUser(new User(GroupHelper.getUid(), name, phone));
        return GroupHelper.getUid();
    }

    /** Another user, on the server and among my contacts. */
    static User contact(String uid, String name) {
        Map<String, Object> node = new HashMap<>();
        node.put("name", name);
        node.put("phone", "+1555" + uid);
        FirebaseDatabase.getInstance().getReference("users/" + uid).setValue(node);
        User user = new User(uid, name, "+1555" + uid);
        DatabaseHelper.getInstance().saveUser(user);
        idle();
        return user;
    }

    static void network(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    static String file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getPath();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown view of the window whose text is the given one (an action mode's item, say). */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the item of the popup menu that the activity shows last. */
    static void clickPopupItem(Activity activity, int itemId) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView items = (ListView) find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) items.performItemClick(null, i, 0);
        idle();
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs a job service as the scheduler would, with the job's extras. */
    static void runJob(Class<? extends JobService> job, PersistableBundle extras) throws Exception {
        Constructor<?> widest = JobParameters.class.getDeclaredConstructors()[0];
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors())
            if (c.getParameterCount() > widest.getParameterCount()) widest = c;
        Object[] args = new Object[widest.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = widest.getParameterTypes()[i];
            args[i] = type == PersistableBundle.class ? extras : type == int.class ? 0 : type == boolean.class ? false
                    : type == long.class ? 0L : null;
        }
        widest.setAccessible(true);
        Robolectric.buildService(job).create().get().onStartJob((JobParameters) widest.newInstance(args));
        idle();
    }
}
