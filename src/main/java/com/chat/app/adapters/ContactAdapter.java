package com.chat.app.adapters;

import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import com.devlomi.fireapp.model.*;

import java.util.*;

import c.h.a.b.c_2;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ExpandableContact> contacts;
    private List<c_2> groups = new ArrayList<>();
    private List<int[]> rows = new ArrayList<>();

    public ContactAdapter(List<ExpandableContact> contacts) {
        this.contacts = contacts;
    }

    public void initialize() {
        groups.clear();
        rows.clear();
        for (ExpandableContact contact : contacts) {
            c_2 group = new c_2(contact.getName(), contact.getNumbers());
            for (int child = -1; child < group.d().size(); child++) rows.add(new int[]{groups.size(), child});
            groups.add(group);
        }
        notifyDataSetChanged();
    }

    public List<c_2> getGroups() {
        return groups;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] == -1 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = rows.get(position);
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
        return rows.size();
    }
}
