/*
 * Shows equity tips in a RecyclerView, one tip_item row per ItemTipData. onCreateViewHolder
 * inflates a row, the ViewHolder looks up each child view once, and onBindViewHolder copies the
 * tip's text fields into those views and picks buy or sell styling from its type. The list given
 * to the constructor is stored, not copied, and is read on every count, bind and click, so the
 * caller has to notify the adapter after changing it.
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

import java.util.Calendar;
import java.util.List;

public class EquityAdapter extends RecyclerView.Adapter<EquityAdapter.ViewHolder> {

    /**
     * Shared with each ViewHolder's click listener, which indexes it by adapter position, so its
     * size and order must match what the adapter last reported.
     */
    private final List<ItemTipData> allItems;
    /**
     * Taken from the parent in onCreateViewHolder rather than from the constructor argument, so it
     * stays null until the first row has been created.
     */
    private Context context;
    private Calendar calendar = Calendar.getInstance();

    public EquityAdapter(Context context, List<ItemTipData> allItems) {
        this.allItems = allItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // itself adds the row to the list.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tip_item, parent, false));
    }

    /**
     * Fills every field of one tip row. The "done" markers are set or cleared on each bind, so a
     * holder rebound after the list changes shows only its new tip's markers.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ItemTipData data = allItems.get(position);
        holder.tv_company.setText(data.getSymbol());
        holder.tv_cmp.setText(data.getCmp());
        // Plain concatenation, so "12-03-2021" and "10:15" give "12-03-2021 at 10:15", and a null
        // part shows as the word "null".
        String dateTime = data.getCreated_date()+" at "+data.getCreated_time();
        holder.tv_create_date_time.setText(dateTime);
        holder.tv_cmp_time.setText(data.getCmp_time());
        holder.tv_pre_close.setText(data.getPre_close());
        holder.tv_low.setText(data.getLow());
        holder.tv_high.setText(data.getHigh());
        holder.tv_range.setText(data.getBuy_sell_range());
        holder.tv_target1.setText(data.getTarget1());
        holder.tv_target2.setText(data.getTarget2());
        holder.tv_sl.setText(data.getStop_loss());
        holder.tv_holding_type.setText(data.getHolding_type());
        // Only "sell" in any letter case gets the red "sell below" styling. "buy", an unknown
        // value or an empty string all fall to the green "buy above" branch, and a null type
        // throws here.
        if(data.getType().equalsIgnoreCase("sell")){
            holder.layout_range.setBackgroundColor(Color.RED);
            holder.tv_range_text.setText(R.string.sell_below);
        }else{
            // Opaque green as ARGB hex. Because both branches set a color and a label, a rebound
            // row never keeps the previous tip's styling.
            holder.layout_range.setBackgroundColor(Color.parseColor("#FF17930C"));
            holder.tv_range_text.setText(R.string.buy_above);
        }
        // A non-empty achievement time marks the target as reached; an empty or null time clears
        // the label.
        if(!AppUtils.isNullOrEmpty(data.getTarget1_time())){
            holder.tv_achieve1.setText(R.string.done);
        }else{
            holder.tv_achieve1.setText("");
        }
        if(!AppUtils.isNullOrEmpty(data.getTarget2_time())){
            holder.tv_achieve2.setText(R.string.done);
        }else{
            holder.tv_achieve2.setText("");
        }
        if(!AppUtils.isNullOrEmpty(data.getStop_loss_time())){
            holder.tv_sl_achieve.setText(R.string.done);
        }else{
            holder.tv_sl_achieve.setText("");
        }
        // The exit row is hidden when there is no exit value, and its text is still cleared so the
        // hidden view holds nothing from an earlier bind.
        if(AppUtils.isNullOrEmpty(data.getExit_value())){
            holder.layout_exit.setVisibility(View.GONE);
            holder.tv_exit.setText("");
        }else{
            holder.layout_exit.setVisibility(View.VISIBLE);
            holder.tv_exit.setText(data.getExit_value());
        }
    }

    @Override
    public int getItemCount() {
        return allItems.size();
    }

    /**
     * Each position gets its own view type, so RecyclerView never hands a holder built for one row
     * to a different row.
     */
    @Override
    public int getItemViewType(int position) {
        // With one type per position, the recycled-view pool keeps a separate bucket for each row,
        // so a holder is only rebound to the position it was first created for.
        return position;
    }

    /**
     * Non-static so the click listener can read the adapter's allItems.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_company,tv_cmp,tv_cmp_time,tv_pre_close,tv_low,tv_high,
                tv_target1,tv_target2,tv_sl,tv_achieve1,tv_achieve2,tv_sl_achieve,tv_exit,
                tv_holding_type,tv_create_date_time,tv_range,tv_range_text;
        public final LinearLayout layout_range,layout_exit;
        public ViewHolder(final View mView) {
            super(mView);
            this.mView = mView;
            this.tv_company = mView.findViewById(R.id.tv_company);
            this.tv_cmp = mView.findViewById(R.id.tv_cmp);
            this.tv_create_date_time = mView.findViewById(R.id.tv_create_date_time);
            this.tv_cmp_time = mView.findViewById(R.id.tv_cmp_time);
            this.tv_pre_close = mView.findViewById(R.id.tv_pre_close);
            this.tv_low = mView.findViewById(R.id.tv_low);
            this.tv_high = mView.findViewById(R.id.tv_high);
            this.tv_range_text = mView.findViewById(R.id.tv_range_text);
            this.tv_range = mView.findViewById(R.id.tv_range);
            this.tv_target1 = mView.findViewById(R.id.tv_target1);
            this.tv_target2 = mView.findViewById(R.id.tv_target2);
            this.tv_achieve1 = mView.findViewById(R.id.tv_achieve1);
            this.tv_achieve2 = mView.findViewById(R.id.tv_achieve2);
            this.tv_sl = mView.findViewById(R.id.tv_sl);
            this.tv_sl_achieve = mView.findViewById(R.id.tv_sl_achieve);
            this.tv_holding_type = mView.findViewById(R.id.tv_holding_type);
            this.tv_exit = mView.findViewById(R.id.tv_exit);
            this.layout_range = mView.findViewById(R.id.layout_range);
            this.layout_exit = mView.findViewById(R.id.layout_exit);
            // Set once when the holder is built. The position is read at click time because the
            // same holder can stand at a different index after inserts or removals.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked row is looked up by its current adapter position, but nothing is
                    // done with it yet. A row being removed has no position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ItemTipData data = allItems.get(getAdapterPosition());
                }
            });
        }
    }
}
