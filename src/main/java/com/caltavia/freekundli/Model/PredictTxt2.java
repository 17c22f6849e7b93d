/*
 * Holds five text fields for one prediction entry and lets Android flatten it into a Parcel.
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must change together.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PredictTxt2 implements Parcelable {

    private String title;
    private String present;
    private String reason;
    private String percentage;
    private String note;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public PredictTxt2(String title, String present, String reason, String percentage, String note) {
        this.title = title;
        this.present = present;
        this.reason = reason;
        this.percentage = percentage;
        this.note = note;
    }

    /**
     * Leaves every field null until the setters run; a null field still survives a parcel round
     * trip because writeString and readString carry null.
     */
    public PredictTxt2(){

    }




    /**
     * Android looks up this static field by name to rebuild instances; newArray serves typed-array
     * reads.
     */
    public static final Creator<PredictTxt2> CREATOR = new Creator<PredictTxt2>() {
        @Override
        public PredictTxt2 createFromParcel(Parcel in) {
            return new PredictTxt2(in);
        }

        @Override
        public PredictTxt2[] newArray(int size) {
            return new PredictTxt2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(present);
        dest.writeString(reason);
        dest.writeString(percentage);
        dest.writeString(note);
    }

    /**
     * Reads strings by position, so a new field must go at the same position here and in
     * writeToParcel, or every later field shifts into the wrong slot.
     */
    protected PredictTxt2(Parcel in) {
        title = in.readString();
        present = in.readString();
        reason = in.readString();
        percentage = in.readString();
        note = in.readString();
    }
}
