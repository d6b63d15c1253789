package com.devlomi.fireapp.fragments;

import android.support.v4.app.Fragment;

import com.devlomi.fireapp.adapters.LiveAdapter;
import com.devlomi.fireapp.events.SearchEvent;
import com.devlomi.fireapp.interfaces.SearchHost;

import org.greenrobot.eventbus.*;

/**
 * A main-screen tab whose list a search filters; closing the search restores it.
 */
public abstract class SearchableFragment extends Fragment {
    private final int tab;

    protected SearchableFragment(int tab) {
        this.tab = tab;
    }

    protected abstract LiveAdapter<?, ?> getSearchAdapter();

    public void onSearchClosed() {
        if (getSearchAdapter() != null) getSearchAdapter().setQuery("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchEvent event) {
        if (event.getTab() == tab && getSearchAdapter() != null && ((SearchHost) getActivity()).supportsSearch())
            getSearchAdapter().setQuery(event.getQuery());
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
