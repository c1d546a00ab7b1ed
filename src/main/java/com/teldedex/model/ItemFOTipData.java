/*
 * Holds one tip record as plain strings, with a getter and setter per field and no logic. Its
 * fields combine tip columns such as symbol, prices and targets with the thirteen fields that
 * ItemTipExpiryData also declares, from tip_expiry_id to exit_value. Both sets therefore live side
 * by side in one flat object.
 */
package com.teldedex.model;

public class ItemFOTipData {

    /**
     * Every field starts as the empty string, so a getter returns "" rather than null for any
     * value never set; only passing null to a setter yields null.
     */
    String tip_id = "";
    String symbol = "";
    String instrument_type = "";
    /**
     * Prices and levels are kept as text exactly as given; nothing here parses or checks them, so
     * callers must convert before any arithmetic.
     */
    String cmp = "";
    /**
     * Each value with a matching _time field records its time separately; the two are set
     * independently, so one can change without the other.
     */
    String cmp_time = "";
    String pre_close = "";
    String low = "";
    String high = "";
    String type = "";
    /**
     * Both expiry_end_date and expiry_date are held; they are separate fields with separate
     * accessors, and neither is derived from the other.
     */
    String expiry_end_date = "";
    String created_date = "";
    String created_time = "";
    String holding_type = "";
    /**
     * From here to exit_value the names match ItemTipExpiryData field for field, so values can be
     * copied across with the matching getter and setter pairs.
     */
    String tip_expiry_id = "";
    String option_type = "";
    String strike_price = "";
    String expiry_date = "";
    String buy_sell_range = "";
    String buy_sell_range_time = "";
    String target1 = "";
    String target1_time = "";
    String target2 = "";
    String target2_time = "";
    String stop_loss = "";
    String stop_loss_time = "";
    String exit_value = "";

    public String getTip_id() {
        return tip_id;
    }

    public void setTip_id(String tip_id) {
        this.tip_id = tip_id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }

    public String getCmp_time() {
        return cmp_time;
    }

    public void setCmp_time(String cmp_time) {
        this.cmp_time = cmp_time;
    }

    public String getPre_close() {
        return pre_close;
    }

    public void setPre_close(String pre_close) {
        this.pre_close = pre_close;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The instrument_type accessors sit after type although the field is declared third; accessor
     * order has no effect on behavior.
     */
    public String getInstrument_type() {
        return instrument_type;
    }

    public void setInstrument_type(String instrument_type) {
        this.instrument_type = instrument_type;
    }

    public String getExpiry_end_date() {
        return expiry_end_date;
    }

    public void setExpiry_end_date(String expiry_end_date) {
        this.expiry_end_date = expiry_end_date;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getHolding_type() {
        return holding_type;
    }

    public void setHolding_type(String holding_type) {
        this.holding_type = holding_type;
    }

    public String getTip_expiry_id() {
        return tip_expiry_id;
    }

    public void setTip_expiry_id(String tip_expiry_id) {
        this.tip_expiry_id = tip_expiry_id;
    }

    public String getOption_type() {
        return option_type;
    }

    public void setOption_type(String option_type) {
        this.option_type = option_type;
    }

    public String getStrike_price() {
        return strike_price;
    }

    public void setStrike_price(String strike_price) {
        this.strike_price = strike_price;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getBuy_sell_range() {
        return buy_sell_range;
    }

    public void setBuy_sell_range(String buy_sell_range) {
        this.buy_sell_range = buy_sell_range;
    }

    public String getBuy_sell_range_time() {
        return buy_sell_range_time;
    }

    public void setBuy_sell_range_time(String buy_sell_range_time) {
        this.buy_sell_range_time = buy_sell_range_time;
    }

    public String getTarget1() {
        return target1;
    }

    public void setTarget1(String target1) {
        this.target1 = target1;
    }

    public String getTarget1_time() {
        return target1_time;
    }

    public void setTarget1_time(String target1_time) {
        this.target1_time = target1_time;
    }

    public String getTarget2() {
        return target2;
    }

    public void setTarget2(String target2) {
        this.target2 = target2;
    }

    public String getTarget2_time() {
        return target2_time;
    }

    public void setTarget2_time(String target2_time) {
        this.target2_time = target2_time;
    }

    public String getStop_loss() {
        return stop_loss;
    }

    public void setStop_loss(String stop_loss) {
        this.stop_loss = stop_loss;
    }

    public String getStop_loss_time() {
        return stop_loss_time;
    }

    public void setStop_loss_time(String stop_loss_time) {
        this.stop_loss_time = stop_loss_time;
    }

    public String getExit_value() {
        return exit_value;
    }

    /**
     * Stores the reference as given, with no trimming, validation or null check, like every setter
     * in this class.
     */
    public void setExit_value(String exit_value) {
        this.exit_value = exit_value;
    }
}
