/*
 * Holds one saved record: an int kundliNo; userName, userDOB, userTOB, userPOB, gender, longitude,
 * latitude and gmt as strings; and an int searchValue. Coordinates and gmt are kept as text, so
 * any arithmetic on them needs parsing by the caller. The record is Parcelable. writeToParcel and
 * the Parcel constructor use the same order as the ten-argument constructor.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Kundli implements Parcelable {
    private int kundliNo;
    private String userName, userDOB, userTOB, userPOB, gender, longitude, latitude, gmt;
    private int searchValue;

    public int getKundliNo() {
        return kundliNo;
    }

    public void setKundliNo(int kundliNo) {
        this.kundliNo = kundliNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserDOB() {
        return userDOB;
    }

    public void setUserDOB(String userDOB) {
        this.userDOB = userDOB;
    }

    public String getUserTOB() {
        return userTOB;
    }

    public void setUserTOB(String userTOB) {
        this.userTOB = userTOB;
    }

    public String getUserPOB() {
        return userPOB;
    }

    public void setUserPOB(String userPOB) {
        this.userPOB = userPOB;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Longitude is stored exactly as given, with no range or format check. Both "77.2" and "abc"
     * would be accepted.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getGmt() {
        return gmt;
    }

    public void setGmt(String gmt) {
        this.gmt = gmt;
    }

    public int getSearchValue() {
        return searchValue;
    }

    /**
     * searchValue is a plain int with no bounds check, so any value, negative ones included, is
     * kept as is.
     */
    public void setSearchValue(int searchValue) {
        this.searchValue = searchValue;
    }

    /**
     * Ten positional parameters: an int first, eight strings, then an int last. This is the same
     * order used when parcelling.
     */
    public Kundli(int kundliNo, String userName, String userDOB, String userTOB, String userPOB, String gender, String longitude, String latitude, String gmt, int searchValue) {
        this.kundliNo = kundliNo;
        this.userName = userName;
        this.userDOB = userDOB;
        this.userTOB = userTOB;
        this.userPOB = userPOB;
        this.gender = gender;
        this.longitude = longitude;
        this.latitude = latitude;
        this.gmt = gmt;
        this.searchValue = searchValue;
    }

    /**
     * Both ints default to 0 and all eight strings to null. So a kundliNo of 0 cannot tell an
     * unset record from one numbered 0.
     */
    public Kundli() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is int, eight strings, int. The Parcel constructor reads the same sequence.
        // Any mismatch would misalign everything after it, for example making the trailing readInt
        // consume bytes that belong to a string.
        dest.writeInt(this.kundliNo);
        dest.writeString(this.userName);
        dest.writeString(this.userDOB);
        dest.writeString(this.userTOB);
        dest.writeString(this.userPOB);
        dest.writeString(this.gender);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.gmt);
        dest.writeInt(this.searchValue);
    }

    /**
     * Mirror of writeToParcel. It reads the two ints and the eight strings in the exact positions
     * they were written.
     */
    protected Kundli(Parcel in) {
        this.kundliNo = in.readInt();
        this.userName = in.readString();
        this.userDOB = in.readString();
        this.userTOB = in.readString();
        this.userPOB = in.readString();
        this.gender = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.gmt = in.readString();
        this.searchValue = in.readInt();
    }

    /**
     * The framework reads this field by name to unmarshal Kundli objects and arrays.
     */
    public static final Parcelable.Creator<Kundli> CREATOR = new Parcelable.Creator<Kundli>() {
        @Override
        public Kundli createFromParcel(Parcel source) {
            return new Kundli(source);
        }

        @Override
        public Kundli[] newArray(int size) {
            return new Kundli[size];
        }
    };
}
