/*
 * Carries one astrologer's profile as sixteen String fields. Fee, ratings, verified and isOnline
 * stay as text here and are never parsed. An instance can be built empty and filled by setters,
 * built in one call with the sixteen-argument constructor, or rebuilt from a Parcel by CREATOR.
 * The constructor's parameters, writeToParcel and the Parcel constructor all follow the field
 * declaration order, and the three must be kept in step.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Astrologer implements Parcelable {
    private String astroName;
    private String experience;
    private String expertise;
    private String fee;
    private String imgUrl;
    private String astrologerId;
    private String verified;
    private String ratings;
    /**
     * isOnline is a String rather than a boolean, so callers compare text. Nothing in this class
     * limits which values it may hold.
     */
    private String isOnline;
    private String id;
    private String lid;
    private String category;
    private String awards;
    private String jsonid;
    private String profile;
    private String plan;

    public String getAstroName() {
        return astroName;
    }

    public void setAstroName(String astroName) {
        this.astroName = astroName;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getExpertise() {
        return expertise;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAstrologerId() {
        return astrologerId;
    }

    public void setAstrologerId(String astrologerId) {
        this.astrologerId = astrologerId;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getJsonid() {
        return jsonid;
    }

    public void setJsonid(String jsonid) {
        this.jsonid = jsonid;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * Every field is null after this constructor until a setter assigns it.
     */
    public Astrologer() {
    }

    /**
     * The parameters are positional and all of type String, so the compiler cannot catch two
     * swapped arguments. Their order matches the order used for the Parcel below.
     */
    public Astrologer(String astroName, String experience, String expertise, String fee, String imgUrl, String astrologerId, String verified, String ratings, String isOnline, String id, String lid, String category, String awards, String jsonid, String profile, String plan) {
        this.astroName = astroName;
        this.experience = experience;
        this.expertise = expertise;
        this.fee = fee;
        this.imgUrl = imgUrl;
        this.astrologerId = astrologerId;
        this.verified = verified;
        this.ratings = ratings;
        this.isOnline = isOnline;
        this.id = id;
        this.lid = lid;
        this.category = category;
        this.awards = awards;
        this.jsonid = jsonid;
        this.profile = profile;
        this.plan = plan;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sixteen writeString calls in declaration order. Because every field is a String, a
        // mismatch with the Parcel constructor would silently move each later value into the wrong
        // field instead of failing.
        dest.writeString(this.astroName);
        dest.writeString(this.experience);
        dest.writeString(this.expertise);
        dest.writeString(this.fee);
        dest.writeString(this.imgUrl);
        dest.writeString(this.astrologerId);
        dest.writeString(this.verified);
        dest.writeString(this.ratings);
        dest.writeString(this.isOnline);
        dest.writeString(this.id);
        dest.writeString(this.lid);
        dest.writeString(this.category);
        dest.writeString(this.awards);
        dest.writeString(this.jsonid);
        dest.writeString(this.profile);
        dest.writeString(this.plan);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them. Null fields survive the round
     * trip as null.
     */
    protected Astrologer(Parcel in) {
        this.astroName = in.readString();
        this.experience = in.readString();
        this.expertise = in.readString();
        this.fee = in.readString();
        this.imgUrl = in.readString();
        this.astrologerId = in.readString();
        this.verified = in.readString();
        this.ratings = in.readString();
        this.isOnline = in.readString();
        this.id = in.readString();
        this.lid = in.readString();
        this.category = in.readString();
        this.awards = in.readString();
        this.jsonid = in.readString();
        this.profile = in.readString();
        this.plan = in.readString();
    }

    public static final Parcelable.Creator<Astrologer> CREATOR = new Parcelable.Creator<Astrologer>() {
        @Override
        public Astrologer createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which is the only way CREATOR builds
            // an instance.
            return new Astrologer(source);
        }

        @Override
        public Astrologer[] newArray(int size) {
            // Returns an array of the requested size with every element null. The framework uses
            // it when reading typed arrays of this class.
            return new Astrologer[size];
        }
    };
}
