/*
 * Shows futures and options tips in a RecyclerView, one tip_fo row per ItemFOTipData. The
 * ViewHolder looks up each child view once. onBindViewHolder copies the tip's text fields in,
 * shows the option block for every instrument type except futures, and picks buy or sell styling
 * from the type. The constructor's list is stored, not copied, and is read on every count, bind
 * and click, so the caller has to notify the adapter after changing it.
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
import com.teldedex.model.ItemFOTipData;

import java.util.Calendar;
import java.util.List;

public class FOAdapter extends RecyclerView.Adapter<FOAdapter.ViewHolder> {

    /**
     * Shared with each ViewHolder's click listener, which indexes it by adapter position, so its
     * size must match what getItemCount last returned.
     */
    private final List<ItemFOTipData> allItems;
    private Context context;
    private Calendar calendar = Calendar.getInstance();

    public FOAdapter(Context context, List<ItemFOTipData> allItems) {
        this.allItems = allItems;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tip_fo, parent, false));
    }

    /**
     * Fills one F&O tip row. The "done" markers are set or cleared on each bind, so a holder
     * rebound after the list changes shows only its new tip's markers.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ItemFOTipData data = allItems.get(position);
        holder.tv_company.setText(data.getSymbol());
        holder.tv_cmp.setText(data.getCmp());
        // Unlike the equity rows, only the created date is shown here, with no time appended.
        holder.tv_create_date_time.setText(data.getCreated_date());
        holder.tv_cmp_time.setText(data.getCmp_time());
        holder.tv_pre_close.setText(data.getPre_close());
        holder.tv_low.setText(data.getLow());
        holder.tv_high.setText(data.getHigh());
        holder.tv_instrument_type.setText(data.getInstrument_type());
        holder.tv_expiry.setText(data.getExpiry_date());
        // Only "FUTURE" in any letter case hides the option block. Every other value, such as
        // "OPTION" or an empty string, shows option type and strike price, and a null instrument
        // type throws here.
        if(data.getInstrument_type().equalsIgnoreCase("FUTURE")){
            holder.layout_option.setVisibility(View.GONE);
            // The texts are cleared as well as hidden, so a rebound row never keeps an earlier
            // tip's option details.
            holder.tv_option_type.setText("");
            holder.tv_strike_price.setText("");
        }else{
            holder.layout_option.setVisibility(View.VISIBLE);
            holder.tv_option_type.setText(data.getOption_type());
            holder.tv_strike_price.setText(data.getStrike_price());
        }
        holder.tv_range.setText(data.getBuy_sell_range());
        holder.tv_target1.setText(data.getTarget1());
        holder.tv_target2.setText(data.getTarget2());
        holder.tv_sl.setText(data.getStop_loss());
        holder.tv_holding_type.setText(data.getHolding_type());
        // Only "sell" in any case gives the red "sell below" styling. All other values, the empty
        // string included, fall to green "buy above", and a null type throws.
        if(data.getType().equalsIgnoreCase("sell")){
            holder.layout_range.setBackgroundColor(Color.RED);
            holder.tv_range_text.setText(R.string.sell_below);
        }else{
            // Opaque green as ARGB hex. Both branches set a color and a label, so the previous
            // tip's styling never remains.
            holder.layout_range.setBackgroundColor(Color.parseColor("#FF17930C"));
            holder.tv_range_text.setText(R.string.buy_above);
        }

        // A non-empty time for a target or the stop loss means it was hit; the matching label
        // switches to "done", and is cleared otherwise.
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
        // With no exit value the exit row is hidden and its text emptied, so nothing from an
        // earlier bind stays in the hidden view.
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

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one row is never rebound to a
        // different position.
        return position;
    }

    /**
     * Non-static so the click listener can read the adapter's allItems.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_company,tv_cmp,tv_cmp_time,tv_pre_close,tv_low,tv_high,
                tv_target1,tv_target2,tv_sl,tv_achieve1,tv_achieve2,tv_sl_achieve,tv_exit,
                tv_instrument_type,tv_create_date_time,tv_range,tv_range_text,tv_option_type,
                tv_strike_price,tv_expiry,tv_holding_type;
        public final LinearLayout layout_range,layout_exit,layout_option;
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
            this.tv_instrument_type = mView.findViewById(R.id.tv_instrument_type);
            this.tv_exit = mView.findViewById(R.id.tv_exit);
            this.layout_range = mView.findViewById(R.id.layout_range);
            this.layout_exit = mView.findViewById(R.id.layout_exit);
            this.tv_option_type = mView.findViewById(R.id.tv_option_type);
            this.tv_strike_price = mView.findViewById(R.id.tv_strike_price);
            this.layout_option = mView.findViewById(R.id.layout_option);
            this.tv_expiry = mView.findViewById(R.id.tv_expiry);
            this.tv_holding_type = mView.findViewById(R.id.tv_holding_type);
            // Attached once when the holder is built. The position is read at click time because
            // the same holder can stand at a different index after inserts or removals.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked item is fetched by adapter position but not used further. A row
                    // being removed has no position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ItemFOTipData data = allItems.get(getAdapterPosition());
                }
            });
        }
    }
}
