package core.chat.app.adapters;

import android.content.Context;
import android.view.View;

import com.devlomi.fireapp.adapters.UserHolder;
import com.devlomi.fireapp.model.realms.User;

import java.util.List;

/**
 * Contacts with a voice and a video call button each.
 */
public class CallContactsAdapter extends UserHolder.Adapter<User> {
    public interface OnCallClickListener {
        void onCallItemChecked(View v, User user, boolean isVideo);
    }

    private OnCallClickListener onCallClickListener;

    // A context that takes the calls is their listener, as the search's new adapters rely on.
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
        holder.bind(user, user.getPhone());
        holder.voiceButton.setVisibility(View.VISIBLE);
        holder.videoButton.setVisibility(View.VISIBLE);
        holder.voiceButton.setOnClickListener(view -> onCallClick(view, user, false));
        holder.videoButton.setOnClickListener(view -> onCallClick(view, user, true));
    }

    private void onCallClick(View view, User user, boolean isVideo) {
        if (onCallClickListener != null) onCallClickListener.onCallItemChecked(view, user, isVideo);
    }
}
