/*
 * Shows a list of trade tip records in a RecyclerView, one result_item row per record.
 * onCreateViewHolder inflates the row and ViewHolder looks up its label, value and section views
 * once; onBindViewHolder then fills them from the record at that position. The record's type picks
 * sell or buy labels and the section background color, and each of the four sections (entry, two
 * targets, stop loss) is shown only when its time field has text. The list passed in is held by
 * reference and read on every bind, count and tap.
 */
package com.teldedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldedex.R;
import com.teldedex.app.AppUtils;
import com.teldedex.model.ItemTipData;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

    /**
     * Read by getItemCount, onBindViewHolder and the click listener, so all three see the same
     * list contents.
     */
    private final List<ItemTipData> allItems;
    private Context context;

    public ResultAdapter(Context context, List<ItemTipData> allItems) {
        this.context = context;
        this.allItems = allItems;
    }

    /**
     * Inner, not static, so the click listener can reach allItems of the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        /**
         * The tv_side_ views get the two-line labels and the plain ones the one-line labels; the
         * _value and _time views take the record's data.
         */
        public final TextView tv_stockname, tv_date, tv_side_buy_sell, tv_buy_sell, tv_buy_sell_value,tv_buy_sell_time,
                tv_side_target1, tv_target1, tv_target1_value,tv_target1_time, tv_side_target2, tv_target2, tv_target2_value,tv_target2_time,
                tv_side_buy_sell_sl,tv_buy_sell_sl,tv_sl_value,tv_sl_time;
        /**
         * Containers of the four sections; bind sets both their background color and their
         * visibility.
         */
        public final LinearLayout layout_buy_sell, layout_target1, layout_target2, layout_sl;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            // Each ID must exist in result_item, or the field is null and the first bind that
            // touches it throws. Looking views up here means bind does no searching.
            tv_stockname = view.findViewById(R.id.tv_stockname);
            tv_date = view.findViewById(R.id.tv_date);
            tv_side_buy_sell = view.findViewById(R.id.tv_side_buy_sell);
            tv_buy_sell = view.findViewById(R.id.tv_buy_sell);
            tv_buy_sell_value = view.findViewById(R.id.tv_buy_sell_value);
            tv_buy_sell_time = view.findViewById(R.id.tv_buy_sell_time);

            tv_side_target1 = view.findViewById(R.id.tv_side_target1);
            tv_target1 = view.findViewById(R.id.tv_target1);
            tv_target1_value = view.findViewById(R.id.tv_target1_value);
            tv_target1_time = view.findViewById(R.id.tv_target1_time);

            tv_side_target2 = view.findViewById(R.id.tv_side_target2);
            tv_target2 = view.findViewById(R.id.tv_target2);
            tv_target2_value = view.findViewById(R.id.tv_target2_value);
            tv_target2_time = view.findViewById(R.id.tv_target2_time);

            tv_side_buy_sell_sl = view.findViewById(R.id.tv_side_buy_sell_sl);
            tv_buy_sell_sl = view.findViewById(R.id.tv_buy_sell_sl);
            tv_sl_value = view.findViewById(R.id.tv_sl_value);
            tv_sl_time = view.findViewById(R.id.tv_sl_time);

            layout_buy_sell = view.findViewById(R.id.layout_buy_sell);
            layout_target1 = view.findViewById(R.id.layout_target1);
            layout_target2 = view.findViewById(R.id.layout_target2);
            layout_sl = view.findViewById(R.id.layout_sl);

            // Set once per holder rather than on each bind, so the position is read at tap time
            // instead of being captured when the row was bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the tapped item by its current adapter position. The result is not
                    // used yet. A tap during a layout change gives NO_POSITION (-1), and is
                    // ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final ItemTipData itemResultData = allItems.get(getAdapterPosition());

                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position; onCreateViewHolder ignores the type and inflates the same layout each
        // time.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's root layout params apply, but it is not attached,
        // because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.result_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position comes from RecyclerView and must be below getItemCount, so the list must not
        // shrink without the adapter being notified.
        final ItemTipData itemTipData = allItems.get(position);

        holder.tv_stockname.setText(itemTipData.getSymbol());
        holder.tv_date.setText(itemTipData.getCreated_date());
        holder.tv_buy_sell_value.setText(itemTipData.getBuy_sell_range());
        holder.tv_buy_sell_time.setText(itemTipData.getBuy_sell_range_time());
        holder.tv_target1_value.setText(itemTipData.getTarget1());
        holder.tv_target1_time.setText(itemTipData.getTarget1_time());
        holder.tv_target2_value.setText(itemTipData.getTarget2());
        holder.tv_target2_time.setText(itemTipData.getTarget2_time());
        holder.tv_sl_value.setText(itemTipData.getStop_loss());
        holder.tv_sl_time.setText(itemTipData.getStop_loss_time());

        // Matching ignores case, so "SELL" or "Sell" take this branch; any other value, including
        // "buy" or an empty string, takes the buy branch. getType must not return null, or this
        // line throws.
        if (itemTipData.getType().equalsIgnoreCase("sell")) {
            holder.layout_buy_sell.setBackgroundColor(Color.RED);
            holder.layout_target1.setBackgroundColor(Color.RED);
            holder.layout_target2.setBackgroundColor(Color.RED);
            holder.layout_sl.setBackgroundColor(Color.RED);

            // The embedded newline splits each side label onto two lines, e.g. "Sell" above
            // "Below".
            holder.tv_side_buy_sell.setText("Sell\nBelow");
            holder.tv_side_target1.setText("Sell\nTarget1");
            holder.tv_side_target2.setText("Sell\nTarget2");
            holder.tv_side_buy_sell_sl.setText("Sell\nSL");

            holder.tv_buy_sell.setText("Sell Below");
            holder.tv_target1.setText("Sell Target1");
            holder.tv_target2.setText("Sell Target2");
            holder.tv_buy_sell_sl.setText("Sell SL");
        } else {
            // Both branches set the same twelve views (four backgrounds, four side labels, four
            // labels), so a rebound holder never keeps the other side's colors or text.
            holder.layout_buy_sell.setBackgroundColor(Color.parseColor("#FF17930C"));
            holder.layout_target1.setBackgroundColor(Color.parseColor("#FF17930C"));
            holder.layout_target2.setBackgroundColor(Color.parseColor("#FF17930C"));
            holder.layout_sl.setBackgroundColor(Color.parseColor("#FF17930C"));

            holder.tv_side_buy_sell.setText("Buy\nAbove");
            holder.tv_side_target1.setText("Buy\nTarget1");
            holder.tv_side_target2.setText("Buy\nTarget2");
            holder.tv_side_buy_sell_sl.setText("Buy\nSL");

            holder.tv_buy_sell.setText("Buy Above");
            holder.tv_target1.setText("Buy Target1");
            holder.tv_target2.setText("Buy Target2");
            holder.tv_buy_sell_sl.setText("Buy SL");
        }

        // A section whose time is null or empty is hidden, and shown otherwise. The value field
        // alone does not decide this.
        if(AppUtils.isNullOrEmpty(itemTipData.getBuy_sell_range_time())){
            // Example: target2_time "" hides layout_target2 even when target2 has a value; GONE
            // also frees the space it took.
            holder.layout_buy_sell.setVisibility(View.GONE);
        }else{
            // VISIBLE is set explicitly so a holder hidden on an earlier bind shows again.
            holder.layout_buy_sell.setVisibility(View.VISIBLE);
        }
        if(AppUtils.isNullOrEmpty(itemTipData.getTarget1_time())){
            holder.layout_target1.setVisibility(View.GONE);
        }else{
            holder.layout_target1.setVisibility(View.VISIBLE);
        }
        if(AppUtils.isNullOrEmpty(itemTipData.getTarget2_time())){
            holder.layout_target2.setVisibility(View.GONE);
        }else{
            holder.layout_target2.setVisibility(View.VISIBLE);
        }
        if(AppUtils.isNullOrEmpty(itemTipData.getStop_loss_time())){
            holder.layout_sl.setVisibility(View.GONE);
        }else{
            holder.layout_sl.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // Row count follows the list size at the moment RecyclerView asks.
        return allItems.size();
    }

}
