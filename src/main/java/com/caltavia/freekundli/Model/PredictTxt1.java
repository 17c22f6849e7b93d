/*
 * Wraps a single predictText string so it can be passed through a Parcel. CREATOR rebuilds it from
 * the one string written.
 */
package com.caltavia.freekundli.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PredictTxt1 implements Parcelable {
    private String predictText;

    public String getPredictText() {
        return predictText;
    }

    public void setPredictText(String predictText) {
        this.predictText = predictText;
    }

    public PredictTxt1(String predictText) {
        this.predictText = predictText;
    }

    /**
     * predictText stays null until set.
     */
    public PredictTxt1() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string. The Parcel constructor reads exactly one back.
        dest.writeString(this.predictText);
    }

    protected PredictTxt1(Parcel in) {
        this.predictText = in.readString();
    }

    /**
     * The framework uses this field to unmarshal single instances and arrays.
     */
    public static final Parcelable.Creator<PredictTxt1> CREATOR = new Parcelable.Creator<PredictTxt1>() {
        @Override
        public PredictTxt1 createFromParcel(Parcel source) {
            return new PredictTxt1(source);
        }

        @Override
        public PredictTxt1[] newArray(int size) {
            return new PredictTxt1[size];
        }
    };
}
