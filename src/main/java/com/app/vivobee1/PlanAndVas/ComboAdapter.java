/*
 * Binds a list of ComboModel entries to add-on rows in a RecyclerView, each with a country name, a
 * flag image and an optional New, Hot or Promo badge. Only the row at position 0 shows the section
 * header and the combo details block, so the list reads as one titled group. Row clicks reach an
 * outside OnItemClickInterface: onBindViewHolder registers the adapter itself as each row's
 * listener with the holder as its tag, and onClick turns that tag back into a position.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivobee1.Data.ComboModel;
import com.app.vivobee1.Data.OnItemClickInterface;
import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.GlideApp;

public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.ViewHolder> implements View.OnClickListener{

    private LayoutInflater la;
    private ArrayList<ComboModel> items;
    private Context mContext;
    private OnItemClickInterface onItemClickInterface;

    public ComboAdapter(Context context, ArrayList<ComboModel> simPlanInfos) {
        la = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied, so later changes to it are what the
        // adapter shows once it is notified.
        items = simPlanInfos;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = la.inflate(R.layout.list_add_ons_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        ComboModel comboModel = items.get(position);
            //setting visibility
        if (position==0) {
            holder.comboDetailsLayout.setVisibility(View.VISIBLE);
            holder.tvHead.setVisibility(View.VISIBLE);
        } else {
            holder.tvHead.setVisibility(View.GONE);
            holder.comboDetailsLayout.setVisibility(View.GONE);
        }

        // The subtitle comes from the static AddOnsEnterActivity.ComboTile, so every row gets the
        // same text.
        holder.comboSubTitle.setText(AddOnsEnterActivity.ComboTile);
        holder.tvHead.setText("Bee Combo");
        holder.tvName.setText(comboModel.getCountryName()+" Bee Combo");
        // The placeholder icon shows until the flag image loads, and stays if the load fails.
        GlideApp.with(mContext).load(comboModel.getCountryFlagUrl()).placeholder(R.mipmap.sicon_simlocaldata).into(holder.imgvLogo);

        // The badge is made visible first, because a recycled holder may have had it hidden.
        holder.comboTag.setVisibility(View.VISIBLE);

        // Tag type 0 gives "New", 1 gives "Hot" and 2 gives "Promo", each with its own background;
        // any other value hides the badge.
        if (comboModel.getTagType()==0) {
            holder.comboTag.setText("New");
            holder.comboTag.setBackgroundResource(R.drawable.new_flag);
        }else if (comboModel.getTagType()==1){
            holder.comboTag.setText("Hot");
            holder.comboTag.setBackgroundResource(R.drawable.hot_flag);
        }else if (comboModel.getTagType()==2){
            holder.comboTag.setText("Promo");
            holder.comboTag.setBackgroundResource(R.drawable.promo_flag);
        }else {
            holder.comboTag.setVisibility(View.GONE);
        }

        // A row gets a click listener only if the interface was set before that row was bound.
        if(null!=onItemClickInterface)
        {
            holder.llParent.setOnClickListener(this);
            holder.llParent.setTag(holder);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ComboModel getItem(int position){
        return items.get(position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView  tvName, comboTag,tvHead,comboSubTitle;
        private ImageView imgvLogo;
        private View llParent,viewLine;
        LinearLayout comboDetailsLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            imgvLogo = (ImageView) itemView.findViewById(R.id.imgvLogo);
            viewLine=itemView.findViewById(R.id.viewLine);
            tvHead=itemView.findViewById(R.id.tvHead);
            llParent= itemView.findViewById(R.id.llParent);
            comboDetailsLayout=(LinearLayout) itemView.findViewById(R.id.comboDetailsLayout);
            comboTag=(TextView)itemView.findViewById(R.id.ivNew);
            comboSubTitle=(TextView) itemView.findViewById(R.id.comboSubTitle);


        }
    }

    /**
     * RecyclerView单项点击
     */
    @Override
    public void onClick(View v) {
        // The tag is the holder stored in onBindViewHolder, and getLayoutPosition gives its
        // position as currently laid out.
        ViewHolder holder= (ViewHolder) v.getTag();
        int position=holder.getLayoutPosition();
        if(null!=onItemClickInterface)
            onItemClickInterface.onItemClick(v,position);
    }


    /**
     * RecyclerView单项点击,外部设置点击事件
     */
    public void setOnItemClickInterface(OnItemClickInterface onItemClickInterface) {
        // Set this before the adapter binds its rows; rows bound earlier have no listener until
        // they are bound again.
        this.onItemClickInterface = onItemClickInterface;
    }

}
