// Stand-in for Google Mobile Ads' banner AdView, written for this project: an empty View that
// shows no ads. The layout attributes ads:adSize and ads:adUnitId are not read.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads nothing: no banner is ever shown. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Takes no room unless the layout gives it an exact size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
