package com.devlomi.fireapp.activities;

class InfoClickListener extends ActivityClickListener<ProfilePhotoDialog> {
    InfoClickListener(ProfilePhotoDialog activity) {
        super(activity);
    }

    @Override
    void click() {
        open(UserDetailsActivity.class, activity.user.getUid());
    }
}
