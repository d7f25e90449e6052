/*
 * Fills a home-screen grid of function tiles from a fixed table of resource IDs, where each row is
 * {title string, icon, subtitle string}. getItems picks one of two tables by a build flag, and
 * getCount, getItem, getItemStringId and getView all go through it, so every call agrees on the
 * same rows. A slot holding -1 makes getView hide that part of the tile. Hiding it also clears
 * content left behind in a recycled view.
 */
package com.app.vivobee1.Main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee.BuildConfig;
import com.app.vivobee1.R;

public class HomeFunctionsGridViewAdapter extends BaseAdapter {

    private Context mContext;

    private GridView gridView;

    /**
     * Rows are in display order. The last row, with all -1, shows as an empty tile because getView
     * makes all three of its views invisible. getItemStringId returns -1 for that position.
     */
    private int[][] items = new int[][] {
            {R.string.STR_SIMCARD_PLAN,     R.mipmap.sicon_membership,  R.string.STR_UP_TO},
            {R.string.STR_SIM_VAS,          R.mipmap.sicon_addons,      R.string.STR_MORE_DATA},

            {R.string.STR_IDD_CALL,         R.mipmap.sicon_iddcall,     R.string.STR_MAKING_IDD},
            {R.string.STR_IDD_CALL_PLAN,    R.mipmap.sicon_iddplan,     R.string.STR_PACKAGE_PLAN},
            {R.string.STR_OVERSEAS_TOP_UP_2_LINE, R.mipmap.sicon_oversea_top_up, R.string.STR_AIRTIME_TOPUP},
            {R.string.STR_OVERSEAS_DATA_2_LINE,   R.mipmap.sicon_overseadata, R.string.STR_DATA_TOPUP},
            {R.string.STR_HOME_SERVICES,    R.mipmap.sicon_payhomebills,R.string.STR_OVERSEARS_SERVICES_SUB},

            {-1,  -1, -1},
    };

    /**
     * Used when BuildConfig.isHideIDDPLan is true. It has four tiles instead of eight, leaving out
     * the SIM plan, SIM add-on, IDD plan and blank rows.
     */
    private int[][] itemsNoIddPlan = new int[][] {

            {R.string.STR_IDD_CALL,         R.mipmap.sicon_iddcall,     R.string.STR_MAKING_IDD},
            {R.string.STR_OVERSEAS_TOP_UP_2_LINE,R.mipmap.sicon_oversea_top_up, R.string.STR_AIRTIME_TOPUP},
            {R.string.STR_OVERSEAS_DATA_2_LINE,  R.mipmap.sicon_overseadata, R.string.STR_DATA_TOPUP},
            {R.string.STR_HOME_SERVICES,    R.mipmap.sicon_payhomebills,R.string.STR_OVERSEARS_SERVICES_SUB},
    };

    /**
     * The grid is kept only for getLayoutParams, which reads its column count, spacing and
     * measured width.
     */
    public HomeFunctionsGridViewAdapter(GridView gridView, Context c){
        mContext = c;
        this.gridView = gridView;
        boolean isHideIddPlan = BuildConfig.isHideIDDPLan;
    }

    /**
     * The flag is read on every call, and the field array itself is returned rather than a copy,
     * so changes a caller makes to it show up in the grid.
     */
    public int[][] getItems() {
        int[][] _items;

        if (BuildConfig.isHideIDDPLan){
            _items =    itemsNoIddPlan;
        }else{
            _items =    items;
        }

        return _items;
    }

    /**
     * Returns the title string resource ID in slot 0, or -1 for the blank tile. A position outside
     * the chosen table throws ArrayIndexOutOfBoundsException.
     */
    public int getItemStringId(int pos) {
        int[] item = (int[])getItem(pos);
        int val = item[0];
        return val;
    }
    public int getCount() {
        return getItems().length;
    }

    public Object getItem(int position) {
        return getItems()[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycled views keep the visibility and content of the tile they last showed, so each of the
     * three views below is given an explicit visibility on every bind.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.grid_service_item, parent, false);
        }



        int[] item = (int[])getItem(position);

        FrameLayout flIcon = (FrameLayout)convertView.findViewById(R.id.flIcon);

        // INVISIBLE rather than GONE keeps the icon's space, so a blank tile stays the same height
        // as its neighbours.
        if (item[1]== -1){
            flIcon.setVisibility(View.INVISIBLE);
        }else {
            ImageView ivIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
            ivIcon.setImageResource(item[1]);
            flIcon.setVisibility(View.VISIBLE);
        }


        TextView tvIcon = (TextView) convertView.findViewById(R.id.itemText);
        if (item[0]== -1) {
            tvIcon.setVisibility(View.INVISIBLE);
        }else {
            tvIcon.setVisibility(View.VISIBLE);
            tvIcon.setText(item[0]);
        }


        TextView tvBottom = (TextView) convertView.findViewById(R.id.itemSubText);
        if (item[2]== -1) {
            tvBottom.setVisibility(View.INVISIBLE);
        }else {
            tvBottom.setVisibility(View.VISIBLE);
            tvBottom.setText(item[2]);
        }

        return convertView;
    }

    /**
     * Sizes a view as a square tile. The grid must already be measured, because a measured width
     * of 0 gives a negative side, and the view must already have layout params, which are changed
     * in place.
     */
    private ViewGroup.LayoutParams getLayoutParams(View view){

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Ceiling division. For 8 items in 4 columns, (8 + 4 - 1) / 4 = 2 rows, and for 7 items it
        // is also 2.
        int rows = (getCount() + gridView.getNumColumns() -1 ) / gridView.getNumColumns();

        // With a measured width of 1000, spacing 10, 2 rows and 4 columns, (1000 - 10 * 2) / 4 =
        // 245.
        int width = (gridView.getMeasuredWidth() - gridView.getHorizontalSpacing()  * rows) / gridView.getNumColumns();

        int w = Math.min(width, width);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;
        return layoutParams;
    }
}
