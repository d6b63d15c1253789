package com.chat.app.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.devlomi.fireapp.model.ExpandableContact;

import java.util.*;

import c.h.a.b.c_2;

/**
 * Shared contacts, each with its numbers; a tap on a number checks or unchecks it.
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ExpandableContact> contacts;
    private final List<c_2> groups = new ArrayList<>();

    public ContactAdapter(List<ExpandableContact> contacts) {
        this.contacts = contacts;
    }

    public void initialize() {
        groups.clear();
        for (ExpandableContact contact : contacts) groups.add(new c_2(contact.getName(), contact.getNumbers()));
        notifyDataSetChanged();
    }

    public List<c_2> getGroups() {
        return groups;
    }

    // {group index, child index or -1 for the contact's own row}
    private int[] locate(int position) {
        for (int g = 0; g < groups.size(); g++) {
            if (position == 0) return new int[]{g, -1};
            position--;
            if (position < groups.get(g).d().size()) return new int[]{g, position};
            position -= groups.get(g).d().size();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        c_2 group = groups.get(at[0]);
        int child = at[1];
        if (child == -1) {
            ((TextView) holder.itemView).setText(group.getTitle());
            return;
        }
        CheckedTextView number = (CheckedTextView) holder.itemView;
        number.setText(group.d().get(child));
        number.setChecked(group.isChildChecked(child));
        number.setOnClickListener(view -> {
            group.toggleChild(child);
            number.setChecked(group.isChildChecked(child));
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (c_2 group : groups) count += 1 + group.d().size();
        return count;
    }
}
