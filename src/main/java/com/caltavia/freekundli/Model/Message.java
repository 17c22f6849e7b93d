package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push message: its type, its data (text or a link), its time ("yyyy-MM-dd HH:mm:ss", IST) and
 * its action ("toapp" or "towwebview"). Parcelable so it can ride in an Intent extra.
 */
public class Message implements Parcelable {
    private String type, data, timings, action;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTimings() {
        return timings;
    }

    public void setTimings(String timings) {
        this.timings = timings;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Message() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four Strings; the Parcel constructor reads them back in the same order.
        dest.writeString(this.type);
        dest.writeString(this.data);
        dest.writeString(this.timings);
        dest.writeString(this.action);
    }

    protected Message(Parcel in) {
        this.type = in.readString();
        this.data = in.readString();
        this.timings = in.readString();
        this.action = in.readString();
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
