/*
 * Lists the current user's own statuses. Each row shows the status's view count and relative
 * posting time, and rows in the shared selected list are highlighted. Clicks and long clicks go to
 * an OnStatusClickListener.
 */
package core.chat.app.adapters;

import android.text.format.*;
import android.view.*;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.adapters.*;
import com.devlomi.fireapp.model.realms.*;
import com.devlomi.fireapp.utils.*;
import com.devlomi.hidely.hidelyviews.*;
import com.to.gettalking.R;

import java.util.*;

public class MyStatusAdapter extends UserHolder.Adapter<Status> {
    public interface OnStatusClickListener {
        void onStatusClick(Status status);

        void onStatusLongClick(HidelyImageView sourceImage, View itemView, Status status);
    }

    private List<Status> selectedStatuses;
    private OnStatusClickListener listener;

    public MyStatusAdapter(List<Status> statuses, List<Status> selectedStatuses, MyStatusActivity activity) {
        super(statuses, true);
        this.selectedStatuses = selectedStatuses;
    }

    /**
     * The listener comes only from this setter and must be set before any row is tapped.
     */
    public void setOnStatusClickListener(OnStatusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        Status status = getItem(position);
        // The view count is looked up in the local database on every bind, through the owner's
        // UserStatuses and this status's view record.
        int views = DatabaseHelper.getInstance().getUserStatuses(status.getUserId()).getView(status.getStatusId()).getViewedByList().size();
        // No user is bound; the formatted view count goes into the secondary text, and the name
        // field is then reused for the time.
        holder.bind(null, holder.itemView.getContext().getString(R.string.views_count, views));
        // Example: a status posted two hours earlier shows a relative phrase such as "2 hours
        // ago".
        holder.name.setText(DateUtils.getRelativeTimeSpanString(status.getTimestamp()));
        if (selectedStatuses.contains(status)) holder.highlight();
        holder.itemView.setOnClickListener(view -> listener.onStatusClick(status));
        holder.itemView.setOnLongClickListener(view -> {
            // The long click hands over the holder's selection image and row view along with the
            // status, and returns true to consume the event so no click follows.
            listener.onStatusLongClick(holder.selected, holder.itemView, status);
            return true;
        });
    }
}
