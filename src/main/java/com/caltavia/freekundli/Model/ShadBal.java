/*
 * Carries one row of eight strings, a label in bal and one value for each of seven planet-named
 * fields, and makes the row Parcelable. The values are stored as text, so no arithmetic happens
 * here, and callers parse them if they need numbers. writeToParcel and the Parcel constructor
 * share one field order, which is the only contract between writer and reader.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShadBal implements Parcelable {

    private String bal;
    private String sun;
    private String moon;
    private String mars;
    private String mercury;
    private String jupiter;
    private String venus;
    private String saturn;

    /**
     * Arguments bind by position and all are Strings, so swapping two planets at a call site still
     * compiles and silently stores each value under the wrong name.
     */
    public ShadBal(String bal, String sun, String moon, String mars, String mercury, String jupiter, String venus, String saturn) {
        this.bal = bal;
        this.sun = sun;
        this.moon = moon;
        this.mars = mars;
        this.mercury = mercury;
        this.jupiter = jupiter;
        this.venus = venus;
        this.saturn = saturn;
    }

    public ShadBal(){}


    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getMoon() {
        return moon;
    }

    public void setMoon(String moon) {
        this.moon = moon;
    }

    public String getMars() {
        return mars;
    }

    public void setMars(String mars) {
        this.mars = mars;
    }

    public String getMercury() {
        return mercury;
    }

    public void setMercury(String mercury) {
        this.mercury = mercury;
    }

    public String getJupiter() {
        return jupiter;
    }

    public void setJupiter(String jupiter) {
        this.jupiter = jupiter;
    }

    public String getVenus() {
        return venus;
    }

    public void setVenus(String venus) {
        this.venus = venus;
    }

    public String getSaturn() {
        return saturn;
    }

    public void setSaturn(String saturn) {
        this.saturn = saturn;
    }



    public static final Creator<ShadBal> CREATOR = new Creator<ShadBal>() {
        @Override
        public ShadBal createFromParcel(Parcel in) {
            return new ShadBal(in);
        }

        @Override
        public ShadBal[] newArray(int size) {
            return new ShadBal[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors, which holds because all eight fields are
     * strings.
     */
    @Override
    public int describeContents() {
        return 0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bal);
        dest.writeString(sun);
        dest.writeString(moon);
        dest.writeString(mars);
        dest.writeString(mercury);
        dest.writeString(jupiter);
        dest.writeString(venus);
        dest.writeString(saturn);
    }

    /**
     * Mirrors writeToParcel field for field, with bal first and then sun through saturn; a
     * mismatch would not throw but would assign values to the wrong planets.
     */
    protected ShadBal(Parcel in) {
        bal = in.readString();
        sun = in.readString();
        moon = in.readString();
        mars = in.readString();
        mercury = in.readString();
        jupiter = in.readString();
        venus = in.readString();
        saturn = in.readString();
    }
}
