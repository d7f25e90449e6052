/*
 * Dialog that fills most of the screen and lists spin-earning rules as numbered sections, each
 * followed by zero or more tables that each sit in their own RecyclerView. The constructor
 * inflates the fixed layout and sizes it once. showItem then walks a list of GetSpinsHeadInfo,
 * appending into llOhter a header view for each entry and a table view for each non-empty
 * GetSpinsTableInfo. Before a table is shown, its heading pair is prepended to its own row list,
 * and a flag on the table object keeps that from happening twice.
 */
package com.app.vivobee1.jackpot;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivobee1.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JackpotGetSpinsDialog extends Dialog {
    private TextView tvTerms;
    /**
     * Screen density, kept for the dp-to-pixel math in showItem.
     */
    private float fDpi;
    private LayoutInflater layoutInflater;
    private LinearLayout llOhter;
    private Context context;
    public JackpotGetSpinsDialog(Context context) {
        this(context, R.style.PPLoadingDialog);
    }

    public JackpotGetSpinsDialog(Context context, int themeResId) {
        super(context, themeResId);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        fDpi = dm.density;
        //获取状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays -1 when the platform exposes no status bar height dimension, and is then used as
        // is in the height calculation.
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.jackpot_pop_get_spins, null);
        // Width is the screen less 40dp, and height is the screen less the status bar and 40dp; at
        // density 2.0 on a 1080x1920 screen with a 48px bar, that gives 1000 by 1792.
        int dialogWidth = (int) (dm.widthPixels - (40f * fDpi));
        int dialogHeight = dm.heightPixels - statusBarHeight - (int) (40f * fDpi);
        setContentView(view, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
        ImageView imageClose = (ImageView) view.findViewById(R.id.imgvClose);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JackpotGetSpinsDialog.this.dismiss();
            }
        });
        tvTerms = view.findViewById(R.id.tvTerms);
        llOhter = view.findViewById(R.id.llOhter);
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }




    /**
     * Appends to llOhter without removing earlier children, so calling it twice shows the sections
     * twice; a null list changes nothing.
     */
    public void showItem(ArrayList<GetSpinsHeadInfo> list ){
        if (list==null){
            return ;
        }

        // Divider thickness is one pixel per whole unit of density, clamped to at least 1: density
        // 0.75 truncates to 0 and becomes 1, and density 2.75 gives 2.
        int lineWidth = 1 * (int) fDpi;
        int lineColor = context.getResources().getColor(R.color.colorRewardsLine);
        if (lineWidth < 1) {
            lineWidth = 1;
        }
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        llp1.setMargins(0,(int)(10f*fDpi),0,(int)(10f*fDpi));
        for (int i=0;i<list.size();i++){
            GetSpinsHeadInfo info=list.get(i);
            View v = layoutInflater.inflate(R.layout.jackpot_pop_get_spins_head, llOhter, false);
            v.setLayoutParams(llp);
            llOhter.addView(v);
            TextView tvNum=v.findViewById(R.id.tvNumber);
            // Section numbers are the 1-based positions in the list.
            tvNum.setText(String.valueOf(i+1));
            TextView tvName=v.findViewById(R.id.tvGetSpinsTitle);
            tvName.setText(info.sTitle);
            // A section with no tables still shows its numbered header.
            if (info.lsTabSpin==null){
                continue;
            }
            for (int j=0;j<info.lsTabSpin.size();j++){
                GetSpinsTableInfo table=info.lsTabSpin.get(j);
                // Tables with a null or empty row list are skipped entirely, so they never receive
                // a header row either.
                if (table.lsGetSpin==null||table.lsGetSpin.size()<1){
                    continue;
                }
                // the table's header row is inserted once
                if (!table.bAddHead){
                    // This mutates the caller's row list at index 0 using tabAmount and tabSpin;
                    // because bAddHead is stored on the same object, passing the same data again
                    // leaves the list as it is.
                    table.lsGetSpin.add(0,new GetSpinInfo(table.tabAmount,table.tabSpin));
                    table.bAddHead=true;
                }
                RecyclerView rv=(RecyclerView)
                        layoutInflater.inflate(R.layout.jackpot_pop_get_spins_table, llOhter, false);
                rv.setLayoutParams(llp1);
                rv.setBackgroundResource(R.drawable.jackpot_get_pin_frame);
                rv.setNestedScrollingEnabled(false);
                llOhter.addView(rv);
                rv.setLayoutManager(new FullyLinearLayoutManager(context));
                rv.addItemDecoration(new RecycleViewDivider(
                        context, LinearLayoutManager.HORIZONTAL, lineWidth, lineColor));
                // The last AdpGetSpin argument is true only for tables under the second section
                // (index 1) and false for every other section.
                if (i==1){
                    rv.setAdapter(new AdpGetSpin(context,table.lsGetSpin,true));
                }else {
                    rv.setAdapter(new AdpGetSpin(context,table.lsGetSpin,false));
                }
            }
        }
    }




    public static class GetSpinsHeadInfo{
        public String sId;
        public String sTitle;
        public ArrayList<GetSpinsTableInfo> lsTabSpin;
    }

    /**
     * bAddHead records whether lsGetSpin already starts with the header pair built from tabAmount
     * and tabSpin.
     */
    public static class GetSpinsTableInfo{
        public String tabAmount;
        public String tabSpin;
        public boolean bAddHead;
        public ArrayList<GetSpinInfo> lsGetSpin;
    }

    /**
     * One table row; toArray returns amount then spin, the same order the two-argument constructor
     * takes them.
     */
    public static class GetSpinInfo{
        public String amount;
        public String spin;
        public GetSpinInfo(){}

        public GetSpinInfo(String amount, String spin) {
            this.spin = spin;
            this.amount = amount;
        }

        public String[] toArray(){
            return new String[]{amount,spin};
        }
    }
    /**
     * Gson maps the Type, AmountRange and NumberOfSpin JSON keys onto these fields.
     */
    public static class EarnSpin {
        @SerializedName("Type")
        public String type;
        @SerializedName("AmountRange")
        public String amount;
        @SerializedName("NumberOfSpin")
        public int spin;
    }
    /**
     * Gson maps the SpinID, BeeCoinsRequired and NumberOfSpin JSON keys onto these fields.
     */
    public static class ConversionSpin {
        @SerializedName("SpinID")
        public int id;
        @SerializedName("BeeCoinsRequired")
        public int beecoins;
        @SerializedName("NumberOfSpin")
        public int spin;
    }
}
