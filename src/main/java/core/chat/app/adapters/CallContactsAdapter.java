/*
 * Lists contacts with voice and video call buttons, and passes the tapped user and whether video
 * was chosen to an OnCallClickListener. The listener is taken from the context when the context
 * implements the interface, and the setter can replace it.
 */
package core.chat.app.adapters;

import android.content.*;
import android.view.*;

import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.model.realms.*;

import java.util.*;

public class CallContactsAdapter extends UserHolder.Adapter<User> {
    public interface OnCallClickListener {
        void onCallItemChecked(View v, User user, boolean isVideo);
    }

    private OnCallClickListener onCallClickListener;

    public CallContactsAdapter(List<User> users, boolean autoUpdate, Context context) {
        super(users, autoUpdate);
        if (context instanceof OnCallClickListener) onCallClickListener = (OnCallClickListener) context;
    }

    public void setOnCallClickListener(OnCallClickListener listener) {
        onCallClickListener = listener;
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        User user = getItem(position);
        // The phone number is shown as the secondary text.
        holder.bind(user, user.getPhone());
        holder.voiceButton.setVisibility(View.VISIBLE);
        holder.videoButton.setVisibility(View.VISIBLE);
        // The listener is read when the button is tapped, so one set after binding still applies,
        // but it must be non-null by then.
        holder.voiceButton.setOnClickListener(view -> onCallClickListener.onCallItemChecked(view, user, false));
        holder.videoButton.setOnClickListener(view -> onCallClickListener.onCallItemChecked(view, user, true));
    }
}
