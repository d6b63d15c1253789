package com.devlomi.fireapp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.bumptech.glide.Glide;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.*;
import com.devlomi.hidely.hidelyviews.HidelyImageView;
import com.to.gettalking.R;

import java.util.List;

/**
 * A row of row_user: photo, name, a second line, the selection tick and call buttons.
 */
public class UserHolder extends RecyclerView.ViewHolder {
    public final ImageView photo;
    public final TextView name;
    public final TextView info;
    public final HidelyImageView selected;
    public final ImageButton voiceButton;
    public final ImageButton videoButton;

    public UserHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user, parent, false));
        photo = itemView.findViewById(R.id.img_user);
        name = itemView.findViewById(R.id.tv_name);
        info = itemView.findViewById(R.id.tv_info);
        selected = itemView.findViewById(R.id.img_selected);
        voiceButton = itemView.findViewById(R.id.btn_voice_call);
        videoButton = itemView.findViewById(R.id.btn_video_call);
    }

    public void bind(User user, String secondLine) {
        name.setText(user == null ? "" : user.getUserName() != null ? user.getUserName() : user.getPhone());
        info.setText(secondLine);
        if (user != null && FileUtils.fileExists(user.getUserLocalPhoto()))
            Glide.with(itemView.getContext()).load(user.getUserLocalPhoto()).into(photo);
        else if (user != null && user.getThumbImg() != null)
            Glide.with(itemView.getContext()).load(ThumbnailUtils.toBytes(user.getThumbImg())).asBitmap().into(photo);
        else
            photo.setImageResource(R.drawable.ic_person);
        selected.h();
        itemView.setBackgroundColor(0);
        voiceButton.setVisibility(View.GONE);
        videoButton.setVisibility(View.GONE);
    }

    // A live list shown as row_user rows.
    public abstract static class Adapter<T> extends LiveAdapter<T, UserHolder> {
        protected Adapter(List<T> source, boolean autoUpdate) {
            super(source, autoUpdate);
        }

        @Override
        public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserHolder(parent);
        }
    }
}
