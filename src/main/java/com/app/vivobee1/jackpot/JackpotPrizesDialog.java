/*
 * Dialog that fills most of the screen and shows a jackpot's prizes: one grand prize in fixed
 * views at the top, and every other prize as an inflated row in llOhter. The constructor sizes it
 * to the screen less 40dp and the status bar. additem routes each PrizesInfo by its isGrandPrize
 * flag, and setPrizeImage loads each icon from its URL or falls back to a bundled image.
 */
package com.app.vivobee1.jackpot;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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

import pp.library.GlideApp;

public class JackpotPrizesDialog extends Dialog {
    private TextView tvTerms;
    private LayoutInflater layoutInflater;
    private LinearLayout llOhter;
    private ImageView imgvGrand;
    private TextView tvGrand;

    public JackpotPrizesDialog(Context context) {
        this(context, R.style.PPLoadingDialog);
    }

    public JackpotPrizesDialog(Context context, int themeResId) {
        super(context, themeResId);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float fDpi = dm.density;
        //获取状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.jackpot_pop_prozes, null);
        int dialogWidth = (int) (dm.widthPixels - (40f * fDpi));
        int dialogHeight = dm.heightPixels - statusBarHeight - (int) (40f * fDpi);
        setContentView(view, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
        ImageView imageClose = (ImageView) view.findViewById(R.id.imgvClose);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JackpotPrizesDialog.this.dismiss();
            }
        });
        imgvGrand = view.findViewById(R.id.imgvGrand);
        tvGrand = view.findViewById(R.id.tvGrand);
        tvTerms = view.findViewById(R.id.tvTerms);
        llOhter = view.findViewById(R.id.llOhter);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Rows are appended without clearing llOhter, and a null list leaves the dialog unchanged.
     */
    public void additem(ArrayList<PrizesInfo> list) {
        if (list == null) {
            return;
        }
        // Holds the bottom view of the most recently added ordinary row; it stays null when the
        // list is empty or has only grand prizes, and then nothing is hidden.
        LinearLayout llbottom =null;
        for (int i = 0; i < list.size(); i++) {
            PrizesInfo info = list.get(i);
            // If more than one entry is a grand prize, the later one overwrites the image and text
            // set by the earlier one.
            if (info.isGrandPrize) {
                String icon = info.icon;
                setPrizeImage(imgvGrand, icon);
                tvGrand.setText(info.text);
            } else {
                View v = layoutInflater.inflate(R.layout.jackpot_pop_prozes_item, llOhter, false);
                v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llOhter.addView(v);
                // All three image slots in a row get the same icon.
                ImageView imageView = (ImageView) v.findViewById(R.id.imgvItem1);
                String icon = info.icon;
                setPrizeImage(imageView, icon);
                imageView = (ImageView) v.findViewById(R.id.imgvItem2);
                setPrizeImage(imageView, icon);
                imageView = (ImageView) v.findViewById(R.id.imgvItem3);
                setPrizeImage(imageView, icon);
                TextView tvItem = v.findViewById(R.id.tvItem);
                tvItem.setText(info.text);
                // Only the last ordinary row's bottom view survives the loop; for [A, grand G, B],
                // B's row has its bottom hidden while A's stays visible.
                llbottom=v.findViewById(R.id.llbottom);
            }
        }
        // hide the bottom part of the last item
        if (llbottom != null) {
            llbottom.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty URL shows the bundled bee image directly; otherwise Glide loads the URL and
     * shows that same image as a placeholder until the load completes.
     */
    private void setPrizeImage(ImageView iv, String sImageUrl) {
        if (TextUtils.isEmpty(sImageUrl)) {
            iv.setImageResource(R.mipmap.beequeen);
        } else {
            GlideApp.with(iv.getContext()).load(sImageUrl).placeholder(R.mipmap.beequeen).into(iv);
        }
    }

    /**
     * Gson maps the product name, image URL, grand-prize flag and description keys onto these
     * fields; additem reads icon, isGrandPrize and text.
     */
    public static class PrizesInfo {
        @SerializedName("ProductName")
        public String name;
        @SerializedName("ProductImageURL")
        public String icon;
        @SerializedName("IsGrandPrize")
        public boolean isGrandPrize;
        @SerializedName("ProductDescription")
        public String text;
    }
}
