package com.devlomi.fireapp.activities.main;

import android.arch.lifecycle.*;

import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.database.*;

import java.util.*;

public class MainViewModel extends ViewModel {
    private MutableLiveData<List<User>> usersLiveData = new MutableLiveData<>();

    public MainViewModel() {
        usersLiveData.setValue(DatabaseHelper.getInstance().getUsers());
    }

    public LiveData<List<User>> getUsersLiveData() {
        return usersLiveData;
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
}
