/*
 * Pairs an action string with a notification string and makes the pair Parcelable. Both strings
 * are written and read in that order.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifiList implements Parcelable {
    /**
     * These two fields have package-private access, so other classes in this package can read or
     * assign them directly without going through the setters.
     */
    String action;
    String notification;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public NotifiList(String action, String notification) {
        this.action = action;
        this.notification = notification;
    }

    /**
     * Both fields stay null until set.
     */
    public NotifiList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Action is written first. The Parcel constructor depends on this order to read action
        // before notification.
        dest.writeString(this.action);
        dest.writeString(this.notification);
    }

    protected NotifiList(Parcel in) {
        this.action = in.readString();
        this.notification = in.readString();
    }

    /**
     * The framework finds this field by name to rebuild instances.
     */
    public static final Parcelable.Creator<NotifiList> CREATOR = new Parcelable.Creator<NotifiList>() {
        @Override
        public NotifiList createFromParcel(Parcel source) {
            return new NotifiList(source);
        }

        @Override
        public NotifiList[] newArray(int size) {
            return new NotifiList[size];
        }
    };
}
