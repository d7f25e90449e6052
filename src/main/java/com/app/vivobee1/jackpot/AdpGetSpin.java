/*
 * `RecyclerView` adapter that shows `GetSpinInfo` rows with an amount and a spin text. The
 * constructor's `bOpp` flag picks one of two row layouts for every row, and the first row is drawn
 * in bold. The adapter keeps the list it is given, so `getList` and `getItem` read that same list.
 */
package com.app.vivobee1.jackpot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.Utils.Font;

public class AdpGetSpin extends RecyclerView.Adapter<AdpGetSpin.ViewHolder> {
    LayoutInflater inflater;
    private ArrayList<JackpotGetSpinsDialog.GetSpinInfo> list;
    private Context context;
    /**
     * This flag is fixed at construction and applies to all rows.
     */
    private boolean bOpp = false;

    public  AdpGetSpin(Context context,ArrayList<JackpotGetSpinsDialog.GetSpinInfo> list, boolean bOpp){
        this.bOpp = bOpp;
        this.context= context;
        this.list= list;
        inflater = LayoutInflater.from(this.context);
    }

    public ArrayList<JackpotGetSpinsDialog.GetSpinInfo> getList(){
        return list;
    }
    public JackpotGetSpinsDialog.GetSpinInfo getItem(int positon){
        return list.get(positon);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        // Both layouts must contain `tvAmount` and `tvSpins`, because `ViewHolder` looks up those
        // ids whichever layout was inflated.
        if (bOpp) {
            view = inflater.inflate(R.layout.jackpot_pop_get_spins_item_opp, viewGroup,false);
        } else {
            view = inflater.inflate(R.layout.jackpot_pop_get_spins_item, viewGroup,false);
        }
        ViewHolder viewHolder= new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder,int position) {
        JackpotGetSpinsDialog.GetSpinInfo info = getItem(position);
        viewHolder.tvAmount.setText(info.amount);
        viewHolder.tvSpins.setText(info.spin);
        // Holders are recycled, so the else branch must reset the default font; otherwise a view
        // reused from position 0 would stay bold.
        if(position==0){
            viewHolder.tvAmount.setTypeface(Font.boldFontText(context));
            viewHolder.tvSpins.setTypeface(Font.boldFontText(context));
        }
        else{
            viewHolder.tvAmount.setTypeface(Font.defaultFont(context));
            viewHolder.tvSpins.setTypeface(Font.defaultFont(context));
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvAmount;
        private TextView tvSpins;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAmount= (TextView)itemView.findViewById(R.id.tvAmount);
            tvSpins= (TextView)itemView.findViewById(R.id.tvSpins);
        }
    }
}
