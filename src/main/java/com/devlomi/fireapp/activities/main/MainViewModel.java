package com.devlomi.fireapp.activities.main;

import android.arch.lifecycle.*;

import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.database.*;

import org.greenrobot.eventbus.*;

import java.util.*;

import core.chat.app.events.*;

public class MainViewModel extends ViewModel {
    private MutableLiveData<List<User>> usersLiveData = new MutableLiveData<>();

    public MainViewModel() {
        onContactsSynced(null);
        EventBus.getDefault().register(this);
    }

    public LiveData<List<User>> getUsersLiveData() {
        return usersLiveData;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsSynced(SyncContactsFinishedEvent event) {
        usersLiveData.setValue(DatabaseHelper.getInstance().getUsers());
    }

    public void updateUsers(List<User> users) {
        for (User user : users) {
            if (user.isGroupBool() || user.isBroadcastBool()) continue;
            FirebaseRefs.usersRef.child(user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (snapshot.exists()) StartupUtils.saveUser(snapshot);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
    }
}
