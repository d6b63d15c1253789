package com.devlomi.fireapp.activities;

import android.content.*;
import android.os.*;
import android.support.v7.widget.*;
import android.view.*;

import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

import java.util.*;

import core.chat.app.adapters.*;

public class ForwardActivity extends BaseActivity {
    public interface OnSearchListener {
        void onSearchTextChanged(String text);
    }

    protected List<User> checkedUsers = new ArrayList<>();
    private OnSearchListener onSearchListener;
    private SelectableUsersAdapter adapter;

    public void setOnSearchListener(OnSearchListener listener) {
        onSearchListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        setSupportActionBar(findViewById(R.id.toolbar_forward));
        adapter = new SelectableUsersAdapter(DatabaseHelper.getInstance().getAllUsers(), checkedUsers, true, null);
        LiveAdapter.showIn(findViewById(R.id.rv_forward), adapter);
        onSearchListener = adapter::setQuery;
        findViewById(R.id.fab_send).setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("data", new ArrayList<>(checkedUsers)));
            finish();
        });
    }

    public void refreshList() {
        adapter.setQuery("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_call, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search_item).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onSearchListener.onSearchTextChanged(newText);
                return false;
            }
        });
        searchView.setOnCloseListener(() -> {
            refreshList();
            return false;
        });
        return super.onCreateOptionsMenu(menu);
    }
}
