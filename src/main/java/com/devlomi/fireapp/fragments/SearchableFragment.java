/*
 * Base for tabbed lists that filter on search. Subclasses pass a tab number and build their list
 * through showList, which stores the adapter that onSearch and onSearchClosed filter. It listens
 * on EventBus only between onStart and onStop, so searches posted while stopped are not seen.
 */
package com.devlomi.fireapp.fragments;

import android.support.v4.app.*;
import android.view.*;

import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.events.SearchEvent;
import com.devlomi.fireapp.interfaces.*;
import com.to.gettalking.R;

import org.greenrobot.eventbus.*;

public abstract class SearchableFragment extends Fragment {
    private int tab;
    LiveAdapter<?, ?> adapter;

    protected SearchableFragment(int tab) {
        this.tab = tab;
    }

    View showList(View view, LiveAdapter<?, ?> listAdapter) {
        adapter = listAdapter;
        LiveAdapter.showIn(view.findViewById(R.id.rv_list), listAdapter);
        return view;
    }

    public void onSearchClosed() {
        if (adapter != null) adapter.setQuery("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchEvent event) {
        // Ignored when the tab differs, no list exists yet, or the host reports search off.
        if (event.getTab() == tab && adapter != null && ((SearchHost) getActivity()).supportsSearch())
            adapter.setQuery(event.getQuery());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
