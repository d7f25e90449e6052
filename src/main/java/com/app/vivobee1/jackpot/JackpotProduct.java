package com.app.vivobee1.jackpot;

/**
 * A card of the reels: its picture and the RouteTo of the prizes it stands for (the
 * WinRetInfo.ROUTETO_ values).
 */
public class JackpotProduct extends JackpotScrollAdapter.JackpotItem {
    public JackpotProduct(int res, String routeTo) {
        this.res = res;
        this.routeTo = routeTo;
    }

    public int getiRes() {
        return res;
    }

    public String getRouteTo() {
        return routeTo;
    }
}
