/*
 * Pairs a title string with an int; unlike its sibling models it is not Parcelable, and the
 * no-argument constructor leaves the title null and the int zero.
 */
package com.caltavia.freekundli.Model;

public class TitleIcon {

    private String parentTitle;
    private int parentIcon;


    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public int getParentIcon() {
        return parentIcon;
    }

    public void setParentIcon(int parentIcon) {
        this.parentIcon = parentIcon;
    }

    public TitleIcon(String parentTitle, int parentIcon) {
        this.parentTitle = parentTitle;
        this.parentIcon = parentIcon;
    }

    public TitleIcon(){

    }

}
