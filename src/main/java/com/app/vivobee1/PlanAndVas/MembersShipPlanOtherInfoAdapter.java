/*
 * Shows a fixed menu of seven rows and reports taps to an optional listener. A table of resource
 * ids and flags drives how each row looks. onBindViewHolder reads one table row per position and
 * sets the text, logo visibility, top background, text colour, arrow tint and visibility, and
 * divider. Clicks go through the adapter itself: each bound view carries its holder as a tag, and
 * onClick turns that back into a layout position for the listener. OpenFacebook is a standalone
 * helper that opens a fixed web page.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.R;
import com.app.vivobee1.rewards.AdpRewardsAd;

public class MembersShipPlanOtherInfoAdapter extends RecyclerView.Adapter<MembersShipPlanOtherInfoAdapter.ViewHolder> implements View.OnClickListener {


    private LayoutInflater layoutInflater;

    public MembersShipPlanOtherInfoAdapter(Context context) {

        layoutInflater = LayoutInflater.from(context);

    }


    //text,showLogo,clTopBackground,textColor,showNextIcon,showLine

    int[][] items = new int[][]{{R.string.STR_WHERE_TO_BUY, R.mipmap.ficon_company,R.color.colorWhereToBuy,R.color.white,1,0},
            {R.string.STR_OTHER_INFO,-1,R.color.colorNormalLine,-1,0,0},
            {R.string.STR_ASK_FACKBOOK,-1,-1,-1,1,1},
            {R.string.STR_CUSTOMER_SERVICE,-1,-1,-1,1,1},
            {R.string.STR_IDD_RATES,-1,-1,-1,1,1},
            {R.string.STR_OTHER_RATES,-1,-1,-1,1,1},
            {R.string.STR_SHARE,-1,-1,-1,1,1},
    };

    /**
     * Returns the live row array for position i, so writing to it changes later binds. An index
     * out of range throws.
     */
    public int[] getItem(int i){
        return items[i];
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        final View view = layoutInflater.inflate(R.layout.list_membership_plan_other_info_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        int[] res = items[i];

        viewHolder.tvInfo.setText(res[0]);
        // Column 1 only decides visibility, and the resource id stored there is not applied to the
        // image here.
        if(res[1] != -1){
            viewHolder.imgvLog.setVisibility(View.VISIBLE);
        }else{
            viewHolder.imgvLog.setVisibility(View.GONE);
        }

        if(res[2] != -1){
            viewHolder.clTop.setBackgroundResource(res[2]);
        }else{
            viewHolder.clTop.setBackgroundResource(R.color.colorActivityBackground);
        }

        // The arrow tint follows the row's text colour when one is given and otherwise falls back
        // to the normal line colour.
        int lineRes = R.color.colorNormalLine;
        if(res[3] != -1){
            lineRes = res[3];
            viewHolder.tvInfo.setTextColor(viewHolder.tvInfo.getResources().getColor(res[3]));
        }else{
            viewHolder.tvInfo.setTextColor(viewHolder.tvInfo.getResources().getColor(R.color.colorNormalText));
        }

        Drawable backgroundDrawable = viewHolder.imgvNext.getDrawable();
        // mutate() gives this drawable its own state, so tinting one row's arrow does not recolour
        // arrows in other rows that share the same drawable.
        Drawable wrappedDrawable = DrawableCompat.wrap(backgroundDrawable.mutate());
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(viewHolder.imgvNext.getResources().getColor(lineRes)));
        viewHolder.imgvNext.setImageDrawable(wrappedDrawable);


        if(res[4] == 0){
            viewHolder.imgvNext.setVisibility(View.GONE);
        }else{
            viewHolder.imgvNext.setVisibility(View.VISIBLE);
        }

        if(res[5] == 0){
            viewHolder.llLine.setVisibility(View.GONE);
        }else{
            viewHolder.llLine.setVisibility(View.VISIBLE);
        }

        // The click handler is attached only if a listener was set before this bind, so rows bound
        // earlier have no handler. The tag lets onClick recover the holder.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(this);
            viewHolder.itemView.setTag(viewHolder);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgvLog;
        private ImageView imgvNext;
        private TextView tvInfo;
        private ConstraintLayout clTop;
        private View llLine;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgvLog = itemView.findViewById(R.id.imgvLog);
            imgvNext = itemView.findViewById(R.id.imgvNext);
            tvInfo = itemView.findViewById(R.id.tvInfo);
            llLine = itemView.findViewById(R.id.llLine);
            clTop = itemView.findViewById(R.id.clTop);
        }
    }


    @Override
    public int getItemCount() {

        return items.length;
    }

    /**
     * Stays null until setOnItemClickListener is called, and while it is null binds attach no
     * click handler.
     */
    private AdpRewardsAd.OnItemClickListener mOnItemClickListener;

    @Override
    public void onClick(View v) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // The layout position is the index into items, because the table never changes.
        final int position = viewHolder.getLayoutPosition();
        mOnItemClickListener.onItemClick(viewHolder.itemView, position);
    }

    public void setOnItemClickListener(AdpRewardsAd.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Static, so callers can use it without an adapter. startActivity throws
     * ActivityNotFoundException if nothing on the device handles the view intent.
     */
    public static void OpenFacebook(Context context){

        Uri uri = Uri.parse("https://www.facebook.com/ExamplePage/");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }
}
