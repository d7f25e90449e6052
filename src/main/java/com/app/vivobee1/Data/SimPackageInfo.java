package com.app.vivobee1.Data;

/**
 * One usage row (basic plan, add-ons or rewards) of a MemberPackageInfo: what is left of the
 * total, the expiry date as sent by the server and the colour resource of its marker.
 */
public class SimPackageInfo {
    private int id;
    private String name;
    private String date;
    private float leave;
    private float total;
    private int color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getLeave() {
        return leave;
    }

    public void setLeave(float leave) {
        this.leave = leave;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
