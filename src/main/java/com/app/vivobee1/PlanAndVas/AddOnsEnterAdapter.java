/*
 * Flat list of AddOnsInfo in which each row shows the item's full name and logo. It shows a
 * section heading for the item's type only on the first row of each run of equal types, and a
 * divider line on every row except the last. Taps on a row's llParent come back through this
 * adapter to the OnItemClickInterface with the row's layout position, which the caller uses as the
 * list index.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.Data.AddOnsInfo;
import com.app.vivobee1.Data.OnItemClickInterface;
import com.app.vivobee1.R;

import java.util.ArrayList;

public class AddOnsEnterAdapter extends RecyclerView.Adapter<AddOnsEnterAdapter.ViewHolder>
        implements View.OnClickListener{

    private ArrayList<AddOnsInfo> items;
    private LayoutInflater inflater;

    private OnItemClickInterface onItemClickInterface;

    public AddOnsEnterAdapter(Context context, ArrayList<AddOnsInfo> items) {
        inflater = LayoutInflater.from(context);

        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_add_ons_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AddOnsInfo info = items.get(position);

        // show the section header only when the type changes
        if(position == 0){
            holder.tvHead.setVisibility(View.VISIBLE);
        }else {
            // Only adjacent rows are compared, so types A, A, B show headings at positions 0 and
            // 2. If the same type appears again after another type, its heading repeats.
            if(items.get(position - 1).getType() == info.getType()){
                holder.tvHead.setVisibility(View.GONE);
            }else {
                holder.tvHead.setVisibility(View.VISIBLE);
            }

        }

        // The text is set even when the heading is hidden, so a recycled row always carries the
        // right heading.
        int head = AddOnsInfo.getResType(info.getType());
        holder.tvHead.setText(head);

        holder.tvName.setText(info.getFullName(holder.tvName.getContext()));

        info.setFullLogo(holder.imgvLogo.getContext(), holder.imgvLogo);

        // Hides the divider under the last row only.
        if(position == items.size() - 1){
            holder.viewLine.setVisibility(View.GONE);
        }else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        // The listener goes on llParent, not on the whole row, and is only attached if the
        // interface was set before binding.
        if(this.onItemClickInterface != null){
            holder.llParent.setOnClickListener(this);
            holder.llParent.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        int position = holder.getLayoutPosition();
        if(this.onItemClickInterface != null){
            this.onItemClickInterface.onItemClick(v, position);
        }

    }

    public AddOnsInfo getItem(int position){
        return items.get(position);
    }

    public void setOnItemClickInterface(OnItemClickInterface onItemClickInterface) {
        this.onItemClickInterface = onItemClickInterface;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvName, tvHead;
        private ImageView imgvLogo;
        private View viewLine;
        private View llParent;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            imgvLogo = itemView.findViewById(R.id.imgvLogo);
            viewLine = itemView.findViewById(R.id.viewLine);

            tvHead = itemView.findViewById(R.id.tvHead);

            llParent = itemView.findViewById(R.id.llParent);
        }
    }

}
