/*
 * Holds one tip record as plain strings, with a getter and setter per field and no logic. It
 * shares most field names with ItemFOTipData but has market_type and holding_end_date where that
 * class has instrument_type, the two expiry dates and the expiry fields. Here created_date and
 * created_time come last.
 */
package com.teldedex.model;

public class ItemTipData {

    /**
     * All fields default to the empty string, so any value not set reads as "" rather than null.
     */
    String tip_id = "";
    String symbol = "";
    String market_type = "";
    /**
     * Numeric-looking values such as cmp, pre_close, low and high are text; this class neither
     * parses nor compares them.
     */
    String cmp = "";
    String cmp_time = "";
    String pre_close = "";
    String low = "";
    String high = "";
    String type = "";
    /**
     * holding_type and holding_end_date are independent strings; setting one does not update or
     * check the other.
     */
    String holding_type = "";
    String holding_end_date = "";
    /**
     * Each level from buy_sell_range to stop_loss has its own _time companion, set separately, so
     * a value and its time fall out of step if only one setter is called.
     */
    String buy_sell_range = "";
    String buy_sell_range_time = "";
    String target1 = "";
    String target1_time = "";
    String target2 = "";
    String target2_time = "";
    String stop_loss = "";
    String stop_loss_time = "";
    /**
     * exit_value has no _time companion, unlike the levels above it.
     */
    String exit_value = "";
    String created_date = "";
    String created_time = "";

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

    public String getMarket_type() {
        return market_type;
    }

    public void setMarket_type(String market_type) {
        this.market_type = market_type;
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

    public String getHolding_type() {
        return holding_type;
    }

    public void setHolding_type(String holding_type) {
        this.holding_type = holding_type;
    }

    public String getHolding_end_date() {
        return holding_end_date;
    }

    /**
     * Stores the given string unchecked; no date format is enforced.
     */
    public void setHolding_end_date(String holding_end_date) {
        this.holding_end_date = holding_end_date;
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

    public void setExit_value(String exit_value) {
        this.exit_value = exit_value;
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

    /**
     * Stores the value as given, with no null check; passing null makes getCreated_time return
     * null.
     */
    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }
}
