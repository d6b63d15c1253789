package com.devlomi.fireapp.activities;

class ProfileImageClickListener extends ActivityClickListener<ProfilePhotoDialog> {
    ProfileImageClickListener(ProfilePhotoDialog activity) {
        super(activity);
    }

    @Override
    void click() {
        open(ProfilePhotoActivity.class, activity.user.getUid());
    }
}
