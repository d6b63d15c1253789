package com.devlomi.fireapp.activities;

class MessageClickListener extends ActivityClickListener<ProfilePhotoDialog> {
    MessageClickListener(ProfilePhotoDialog activity) {
        super(activity);
    }

    @Override
    void click() {
        open(ChatActivity.class, activity.user.getUid());
        activity.finish();
    }
}
