package core.chat.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.devlomi.fireapp.adapters.LiveAdapter;
import com.devlomi.fireapp.adapters.UserHolder;
import com.devlomi.fireapp.model.realms.User;

import java.util.List;

/**
 * Contacts with a voice and a video call button each.
 */
public class CallContactsAdapter extends LiveAdapter<User, UserHolder> {
    public interface OnCallClickListener {
        void onCallItemChecked(View v, User user, boolean isVideo);
    }

    private OnCallClickListener onCallClickListener;

    public CallContactsAdapter(List<User> users, boolean autoUpdate, Context context) {
        super(users, autoUpdate);
    }

    public void setOnCallClickListener(OnCallClickListener listener) {
        onCallClickListener = listener;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(parent);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        final User user = getItem(position);
        holder.bind(user, user.getPhone());
        holder.voiceButton.setVisibility(View.VISIBLE);
        holder.videoButton.setVisibility(View.VISIBLE);
        holder.voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCallClickListener != null) onCallClickListener.onCallItemChecked(view, user, false);
            }
        });
        holder.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCallClickListener != null) onCallClickListener.onCallItemChecked(view, user, true);
            }
        });
    }
}
