package com.caltavia.freekundli.App;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one typeface, loaded from the assets, on every TextView (buttons and edit texts included)
 * under a view group. A bold or italic style already set on a view is kept.
 */
public class FontChangeCrawler {

    private Typeface typeface;

    public FontChangeCrawler(AssetManager assets, String assetPath) {
        this.typeface = Typeface.createFromAsset(assets, assetPath);
    }

    public void replaceFonts(ViewGroup viewTree) {
        View child;
        for (int i = 0; i < viewTree.getChildCount(); ++i) {
            child = viewTree.getChildAt(i);
            if (child instanceof ViewGroup) {
                // recursive call
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                Typeface old = textView.getTypeface();
                textView.setTypeface(typeface, old != null ? old.getStyle() : Typeface.NORMAL);
            }
        }
    }
}
