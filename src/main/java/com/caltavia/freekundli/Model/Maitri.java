/*
 * Holds one row keyed by planet, with seven more strings, sun through saturn, as that row's
 * entries. A row is built by the eight-argument constructor or by setters, or rebuilt from a
 * Parcel via CREATOR. writeToParcel and the Parcel constructor use the same field order as the
 * constructor.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Maitri implements Parcelable {
    private String planet;
    private String sun;
    private String moon;
    private String mars;
    private String mercury;
    private String jupiter;
    private String venus;
    private String saturn;

    /**
     * The parameters run planet, sun, moon, mars, mercury, jupiter, venus, saturn. All are
     * Strings, so a swapped argument compiles and is stored in the wrong field.
     */
    public Maitri(String planet, String sun, String moon, String mars, String mercury, String jupiter, String venus, String saturn) {
        this.planet = planet;
        this.sun = sun;
        this.moon = moon;
        this.mars = mars;
        this.mercury = mercury;
        this.jupiter = jupiter;
        this.venus = venus;
        this.saturn = saturn;
    }

    /**
     * All eight fields start as null.
     */
    public Maitri() {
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

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight strings in declaration order. The Parcel constructor must read exactly
        // eight in the same order, or every later field shifts.
        dest.writeString(this.planet);
        dest.writeString(this.sun);
        dest.writeString(this.moon);
        dest.writeString(this.mars);
        dest.writeString(this.mercury);
        dest.writeString(this.jupiter);
        dest.writeString(this.venus);
        dest.writeString(this.saturn);
    }

    /**
     * Reads back in write order. A null written for any field returns as null.
     */
    protected Maitri(Parcel in) {
        this.planet = in.readString();
        this.sun = in.readString();
        this.moon = in.readString();
        this.mars = in.readString();
        this.mercury = in.readString();
        this.jupiter = in.readString();
        this.venus = in.readString();
        this.saturn = in.readString();
    }

    /**
     * The framework locates this public static field by name when unmarshalling a Maitri or an
     * array of them.
     */
    public static final Parcelable.Creator<Maitri> CREATOR = new Parcelable.Creator<Maitri>() {
        @Override
        public Maitri createFromParcel(Parcel source) {
            return new Maitri(source);
        }

        @Override
        public Maitri[] newArray(int size) {
            // Returns a null-filled array of the requested size.
            return new Maitri[size];
        }
    };
}
