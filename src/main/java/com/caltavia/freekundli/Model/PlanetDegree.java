/*
 * Holds six strings for one planet: planet, rashi, degree, rcv, nakshatra and charan. It makes
 * them Parcelable. Degree is text, so any numeric comparison requires parsing by the caller. The
 * constructor's parameters, writeToParcel and the Parcel constructor share one order.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanetDegree implements Parcelable {
    private String planet;
    private String rashi;
    private String degree;
    private String rcv;
    private String nakshatra;
    private String charan;

    /**
     * Six positional String parameters in the parcel order. Swapping two of them still compiles.
     */
    public PlanetDegree(String planet, String rashi, String degree, String rcv, String nakshatra, String charan) {
        this.planet = planet;
        this.rashi = rashi;
        this.degree = degree;
        this.rcv = rcv;
        this.nakshatra = nakshatra;
        this.charan = charan;
    }

    /**
     * All six fields remain null until set.
     */
    public PlanetDegree() {
    }

    public String getPlanet() {
        return planet;
    }

    public void setPlanet(String planet) {
        this.planet = planet;
    }

    public String getRashi() {
        return rashi;
    }

    public void setRashi(String rashi) {
        this.rashi = rashi;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getRcv() {
        return rcv;
    }

    public void setRcv(String rcv) {
        this.rcv = rcv;
    }

    public String getNakshatra() {
        return nakshatra;
    }

    public void setNakshatra(String nakshatra) {
        this.nakshatra = nakshatra;
    }

    public String getCharan() {
        return charan;
    }

    public void setCharan(String charan) {
        this.charan = charan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the six strings in declaration order. Because they are all Strings, reordering
        // here without changing the Parcel constructor would silently exchange values.
        dest.writeString(this.planet);
        dest.writeString(this.rashi);
        dest.writeString(this.degree);
        dest.writeString(this.rcv);
        dest.writeString(this.nakshatra);
        dest.writeString(this.charan);
    }

    /**
     * Reads the six strings in the order they were written, and nulls come back as null.
     */
    protected PlanetDegree(Parcel in) {
        this.planet = in.readString();
        this.rashi = in.readString();
        this.degree = in.readString();
        this.rcv = in.readString();
        this.nakshatra = in.readString();
        this.charan = in.readString();
    }

    /**
     * The framework reads this field by name to rebuild objects and arrays.
     */
    public static final Parcelable.Creator<PlanetDegree> CREATOR = new Parcelable.Creator<PlanetDegree>() {
        @Override
        public PlanetDegree createFromParcel(Parcel source) {
            return new PlanetDegree(source);
        }

        @Override
        public PlanetDegree[] newArray(int size) {
            return new PlanetDegree[size];
        }
    };
}
