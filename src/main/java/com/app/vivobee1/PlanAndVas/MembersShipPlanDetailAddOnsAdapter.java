/*
 * Fills a RecyclerView with a fixed list of five text rows. Each row's string resource is
 * formatted with the value "10" and shown as HTML, and the list never changes after the adapter is
 * built.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.vivobee1.R;

public class MembersShipPlanDetailAddOnsAdapter extends RecyclerView.Adapter<MembersShipPlanDetailAddOnsAdapter.ViewHolder> {


    private LayoutInflater layoutInflater;

    public MembersShipPlanDetailAddOnsAdapter(Context context) {

        layoutInflater = LayoutInflater.from(context);

    }


    /**
     * Row order and count come straight from this array, since getItemCount returns its length, so
     * adding a resource here adds a row.
     */
    int[] items = new int[]{R.string.STR_OFF_DATA_PLAN, R.string.STR_OFF_LOCAL_CALL, R.string.STR_OFF_IDD_CALL, R.string.STR_OFF_FACEBOOK, R.string.STR_OFF_WHATSAPP};

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        final View view = layoutInflater.inflate(R.layout.list_membership_plan_detail_addons_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        int res = items[i];
        // The resource text is used as a format pattern with "10" as its only argument, so a
        // pattern "%s off" gives "10 off". A pattern with no specifier ignores the argument, and
        // Html.fromHtml then turns any markup into styled text.
        String info = String.format(viewHolder.tvInfo.getContext().getString(res),"10");
        viewHolder.tvInfo.setText(Html.fromHtml(info));


    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvInfo = itemView.findViewById(R.id.tvInfo);
        }
    }


    @Override
    public int getItemCount() {
        return items.length;
    }
}
