/*
 * Holds a planet name with from and to strings and makes it Parcelable, both on its own and as an
 * element of the typed list inside VimAntrDasha. Its write and read methods use one fixed order:
 * planet, from, to.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class VimDasha implements Parcelable {

    private String planet;
    private String from;
    private String to;
    public String getPlanet() {
        return planet;
    }

    public void setPlanet(String planet) {
        this.planet = planet;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }


    public VimDasha(String planet, String from, String to) {
        this.planet = planet;
        this.from = from;
        this.to = to;
    }

    public VimDasha(){

    }

    /**
     * VimAntrDasha passes this creator to createTypedArrayList, so it must stay public and static
     * and must keep reading the three strings that writeToParcel writes.
     */
    public static final Creator<VimDasha> CREATOR = new Creator<VimDasha>() {
        @Override
        public VimDasha createFromParcel(Parcel in) {
            return new VimDasha(in);
        }

        @Override
        public VimDasha[] newArray(int size) {
            return new VimDasha[size];
        }
    };



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planet);
        dest.writeString(from);
        dest.writeString(to);
    }

    protected VimDasha(Parcel in) {
        planet = in.readString();
        from = in.readString();
        to = in.readString();
    }
}
