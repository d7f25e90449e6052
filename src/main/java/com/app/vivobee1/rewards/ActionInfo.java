/*
 * A plain holder for two parallel sets of int values, suffixed 1 and 2, each with an icon, text,
 * id and background. Every field is reached through a getter and a setter that do no checks. Every
 * field is 0 until it is set, and the class enforces no link between the two sets.
 */
package com.app.vivobee1.rewards;

public class ActionInfo
{
    private int resIcon1;
    private int resText1;
    private int resIcon2;
    private int resText2;

    /**
     * These are stored apart from the icon and text values; setting one of them changes nothing
     * else.
     */
    private int resId1;
    private int resId2;

    private int resBackgroud1;
    private int resBackgroud2;

    public int getResIcon1() {
        return resIcon1;
    }

    public void setResIcon1(int resIcon1) {
        this.resIcon1 = resIcon1;
    }

    public int getResText1() {
        return resText1;
    }

    public void setResText1(int resText1) {
        this.resText1 = resText1;
    }

    public int getResIcon2() {
        return resIcon2;
    }

    public void setResIcon2(int resIcon2) {
        this.resIcon2 = resIcon2;
    }

    public int getResText2() {
        return resText2;
    }

    public void setResText2(int resText2) {
        this.resText2 = resText2;
    }

    public int getResId1() {
        return resId1;
    }

    public void setResId1(int resId1) {
        this.resId1 = resId1;
    }

    public int getResId2() {
        return resId2;
    }

    public void setResId2(int resId2) {
        this.resId2 = resId2;
    }

    public int getResBackgroud1() {
        return resBackgroud1;
    }

    public void setResBackgroud1(int resBackgroud1) {
        this.resBackgroud1 = resBackgroud1;
    }

    public int getResBackgroud2() {
        return resBackgroud2;
    }

    public void setResBackgroud2(int resBackgroud2) {
        this.resBackgroud2 = resBackgroud2;
    }
}
