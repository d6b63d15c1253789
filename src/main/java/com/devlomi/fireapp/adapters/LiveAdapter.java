package com.devlomi.fireapp.adapters;

import android.support.v7.widget.*;

import com.devlomi.fireapp.utils.DatabaseHelper;

import java.util.*;

/**
 * A list over live results. With autoUpdate it follows the store's changes while attached; a
 * query keeps only the items whose name contains it.
 */
public abstract class LiveAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> source;
    private final boolean autoUpdate;
    private List<T> items;
    private String query = "";
    private final Runnable changeListener = this::refresh;

    // Shows an adapter in a vertical list.
    public static void showIn(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
    }

    protected LiveAdapter(List<T> source, boolean autoUpdate) {
        this.source = source;
        this.autoUpdate = autoUpdate;
        items = filtered();
    }

    protected String nameOf(T item) {
        return "";
    }

    private List<T> filtered() {
        List<T> result = new ArrayList<>();
        for (T item : source) {
            String name = nameOf(item);
            if (query.isEmpty() || (name != null && name.toLowerCase().contains(query))) result.add(item);
        }
        return result;
    }

    public void refresh() {
        items = filtered();
        notifyDataSetChanged();
    }

    public void setQuery(String query) {
        this.query = query.trim().toLowerCase();
        refresh();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (autoUpdate) DatabaseHelper.getInstance().addChangeListener(changeListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        DatabaseHelper.getInstance().removeChangeListener(changeListener);
    }
}
