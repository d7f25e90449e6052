/*
 * Base activity for overseas top-up screens that asks the user to pick a voucher for the current
 * product type. checkAndSelectVoucher stores the type and a callback, then requestVoucherList
 * fetches that type's vouchers and shows loading while the request runs. On a reply,
 * showSelectVoucher either reports that there are none or opens a dialog listing them. Yes passes
 * the highlighted OverseaVoucher to the callback, No passes null, and request errors go to the
 * callback's onError. The type string also picks the card image drawn in each row.
 */
package com.app.vivobee1.Oversea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.OverseaVoucher;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;
import pp.library.NormalAdapter;

public class OverseaBasicActivity extends BasicActivity {


    /**
     * Type strings are sent as-is in the voucher request; only TYPE_AIRTIME, TYPE_DATA_TOPUP and
     * TYPE_SERVICES get their own row image, and all others fall back to the IDD card.
     */
    public static final String TYPE_AIRTIME = "OverseasAirtime"; //International airtime top up
    public static final String TYPE_DATA_TOPUP = "OverseasData"; // Data bundle top up
    public static final String TYPE_BEE_COMBO = "MVNOBeeCombo"; // Bee Combo
    public static final String TYPE_SERVICES = "OverseasServices";


    public static final String TYPE_IDD = "IddPackage"; //國際打

    public static final String TYPE_MVNO_BANGLADESH = "MVNOBangladesh"; // MVNO 孟加拉 Bangladesh
    public static final String TYPE_MVNO_CHINA = "MVNOChina"; // MVNO 中國 China
    public static final String TYPE_MVNO_DATA = "MVNOData"; // MVNO 全球數據 Global Data
    public static final String TYPE_MVNO_FB = "MVNOFB"; // MVNO Face book
    public static final String TYPE_MVNO_IDD = "MVNOIDD"; // MVNO 國際打 IDD
    public static final String TYPE_MVNO_IMO = "MVNOIMO"; // MVNO IMO Credit
    public static final String TYPE_MVNO_INDMY = "MVNOINDMY";
    public static final String TYPE_MVNO_MEMBERSHIP = "MVNOMembership"; // MVNO Membership
    public static final String TYPE_MVNO_SMS = "MVNOSMS"; // MVNO SMS
    public static final String TYPE_MVNO_TALKTIME = "MVNOLocalTalktime"; // MVNO 本地月通話增值 Local Talktime
    public static final String TYPE_MVNO_WHATSAPP  = "MVNOWhatsapp"; // MVNO WHATSAPP

    public static final int FLAG_HOT = 1;
    public static final int FLAG_PROMO = 2;
    public static final int FLAG_NEW = 0;
    public static final int FLAG_NORMAL = 3;

    public static final int TYPE_COUNTRY = 0;
    public static final int TYPE_INTERNATIONAL = 1;
    public static final int TYPE_LOCAL = 2;


    /**
     * Set by checkAndSelectVoucher and read later by the network reply and dialog handlers, so a
     * second call before the first finishes redirects both replies to the newer callback.
     */
    private NormalCallback callback;
    private String overseaType;
    private OnVoucherDataListen onVoucherDataListen;
    private VoucherAdapter voucherAdapter;

    public void setOverseaType(String type)
    {
        this.overseaType = type;
    }

    public String getOverseaType()
    {
        return overseaType;
    }

    public void checkAndSelectVoucher(String type, NormalCallback callback) {
        setOverseaType(type);
        this.callback = callback;
        requestVoucherList();
    }

    /**
     * Reuses the type from an earlier setOverseaType or checkAndSelectVoucher call.
     */
    public void checkAndSelectVoucher(NormalCallback callback) {
        checkAndSelectVoucher(getOverseaType(), callback);
    }


    public boolean requestVoucherList() {
        // Loading is shown only when Network reports the request was sent; on false the caller
        // just gets false back.
        boolean isSend = Network.getInstance().requestVoucherList(this, getOverseaType(), new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                // The reply is treated as a list of OverseaVoucher, which getView casts each item
                // to.
                showSelectVoucher((ArrayList)object);
            }

            @Override
            public void onError(String code, String errorMsg) {
                hideLoading();
                callback.onError(code, errorMsg);
            }
        });

        if(isSend)
            showLoading();

        return isSend;

    }

    void showSelectVoucher(ArrayList voucherList)
    {
        // For an empty list, a registered OnVoucherDataListen takes over and the callback is not
        // called at all; otherwise the callback gets null, the same as pressing No.
        if(voucherList.size()==0)
        {
            if(onVoucherDataListen != null)
                onVoucherDataListen.hasNoVoucherData();
            else
                callback.onSuccess(null);
            return;
        }

        PPDialog ppDialog = getConfirm(getString(R.string.STR_SELECT_VOUCHER), null, new PPDialogManager.OnConfirmListener() {
            @Override
            public boolean onConfirm() {
                // selectIndex starts at 0, so pressing Yes without tapping a row returns the first
                // voucher.
                callback.onSuccess(voucherAdapter.getItem(voucherAdapter.getSelectIndex()));
                return true;
            }

            @Override
            public boolean onCancel() {
                callback.onSuccess(null);
                return true;
            }
        });

        ppDialog.button(R.string.STR_YES, R.string.STR_NO);
        ppDialog.content(-1);
        ppDialog.customView(R.layout.layout_oversea_voucher);
        LinearLayout linearLayout = ppDialog.getContentView();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // Weight 1 lets the custom content take the dialog's spare height; the cast assumes the
        // content view's parent is a LinearLayout.
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);

        ListView listView = (ListView)ppDialog.getContentView().findViewById(R.id.listView);
        // Kept in a field so onConfirm can read the selection from the adapter of the dialog now
        // shown.
        voucherAdapter = new VoucherAdapter(this, voucherList);
        listView.setAdapter(voucherAdapter);
        listView.setOnItemClickListener(voucherAdapter);
        ppDialog.show();
    }


    class VoucherAdapter extends NormalAdapter implements AdapterView.OnItemClickListener{

        int selectIndex = 0;

        public VoucherAdapter(Context context, ArrayList list) {
            super(context, list);
        }

        public void setSelectIndex(int index)  { selectIndex = index; }
        public int getSelectIndex() {
            return selectIndex;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the row already selected does nothing; any other tap moves the selection and
            // redraws so only that row shows the filled tick.
            if(position == getSelectIndex()) return;
            setSelectIndex(position);
            notifyDataSetChanged();
        }

        private int getImageRes()
        {
            // A string switch on a null type throws NullPointerException, so a type must be set
            // before any row is drawn.
            switch (getOverseaType())
            {
                case TYPE_AIRTIME: return R.mipmap.card_oversea_topup;
                case TYPE_DATA_TOPUP: return R.mipmap.card_databundle;
                case TYPE_SERVICES: return R.mipmap.card_oversea_services;
                default: return R.mipmap.card_iddcalls;
            }
        }

        private boolean isCurrent(int position)
        {
            return position == selectIndex;
        }

        private int getTickImageRes(int position)
        {
            if(isCurrent(position)) return R.mipmap.ficon_tick;

            return R.mipmap.ficon_tickcircle;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No holder is cached, so the three views are looked up on every call, including for
            // recycled rows.
            if(convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_voucher_item, parent, false);

            ImageView ivSelect = (ImageView)convertView.findViewById(R.id.ivSelect);
            ImageView ivVoucher = (ImageView)convertView.findViewById(R.id.ivVoucher);
            TextView tvText = (TextView)convertView.findViewById(R.id.tvText);

            ivVoucher.setImageResource(getImageRes());
            OverseaVoucher overseaVoucher = (OverseaVoucher) getItem(position);
            tvText.setText(overseaVoucher.getVoucherName());
            ivSelect.setTag(position);
            ivSelect.setImageResource(getTickImageRes(position));
            return convertView;
        }
    }


    /**
     * Lets a screen handle the no-vouchers case itself instead of receiving onSuccess(null).
     */
    public interface OnVoucherDataListen {
        public void hasNoVoucherData();
    }

    public void setOnVoucherDataListen(OnVoucherDataListen listener)
    {
        onVoucherDataListen = listener;
    }
}
