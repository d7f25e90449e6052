/*
 * Loads and shapes the two spin tables for the get-spins dialog. The constructor creates section 0
 * (earn) and section 1 (conversion) with empty table lists. `request` fires both network calls if
 * either section is empty. Each reply, whether data, empty or error, increments `requestCount`,
 * and `loadFinish` calls the caller's `onSuccess(null)` once the count reaches 2. The caller then
 * reads the filled sections through `getList`.
 */
package com.app.vivobee1.jackpot;

import android.content.Context;

import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.Networks.NormalCallback;

public class EarnSpins {
    /**
     * Always two sections in a fixed order; the callbacks address them as index 0 and index 1.
     */
    ArrayList<JackpotGetSpinsDialog.GetSpinsHeadInfo> lsGetSpin = new ArrayList<JackpotGetSpinsDialog.GetSpinsHeadInfo>();
    String strBee = null;
    String strSpin = null;
    String strSpins = null;
    /**
     * Reset by `request`; a value of 2 means both replies have arrived.
     */
    int requestCount = 0;

    private NormalCallback normalCallback = null;
    public EarnSpins(Context context,NormalCallback normalCallback) {
        this.normalCallback = normalCallback;
        // Each label starts with a space so it can be appended directly after a number.
        strBee = " " + context.getApplicationContext().getString(R.string.STR_BEE_COINS);
        strSpins = " " + context.getApplicationContext().getString(R.string.STR_SPINS);
        strSpin = " " + context.getApplicationContext().getString(R.string.STR_SPIN);
        // Index 0 gets title 1 and index 1 gets title 2, matching the indexes the two callbacks
        // fill.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                JackpotGetSpinsDialog.GetSpinsHeadInfo info = new JackpotGetSpinsDialog.GetSpinsHeadInfo();
                info.sTitle = context.getString(R.string.STR_GET_SPIN_TITLE_1);
                info.lsTabSpin = new ArrayList<JackpotGetSpinsDialog.GetSpinsTableInfo>();
                lsGetSpin.add(info);
            } else {
                JackpotGetSpinsDialog.GetSpinsHeadInfo info = new JackpotGetSpinsDialog.GetSpinsHeadInfo();
                info.sTitle = context.getString(R.string.STR_GET_SPIN_TITLE_2);
                info.lsTabSpin = new ArrayList<JackpotGetSpinsDialog.GetSpinsTableInfo>();
                lsGetSpin.add(info);
            }
        }
    }

    public ArrayList<JackpotGetSpinsDialog.GetSpinsHeadInfo> getList() {
        return lsGetSpin;
    }
    public void request(){
        requestCount = 0;
        boolean bState = false;
        for (int i = 0; i < 2; i++) {
            // If either section has no tables, both lists are fetched again; a section whose reply
            // was empty stays empty and triggers a refetch next time.
            if (lsGetSpin.get(i).lsTabSpin == null || lsGetSpin.get(i).lsTabSpin.size() < 1) {
                bState = true;
                break;
            }
        }

        if (bState) {
            requestEarnSpinList(null);
            requestConversionSpinList(null);
        } else {
            // already loaded: report completion right away
            requestCount = 2;
            loadFinish();
        }
    }

    private void requestEarnSpinList(final Context context) {
        Network.getInstance().requestEarnSpinList(new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                // The count rises before any early return, so null or empty replies still count
                // toward the 2 needed.
                requestCount++;

                if (data == null) {
                    loadFinish();
                    return;
                }

                ArrayList<JackpotGetSpinsDialog.EarnSpin> list = (ArrayList<JackpotGetSpinsDialog.EarnSpin>) data;
                int size = list.size();
                if (size < 1) {
                    loadFinish();
                    return;
                }

                JackpotGetSpinsDialog.GetSpinsHeadInfo info = lsGetSpin.get(0);
                // Old tables are cleared before the rebuild so that repeated loads do not
                // duplicate rows.
                info.lsTabSpin.clear();

                JackpotGetSpinsDialog.EarnSpin earnSpin = list.get(0);
                String type = earnSpin.type;
                JackpotGetSpinsDialog.GetSpinsTableInfo tabInfo = new JackpotGetSpinsDialog.GetSpinsTableInfo();
                tabInfo.tabSpin = "No.of Spin";
                tabInfo.tabAmount = type;
                tabInfo.lsGetSpin = new ArrayList<JackpotGetSpinsDialog.GetSpinInfo>();
                info.lsTabSpin.add(tabInfo);

                JackpotGetSpinsDialog.GetSpinInfo sinfo = null;
                for (int i = 0; i < size; i++) {
                    earnSpin = list.get(i);
                    // start a new table whenever the type changes
                    if (!type.equals(earnSpin.type)) {
                        type = earnSpin.type;
                        tabInfo = new JackpotGetSpinsDialog.GetSpinsTableInfo();
                        tabInfo.tabSpin = "No.of Spin";
                        tabInfo.tabAmount = type;
                        tabInfo.lsGetSpin = new ArrayList<JackpotGetSpinsDialog.GetSpinInfo>();
                        info.lsTabSpin.add(tabInfo);
                    }

                    sinfo = new JackpotGetSpinsDialog.GetSpinInfo();
                    sinfo.amount = earnSpin.amount;
                    // Spin 1 takes the singular label, for example "1" + `strSpin`; any other
                    // count, such as 5, takes `strSpins`.
                    if (earnSpin.spin == 1) {
                        sinfo.spin = earnSpin.spin + strSpin;
                    } else {
                        sinfo.spin = earnSpin.spin + strSpins;
                    }
                    tabInfo.lsGetSpin.add(sinfo);
                }

                loadFinish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failed request counts as a reply, so the caller is still notified once both
                // calls have ended.
                requestCount++;
                loadFinish();
            }
        },context);
    }

    private void loadFinish() {
        // Notification happens only when the count is exactly 2 and a callback was given; failures
        // and successes both arrive as `onSuccess(null)`.
        if (requestCount == 2 && normalCallback != null) {
            normalCallback.onSuccess(null);
        }
    }

    private void requestConversionSpinList(final Context context) {

        Network.getInstance().requestConversionSpinList(new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                requestCount++;
                if (data == null) {
                    loadFinish();
                    return;
                }

                ArrayList<JackpotGetSpinsDialog.ConversionSpin> list = (ArrayList<JackpotGetSpinsDialog.ConversionSpin>) data;
                int size = list.size();
                if (size < 1) {
                    loadFinish();
                    return;
                }

                JackpotGetSpinsDialog.GetSpinsHeadInfo info = lsGetSpin.get(1);
                // This section always has a single table holding every conversion entry.
                info.lsTabSpin.clear();
                JackpotGetSpinsDialog.GetSpinsTableInfo tabInfo = new JackpotGetSpinsDialog.GetSpinsTableInfo();
                tabInfo.tabSpin = "No.of Spin";
                tabInfo.tabAmount = "Bee coins required";
                tabInfo.lsGetSpin = new ArrayList<JackpotGetSpinsDialog.GetSpinInfo>();
                info.lsTabSpin.add(tabInfo);

                JackpotGetSpinsDialog.GetSpinInfo sinfo;
                for (int i = 0; i < size; i++) {
                    JackpotGetSpinsDialog.ConversionSpin s = list.get(i);
                    sinfo = new JackpotGetSpinsDialog.GetSpinInfo();
                    // The amount gets the bee-coins label, for example 100 + `strBee`, while the
                    // spin is a plain number with no unit, unlike in the earn table.
                    sinfo.amount = s.beecoins + strBee;
                    sinfo.spin = String.valueOf(s.spin);
                    tabInfo.lsGetSpin.add(sinfo);
                }

                loadFinish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                requestCount++;
                loadFinish();
            }
        },context);
    }
}
