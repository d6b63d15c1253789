package com.devlomi.fireapp.fragments;

import android.os.Bundle;
import android.view.*;

import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.interfaces.SearchHost;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.to.gettalking.R;

public class ChatsFragment extends SearchableFragment {
    private ChatListAdapter adapter;

    public ChatsFragment() {
        super(0);
    }

    public ChatListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected LiveAdapter<?, ?> getSearchAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        adapter = new ChatListAdapter(DatabaseHelper.getInstance().getChats(), (MainActivity) getActivity());
        LiveAdapter.showIn(view.findViewById(R.id.rv_list), adapter);
        return view;
    }

    // The chats' names and photos are refreshed from the server each time the list shows.
    @Override
    public void onStart() {
        super.onStart();
        ((SearchHost) getActivity()).refreshUsers();
    }
}
