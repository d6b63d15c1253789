package core.chat.app.adapters;

import android.text.format.DateUtils;
import android.view.View;

import com.devlomi.fireapp.activities.MyStatusActivity;
import com.devlomi.fireapp.adapters.UserHolder;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.utils.DatabaseHelper;
import com.devlomi.hidely.hidelyviews.HidelyImageView;
import com.to.gettalking.R;

import java.util.List;

/**
 * My statuses with their views; selected ones show the tick on a light blue row.
 */
public class MyStatusAdapter extends UserHolder.Adapter<Status> {
    public interface OnStatusClickListener {
        void onStatusClick(Status status);

        void onStatusLongClick(HidelyImageView sourceImage, View itemView, Status status);
    }

    private final List<Status> selectedStatuses;
    private final MyStatusActivity activity;
    private OnStatusClickListener listener;

    public MyStatusAdapter(List<Status> statuses, List<Status> selectedStatuses, MyStatusActivity activity) {
        super(statuses, true);
        this.selectedStatuses = selectedStatuses;
        this.activity = activity;
    }

    public void setOnStatusClickListener(OnStatusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        Status status = getItem(position);
        int views = DatabaseHelper.getInstance().getUserStatuses(status.getUserId()).getView(status.getStatusId()).getViewedByList().size();
        holder.bind(null, activity.getString(R.string.views_count, views));
        holder.name.setText(DateUtils.getRelativeTimeSpanString(status.getTimestamp()));
        if (selectedStatuses.contains(status)) {
            holder.selected.i();
            holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.light_blue));
        }
        holder.itemView.setOnClickListener(view -> listener.onStatusClick(status));
        holder.itemView.setOnLongClickListener(view -> {
            listener.onStatusLongClick(holder.selected, holder.itemView, status);
            return true;
        });
    }
}
