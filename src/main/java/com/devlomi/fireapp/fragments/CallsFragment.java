/*
 * Lists stored call records with call kind and relative time, and lets the user select calls in an
 * ActionMode and delete them. A long press opens the mode through the host activity, and taps
 * toggle only while it is open. However the mode ends, onDestroyActionMode clears the selection
 * and redraws.
 */
package com.devlomi.fireapp.fragments;

import android.content.*;
import android.os.*;
import android.text.format.*;
import android.view.*;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.interfaces.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.to.gettalking.R;

import java.util.*;

public class CallsFragment extends SearchableFragment implements ActionMode.Callback {
    private List<CallRecord> selectedCalls = new ArrayList<>();
    private ActionMode actionMode;

    public CallsFragment() {
        // Search events must carry tab 2 to reach this list.
        super(2);
    }

    public boolean isActionModeNull() {
        return actionMode == null;
    }

    public void exitActionMode() {
        if (actionMode != null) actionMode.finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calls, container, false);
        view.findViewById(R.id.btn_new_call).setOnClickListener(v -> startActivity(new Intent(getActivity(), NewCallActivity.class)));
        return showList(view, new UserHolder.Adapter<CallRecord>(DatabaseHelper.getInstance().getCalls(), true) {
            @Override
            protected String nameOf(CallRecord call) {
                return call.getUser() == null ? null : call.getUser().getUserName();
            }

            @Override
            public void onBindViewHolder(UserHolder holder, int position) {
                CallRecord call = getItem(position);
                // The second line joins the call-kind string and the DateUtils relative time with
                // a middle dot.
                holder.bind(call.getUser(), getString(call.isVideo() ? R.string.video_call : R.string.voice_call) + " · "
                        + DateUtils.getRelativeTimeSpanString(call.getTimestamp()));
                // Selected calls get only selected.i(), with no background change.
                if (selectedCalls.contains(call)) holder.selected.i();
                holder.itemView.setOnLongClickListener(v -> {
                    // toggle calls actionMode.setTitle, so openActionMode must already have run
                    // onCreateActionMode when toggle is reached.
                    if (actionMode == null) ((ActionModeHost) getActivity()).openActionMode(CallsFragment.this);
                    toggle(call);
                    return true;
                });
                holder.itemView.setOnClickListener(v -> {
                    if (actionMode != null) toggle(call);
                });
            }
        });
    }

    /**
     * With three calls selected the title reads "3"; removing the last selected call finishes the
     * mode instead.
     */
    private void toggle(CallRecord call) {
        if (!selectedCalls.remove(call)) selectedCalls.add(call);
        adapter.notifyDataSetChanged();
        if (selectedCalls.isEmpty()) exitActionMode();
        else actionMode.setTitle("" + selectedCalls.size());
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        mode.getMenuInflater().inflate(R.menu.menu_action_my_statuses, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_item_delete) {
            // Deletes every selected call, then finish leads to onDestroyActionMode clearing the
            // list.
            for (CallRecord call : selectedCalls) DatabaseHelper.getInstance().deleteCall(call);
            mode.finish();
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs for every way the mode ends, including Back, so the selection never outlives the
        // mode.
        actionMode = null;
        selectedCalls.clear();
        adapter.notifyDataSetChanged();
    }
}
