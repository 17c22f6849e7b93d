/*
 * Holds five strings: bhav, plus a rashi and a degree for the begin point and another rashi and
 * degree for the mid point. It makes them Parcelable. writeToParcel and the Parcel constructor
 * share one order, with the begin values before the mid values.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class BhavDegree implements Parcelable {
    private String bhav, rashiBegin, degreeBegin, rashiMid, degreeMid;

    public String getBhav() {
        return bhav;
    }

    public void setBhav(String bhav) {
        this.bhav = bhav;
    }

    public String getRashiBegin() {
        return rashiBegin;
    }

    public void setRashiBegin(String rashiBegin) {
        this.rashiBegin = rashiBegin;
    }

    public String getDegreeBegin() {
        return degreeBegin;
    }

    public void setDegreeBegin(String degreeBegin) {
        this.degreeBegin = degreeBegin;
    }

    public String getRashiMid() {
        return rashiMid;
    }

    public void setRashiMid(String rashiMid) {
        this.rashiMid = rashiMid;
    }

    public String getDegreeMid() {
        return degreeMid;
    }

    public void setDegreeMid(String degreeMid) {
        this.degreeMid = degreeMid;
    }

    /**
     * The argument order matches the parcel order, so a call site lists the begin pair before the
     * mid pair.
     */
    public BhavDegree(String bhav, String rashiBegin, String degreeBegin, String rashiMid, String degreeMid) {
        this.bhav = bhav;
        this.rashiBegin = rashiBegin;
        this.degreeBegin = degreeBegin;
        this.rashiMid = rashiMid;
        this.degreeMid = degreeMid;
    }

    /**
     * Leaves all five strings null.
     */
    public BhavDegree() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is bhav, rashiBegin, degreeBegin, rashiMid, degreeMid. Because all five
        // are Strings, swapping two lines here or in the Parcel constructor would silently
        // exchange values instead of raising an error.
        dest.writeString(this.bhav);
        dest.writeString(this.rashiBegin);
        dest.writeString(this.degreeBegin);
        dest.writeString(this.rashiMid);
        dest.writeString(this.degreeMid);
    }

    /**
     * Mirrors writeToParcel read for read. A null that was written comes back as null.
     */
    protected BhavDegree(Parcel in) {
        this.bhav = in.readString();
        this.rashiBegin = in.readString();
        this.degreeBegin = in.readString();
        this.rashiMid = in.readString();
        this.degreeMid = in.readString();
    }

    /**
     * The framework reads this field by name to rebuild single objects and arrays.
     */
    public static final Parcelable.Creator<BhavDegree> CREATOR = new Parcelable.Creator<BhavDegree>() {
        @Override
        public BhavDegree createFromParcel(Parcel source) {
            return new BhavDegree(source);
        }

        @Override
        public BhavDegree[] newArray(int size) {
            return new BhavDegree[size];
        }
    };
}
