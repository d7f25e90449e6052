/*
 * Call log entry stored through LitePal, since it extends DataSupport, holding a name, number,
 * time, and missed and incoming flags. getTempCallHistory builds sample entries in memory without
 * saving them.
 */
package com.app.vivobee1.Data;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

import pp.library.DateTime.DateTime;

public class CallHistory extends DataSupport {
    private String name;
    private String number;
    private boolean missedCall;
    private long time;
    private boolean isIcomingCall;


    /**
     * Creates 20 entries whose times start now and step 8 hours (28,800,000 ms) each; the int
     * product peaks at 547,200,000 for i = 19, inside int range. Every third entry (i = 0, 3, ...,
     * 18) is missed, seven in all, and the incoming flag stays false.
     */
    public static ArrayList getTempCallHistory() {
        ArrayList callHistories = new ArrayList();
        int count = 20;
        long currentTime = DateTime.now();
        for (int i = 0; i < count; i++) {
            CallHistory callHistory = new CallHistory();
            callHistory.name = "Test" + i;
            callHistory.number = "+658888888" + i;
            callHistory.time = currentTime + i * 3600 * 8 * 1000;
            callHistory.missedCall = i % 3 == 0;
            callHistories.add(callHistory);
        }
        return callHistories;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isMissedCall() {
        return missedCall;
    }

    public void setMissedCall(boolean missedCall) {
        this.missedCall = missedCall;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isIcomingCall() {
        return isIcomingCall;
    }

    public void setIcomingCall(boolean icomingCall) {
        isIcomingCall = icomingCall;
    }
}
