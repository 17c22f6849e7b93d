/*
 * Holds one activity-visit record (an int id, name, time and date strings, and an int value) and
 * makes it Parcelable. An instance is filled by setters after the no-argument constructor, or
 * rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityVisit implements Parcelable {
    private int activityId;
    private String activityName, visitTime, visitDate;
    private int visitValue;

    public int getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public int getVisitValue() {
        return visitValue;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public void setVisitValue(int visitValue) {
        this.visitValue = visitValue;
    }

    /**
     * After this constructor the two ints are 0 and the three strings are null until the setters
     * run.
     */
    public ActivityVisit() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, three strings, int. The Parcel constructor reads in exactly this
        // order, so adding or reordering a field means changing both places together.
        dest.writeInt(this.activityId);
        dest.writeString(this.activityName);
        dest.writeString(this.visitTime);
        dest.writeString(this.visitDate);
        dest.writeInt(this.visitValue);
    }

    /**
     * Rebuilds an instance from a Parcel that writeToParcel filled. A string written as null comes
     * back as null.
     */
    protected ActivityVisit(Parcel in) {
        this.activityId = in.readInt();
        this.activityName = in.readString();
        this.visitTime = in.readString();
        this.visitDate = in.readString();
        this.visitValue = in.readInt();
    }

    /**
     * The framework looks up this public static field by name when unmarshalling, so its name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<ActivityVisit> CREATOR = new Parcelable.Creator<ActivityVisit>() {
        @Override
        public ActivityVisit createFromParcel(Parcel source) {
            return new ActivityVisit(source);
        }

        @Override
        public ActivityVisit[] newArray(int size) {
            return new ActivityVisit[size];
        }
    };
}
