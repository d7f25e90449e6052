/*
 * Mutable holder for one top-up entry: two int fields, two text fields, an int isEnabled value and
 * two colour strings. Values arrive either all at once through the seven-argument constructor or
 * one at a time through the setters, and are read back through the getters. The class does no
 * checks or conversions of its own.
 */
package com.app.vivobee1.Data;

public class TopUpModel {

    int titleId;
    int drabaleid;
    String suntitle;
    String subtext;
    int isEnabled;
    String subtextColor;

    public String getSubtextColor() {
        return subtextColor;
    }

    public void setSubtextColor(String subtextColor) {
        this.subtextColor = subtextColor;
    }

    public String getSubttitleColor() {
        return subttitleColor;
    }

    public void setSubttitleColor(String subttitleColor) {
        this.subttitleColor = subttitleColor;
    }

    String subttitleColor;

    /**
     * Leaves every int at 0 and every String at null until the setters fill them.
     */
    public TopUpModel() {

    }

    /**
     * Arguments are assigned in declaration order, with the two colour strings last: subtextColor
     * before subttitleColor.
     */
    public TopUpModel(int titleId, int drabaleid, String suntitle, String subtext, int isEnabled, String subtextColor, String subttitleColor) {
        this.titleId = titleId;
        this.drabaleid = drabaleid;
        this.suntitle = suntitle;
        this.subtext = subtext;
        this.isEnabled = isEnabled;
        this.subtextColor = subtextColor;
        this.subttitleColor = subttitleColor;

    }


    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getDrabaleid() {
        return drabaleid;
    }

    public void setDrabaleid(int drabaleid) {
        this.drabaleid = drabaleid;
    }

    public String getSuntitle() {
        return suntitle;
    }

    public void setSuntitle(String suntitle) {
        this.suntitle = suntitle;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }


    public int getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }
}
