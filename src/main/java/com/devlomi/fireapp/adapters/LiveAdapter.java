/*
 * Base RecyclerView adapter that shows a filtered copy of a source list. refresh rebuilds the copy
 * from the current query. When autoUpdate is set, the list is filtered again on each
 * DatabaseHelper change while attached.
 */
package com.devlomi.fireapp.adapters;

import android.support.v7.widget.*;

import com.devlomi.fireapp.utils.*;

import java.util.*;

public abstract class LiveAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> source;
    private boolean autoUpdate;
    private List<T> items;
    private String query = "";
    /**
     * Kept as one instance so the same reference is added on attach and removed on detach.
     */
    private Runnable changeListener = this::refresh;

    public static void showIn(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
    }

    /**
     * refresh runs here, before any subclass constructor body, so nameOf must not rely on subclass
     * fields.
     */
    protected LiveAdapter(List<T> source, boolean autoUpdate) {
        this.source = source;
        this.autoUpdate = autoUpdate;
        refresh();
    }

    protected String nameOf(T item) {
        return "";
    }

    public void refresh() {
        items = new ArrayList<>();
        for (T item : source) {
            String name = nameOf(item);
            // For example, "Dana" lowercased contains the query "an" and is kept. With a query
            // set, a null name never matches, and the default "" name drops every item.
            if (query.isEmpty() || (name != null && name.toLowerCase().contains(query))) items.add(item);
        }
        notifyDataSetChanged();
    }

    public void setQuery(String query) {
        this.query = query.trim().toLowerCase();
        refresh();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int indexOf(T item) {
        return items.indexOf(item);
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
