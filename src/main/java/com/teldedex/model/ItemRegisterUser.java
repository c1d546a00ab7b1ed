/*
 * Holds a registered user's profile and subscription data as plain strings, with one getter and
 * setter per field and no logic. Besides identity fields it repeats one pattern per plan: a member
 * id, an expiry and a status for membership, fo, nifty and stc, followed by per-period entries for
 * ads, fo, nifty and stc. Field spelling mixes snake_case and camelCase, and each accessor copies
 * its field's spelling exactly.
 */
package com.teldedex.model;

public class ItemRegisterUser {

    /**
     * Defaults to the empty string, as every field does, so an unset value reads as "" and never
     * null unless a setter was given null.
     */
    String id = "";
    String name = "";
    String mobile = "";
    /**
     * membership_id, membershipExpiryDate and membershipStatus form the first id-expiry-status
     * triple; the fo, nifty and stc triples below follow the same shape with differing name
     * styles.
     */
    String membership_id = "";
    String membershipExpiryDate = "";
    String membershipStatus = "";
    String foMemberId = "";
    String fo_expiry = "";
    String fo_status = "";
    String niftyMemberId = "";
    String niftyExpiry = "";
    String niftyStatus = "";
    String stcMemberId = "";
    String stcExpiry = "";
    String stcStatus = "";
    /**
     * Kept as text; this class does no date parsing or formatting.
     */
    String createdDate = "";
    String whatsapp_number = "";
    /**
     * ads has only monthly and yearly entries while fo, nifty and stc each have monthly, quarterly
     * and yearly; there is no ads quarterly field to read.
     */
    String ads_monthly = "";
    String ads_yearly = "";
    String fo_monthly = "";
    String fo_quarterly = "";
    String fo_yearly = "";
    String niftyMonthly = "";
    String niftyQuarterly = "";
    String niftyYearly = "";
    String stcMonthly = "";
    String stcQuarterly = "";
    String stcYearly = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * getMembership_id keeps its field's underscore while getMembershipExpiryDate does not;
     * renaming a field means renaming its accessor pair by hand to keep them matched.
     */
    public String getMembership_id() {
        return membership_id;
    }

    public void setMembership_id(String membership_id) {
        this.membership_id = membership_id;
    }

    public String getMembershipExpiryDate() {
        return membershipExpiryDate;
    }

    public void setMembershipExpiryDate(String membershipExpiryDate) {
        this.membershipExpiryDate = membershipExpiryDate;
    }

    public String getMembershipStatus() {
        return membershipStatus;
    }

    public void setMembershipStatus(String membershipStatus) {
        this.membershipStatus = membershipStatus;
    }

    public String getFoMemberId() {
        return foMemberId;
    }

    public void setFoMemberId(String foMemberId) {
        this.foMemberId = foMemberId;
    }

    /**
     * fo_expiry and fo_status use snake_case, but foMemberId above is camelCase, so the three fo
     * accessors don't share one spelling style.
     */
    public String getFo_expiry() {
        return fo_expiry;
    }

    public void setFo_expiry(String fo_expiry) {
        this.fo_expiry = fo_expiry;
    }

    public String getFo_status() {
        return fo_status;
    }

    public void setFo_status(String fo_status) {
        this.fo_status = fo_status;
    }

    public String getNiftyMemberId() {
        return niftyMemberId;
    }

    public void setNiftyMemberId(String niftyMemberId) {
        this.niftyMemberId = niftyMemberId;
    }

    public String getNiftyExpiry() {
        return niftyExpiry;
    }

    public void setNiftyExpiry(String niftyExpiry) {
        this.niftyExpiry = niftyExpiry;
    }

    public String getNiftyStatus() {
        return niftyStatus;
    }

    public void setNiftyStatus(String niftyStatus) {
        this.niftyStatus = niftyStatus;
    }

    public String getStcMemberId() {
        return stcMemberId;
    }

    public void setStcMemberId(String stcMemberId) {
        this.stcMemberId = stcMemberId;
    }

    public String getStcExpiry() {
        return stcExpiry;
    }

    public void setStcExpiry(String stcExpiry) {
        this.stcExpiry = stcExpiry;
    }

    public String getStcStatus() {
        return stcStatus;
    }

    public void setStcStatus(String stcStatus) {
        this.stcStatus = stcStatus;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getWhatsapp_number() {
        return whatsapp_number;
    }

    public void setWhatsapp_number(String whatsapp_number) {
        this.whatsapp_number = whatsapp_number;
    }

    public String getAds_monthly() {
        return ads_monthly;
    }

    public void setAds_monthly(String ads_monthly) {
        this.ads_monthly = ads_monthly;
    }

    public String getAds_yearly() {
        return ads_yearly;
    }

    public void setAds_yearly(String ads_yearly) {
        this.ads_yearly = ads_yearly;
    }

    public String getFo_monthly() {
        return fo_monthly;
    }

    public void setFo_monthly(String fo_monthly) {
        this.fo_monthly = fo_monthly;
    }

    public String getFo_quarterly() {
        return fo_quarterly;
    }

    public void setFo_quarterly(String fo_quarterly) {
        this.fo_quarterly = fo_quarterly;
    }

    public String getFo_yearly() {
        return fo_yearly;
    }

    public void setFo_yearly(String fo_yearly) {
        this.fo_yearly = fo_yearly;
    }

    public String getNiftyMonthly() {
        return niftyMonthly;
    }

    public void setNiftyMonthly(String niftyMonthly) {
        this.niftyMonthly = niftyMonthly;
    }

    public String getNiftyQuarterly() {
        return niftyQuarterly;
    }

    public void setNiftyQuarterly(String niftyQuarterly) {
        this.niftyQuarterly = niftyQuarterly;
    }

    public String getNiftyYearly() {
        return niftyYearly;
    }

    public void setNiftyYearly(String niftyYearly) {
        this.niftyYearly = niftyYearly;
    }

    public String getStcMonthly() {
        return stcMonthly;
    }

    public void setStcMonthly(String stcMonthly) {
        this.stcMonthly = stcMonthly;
    }

    public String getStcQuarterly() {
        return stcQuarterly;
    }

    public void setStcQuarterly(String stcQuarterly) {
        this.stcQuarterly = stcQuarterly;
    }

    public String getStcYearly() {
        return stcYearly;
    }

    /**
     * Like every setter here, stores the value unchecked; expiry and status strings are not
     * compared or kept consistent with each other by this class.
     */
    public void setStcYearly(String stcYearly) {
        this.stcYearly = stcYearly;
    }
}
