/*
 * Holds one row of a table keyed by planet. The other nine String fields, sun through ketu, give
 * that row's entry for each named column. A row can come from the ten-argument constructor, from
 * setters, or from a Parcel through CREATOR. writeToParcel and the Parcel constructor walk the
 * fields in the same order as the constructor parameters.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Drishti implements Parcelable {
    private String planet;
    private String sun;
    private String moon;
    private String mars;
    private String mercury;
    private String jupiter;
    private String venus;
    private String saturn;
    private String rahu;
    private String ketu;

    /**
     * The order is planet, then sun, moon, mars, mercury, jupiter, venus, saturn, rahu, ketu, the
     * same as the parcel order. With ten String parameters, a misplaced argument still compiles.
     */
    public Drishti(String planet, String sun, String moon, String mars, String mercury, String jupiter, String venus, String saturn, String rahu, String ketu) {
        this.planet = planet;
        this.sun = sun;
        this.moon = moon;
        this.mars = mars;
        this.mercury = mercury;
        this.jupiter = jupiter;
        this.venus = venus;
        this.saturn = saturn;
        this.rahu = rahu;
        this.ketu = ketu;
    }

    /**
     * All ten fields start as null.
     */
    public Drishti() {
    }

    public String getPlanet() {
        return planet;
    }

    public void setPlanet(String planet) {
        this.planet = planet;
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

    public String getRahu() {
        return rahu;
    }

    public void setRahu(String rahu) {
        this.rahu = rahu;
    }

    public String getKetu() {
        return ketu;
    }

    public void setKetu(String ketu) {
        this.ketu = ketu;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten strings. The Parcel constructor must read the same ten in the same order, or
        // values land in the wrong fields without any error. This class adds rahu and ketu after
        // saturn, so its parcels cannot be read as the eight-string layout used by the Maitri
        // class.
        dest.writeString(this.planet);
        dest.writeString(this.sun);
        dest.writeString(this.moon);
        dest.writeString(this.mars);
        dest.writeString(this.mercury);
        dest.writeString(this.jupiter);
        dest.writeString(this.venus);
        dest.writeString(this.saturn);
        dest.writeString(this.rahu);
        dest.writeString(this.ketu);
    }

    /**
     * Reads the fields in write order, and null entries stay null.
     */
    protected Drishti(Parcel in) {
        this.planet = in.readString();
        this.sun = in.readString();
        this.moon = in.readString();
        this.mars = in.readString();
        this.mercury = in.readString();
        this.jupiter = in.readString();
        this.venus = in.readString();
        this.saturn = in.readString();
        this.rahu = in.readString();
        this.ketu = in.readString();
    }

    /**
     * The framework requires this public static field and finds it by name to rebuild Drishti
     * objects and arrays.
     */
    public static final Parcelable.Creator<Drishti> CREATOR = new Parcelable.Creator<Drishti>() {
        @Override
        public Drishti createFromParcel(Parcel source) {
            return new Drishti(source);
        }

        @Override
        public Drishti[] newArray(int size) {
            // Returns a null-filled array of the requested length.
            return new Drishti[size];
        }
    };
}
