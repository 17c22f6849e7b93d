// Stand-in for MPAndroidChart 2.x's Legend, written for this project: it holds whether a legend
// is wanted; the plain bar chart draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
