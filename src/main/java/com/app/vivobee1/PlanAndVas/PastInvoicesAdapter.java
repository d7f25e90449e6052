/*
 * Shows each past invoice's display text in a RecyclerView row. The adapter itself is the single
 * click listener for all rows. Each row view carries its holder as a tag, so onClick can read the
 * row's current position and pass it to the listener set by setOnItemClickListener.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.vivobee1.Data.OnItemClickInterface;
import com.app.vivobee1.Data.PastInvoicesInfo;
import com.app.vivobee1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PastInvoicesAdapter extends RecyclerView.Adapter<PastInvoicesAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Keeps the caller's ArrayList itself, so append also adds to that list.
     */
    private ArrayList<PastInvoicesInfo> list = null;

    private SimpleDateFormat timeFormat;
    private OnItemClickInterface mOnItemClickListener;

    public PastInvoicesAdapter(Context context, ArrayList<PastInvoicesInfo> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        timeFormat= new SimpleDateFormat("MMM yyyy", Locale.US);
    }

    @Override
    public PastInvoicesAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.list_past_invoices_item, parent,false);
        return new PastInvoicesAdapter.ViewHolder(view);
    }

    public PastInvoicesInfo getItem(int position){
        return list.get(position);
    }

    @Override
    public void onBindViewHolder(final PastInvoicesAdapter.ViewHolder holder, final int position) {
        PastInvoicesInfo pastInvoicesInfo = list.get(position);
        holder.tvName.setText(pastInvoicesInfo.getDisplay());

        // Rows become clickable only if a listener is set when they are bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(this);
            // The tag lets the shared onClick recover which holder, and so which position, was
            // tapped.
            holder.itemView.setTag(holder);
        }
    }

    public void append(ArrayList<PastInvoicesInfo> list) {
        // Null or empty input changes nothing and triggers no refresh.
        if (list == null || list.size() < 1) {
            return;
        }

        this.list.addAll(list);
        // Redraws every row, not only the appended ones.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName=(TextView) itemView.findViewById(R.id.tvName);
        }
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Reads the holder's current layout position instead of the position captured at bind
        // time, so it stays right after items are added.
        int pos = holder.getLayoutPosition();
        mOnItemClickListener.onItemClick(holder.itemView, pos);
    }

    public void setOnItemClickListener(OnItemClickInterface listener) {
        this.mOnItemClickListener = listener;
    }
}
