/*
 * One user row. The constructor finds the row_user views once, bind fills name, second line and
 * photo and resets row state, and highlight marks a selected row. The nested Adapter gives every
 * LiveAdapter subclass this holder, so subclasses write only onBindViewHolder and nameOf.
 */
package com.devlomi.fireapp.adapters;

import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import com.bumptech.glide.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.devlomi.hidely.hidelyviews.*;
import com.to.gettalking.R;

import java.util.*;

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
        // Falls back to the phone number when the name is null; a null user shows an empty name.
        name.setText(user == null ? "" : user.getUserName() != null ? user.getUserName() : user.getPhone());
        info.setText(secondLine);
        // Photo order: the local file if it exists on disk, else the stored thumbnail converted by
        // ThumbnailUtils.toBytes and loaded as a bitmap, else the placeholder icon.
        if (user != null && FileUtils.fileExists(user.getUserLocalPhoto()))
            Glide.with(itemView.getContext()).load(user.getUserLocalPhoto()).into(photo);
        else if (user != null && user.getThumbImg() != null)
            Glide.with(itemView.getContext()).load(ThumbnailUtils.toBytes(user.getThumbImg())).asBitmap().into(photo);
        else
            photo.setImageResource(R.drawable.ic_person);
        // Resets the selection marker, background and call buttons because holders are recycled;
        // callers wanting highlight must call it after bind.
        selected.h();
        itemView.setBackgroundColor(0);
        voiceButton.setVisibility(View.GONE);
        videoButton.setVisibility(View.GONE);
    }

    public void highlight() {
        selected.i();
        itemView.setBackgroundColor(itemView.getResources().getColor(R.color.light_blue));
    }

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
