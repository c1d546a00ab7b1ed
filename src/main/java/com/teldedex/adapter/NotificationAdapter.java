/*
 * Shows notifications in a RecyclerView, one notification_item row per ItemNotification, with the
 * title, message and created date copied into views that the ViewHolder looks up once. The list
 * passed in is stored, not copied, and is read for counts, binds and clicks.
 */
package com.teldedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldedex.R;
import com.teldedex.model.ItemNotification;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private final List<ItemNotification> allItems;
    /**
     * Filled from the parent in onCreateViewHolder, not from the constructor argument, so it is
     * null until a row is created.
     */
    private Context context;

    public NotificationAdapter(Context context, List<ItemNotification> allItems) {
        this.allItems = allItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Passing false for attachToRoot lets the parent give layout params while RecyclerView
        // adds the row.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With no view type override here, holders are recycled freely, so every bind must set all
        // three texts, and this one does.
        ItemNotification notification = allItems.get(position);
        holder.tv_message.setText(notification.getMessage());
        holder.tv_datetime.setText(notification.getCreated_date());
        holder.tv_title.setText(notification.getTitle());
    }

    @Override
    public int getItemCount() {
        return allItems.size();
    }

    /**
     * Non-static so the click listener can reach allItems.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_message, tv_datetime,tv_title;
        public ViewHolder(final View mView) {
            super(mView);
            this.mView = mView;
            this.tv_title = mView.findViewById(R.id.tv_title);
            this.tv_message = mView.findViewById(R.id.tv_message);
            this.tv_datetime = mView.findViewById(R.id.tv_datetime);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped notification is resolved by current adapter position; no action
                    // follows yet. A row being removed has no position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ItemNotification data = allItems.get(getAdapterPosition());
                }
            });
        }
    }
}
