/*
 * Tab 0 list of chats through ChatListAdapter, hosted by MainActivity, which reaches the adapter
 * via getAdapter.
 */
package com.devlomi.fireapp.fragments;

import android.os.*;
import android.view.*;

import com.devlomi.fireapp.activities.main.*;
import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.interfaces.*;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

public class ChatsFragment extends SearchableFragment {
    public ChatsFragment() {
        super(0);
    }

    /**
     * The cast holds because onCreateView always sets a ChatListAdapter; before that it returns
     * null.
     */
    public ChatListAdapter getAdapter() {
        return (ChatListAdapter) adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return showList(inflater.inflate(R.layout.fragment_list, container, false),
                new ChatListAdapter(DatabaseHelper.getInstance().getChats(), (MainActivity) getActivity()));
    }

    private boolean started;

    // The users LiveData refreshes the chats' users as the screen opens; coming back refreshes them again.
    @Override
    public void onStart() {
        super.onStart();
        // The first onStart only sets the flag; each later onStart asks the host to refresh users.
        if (started) ((SearchHost) getActivity()).refreshUsers();
        started = true;
    }
}
