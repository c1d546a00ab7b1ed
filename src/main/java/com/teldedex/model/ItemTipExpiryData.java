/*
 * Holds one expiry entry of a tip as plain strings, with a getter and setter per field and no
 * logic. Its thirteen fields carry the same names as the tail of ItemFOTipData, from tip_expiry_id
 * to exit_value. A value read from one therefore fits the matching setter of the other.
 */
package com.teldedex.model;

public class ItemTipExpiryData {

    /**
     * Every field defaults to the empty string, so unset values read as "" instead of null.
     */
    String tip_expiry_id = "";
    String option_type = "";
    /**
     * strike_price and the levels below are text; any numeric use needs parsing by the caller.
     */
    String strike_price = "";
    String expiry_date = "";
    String buy_sell_range = "";
    /**
     * Each level is paired with a _time field that is set on its own; nothing here keeps the two
     * in step.
     */
    String buy_sell_range_time = "";
    String target1 = "";
    String target1_time = "";
    String target2 = "";
    String target2_time = "";
    String stop_loss = "";
    String stop_loss_time = "";
    String exit_value = "";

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
     * Stores the reference unchecked, like every setter in this class.
     */
    public void setExit_value(String exit_value) {
        this.exit_value = exit_value;
    }
}
