/*
 * Groups a planet name and a from/to pair with a nested list of VimDasha entries and makes the
 * whole structure Parcelable. writeToParcel writes the three strings and then the list, and the
 * Parcel constructor reads them in that order, rebuilding each nested entry through
 * VimDasha.CREATOR.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VimAntrDasha implements Parcelable {

    private String planet;
    private String from;
    private String to;
    private List<VimDasha> vimDashaList;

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

    /**
     * Returns the stored list itself, so changes the caller makes are visible in this object.
     */
    public List<VimDasha> getVimDashaList() {
        return vimDashaList;
    }

    public void setVimDashaList(List<VimDasha> vimDashaList) {
        this.vimDashaList = vimDashaList;
    }


    public VimAntrDasha(String planet, String from, String to, List<VimDasha> vimDashaList) {
        this.planet = planet;
        this.from = from;
        this.to = to;
        this.vimDashaList = vimDashaList;
    }

    public VimAntrDasha(){

    }






    public static final Creator<VimAntrDasha> CREATOR = new Creator<VimAntrDasha>() {
        @Override
        public VimAntrDasha createFromParcel(Parcel in) {
            return new VimAntrDasha(in);
        }

        @Override
        public VimAntrDasha[] newArray(int size) {
            return new VimAntrDasha[size];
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
        // A null list is recorded as null; otherwise each element is written through
        // VimDasha.writeToParcel without a class name, so the list must hold only VimDasha
        // entries.
        dest.writeTypedList(vimDashaList);
    }

    protected VimAntrDasha(Parcel in) {
        planet = in.readString();
        from = in.readString();
        to = in.readString();
        // Builds a new ArrayList, or null if null was written, so the receiver never shares the
        // sender's list.
        vimDashaList = in.createTypedArrayList(VimDasha.CREATOR);
    }
}
