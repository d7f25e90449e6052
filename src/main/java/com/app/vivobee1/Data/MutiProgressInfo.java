/*
 * Pairs one progress segment's remaining amount with the ARGB color it is drawn in.
 */
package com.app.vivobee1.Data;

import com.app.vivo.MyApplication;

public class MutiProgressInfo {
    float leave;
    int color;

    public float getLeave() {
        return leave;
    }

    public void setLeave(float leave) {
        this.leave = leave;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Resolves a color resource id through the application's resources and overwrites any value
     * set by setColor.
     */
    public void setColorByRes(int res){this.color = MyApplication.app().getResources().getColor(res);}
}
