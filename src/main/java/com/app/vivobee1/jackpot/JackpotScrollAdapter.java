/*
 * Adapter for an endlessly scrolling strip of product icons. It reports Integer.MAX_VALUE items
 * and maps each adapter position back onto a fixed, lazily built product list by taking the
 * remainder, so the same nine icons repeat in order. The list lives in a static field, so every
 * adapter instance and getProductCount share one copy.
 */
package com.app.vivobee1.jackpot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.vivobee1.R;

import java.util.ArrayList;
import java.util.List;

public class JackpotScrollAdapter extends RecyclerView.Adapter<JackpotScrollAdapter.AskRequestHolder> {
    public static class JackpotItem {
        public String routeTo;
        public int res;
    }

    /**
     * Filled when the adapter is constructed, which builds the shared list on first use.
     */
    private List<JackpotProduct> products = getData();
    private Context context;
    private LayoutInflater layoutInflater;
    private static List<JackpotProduct> listproducts = null;

    /**
     * Builds the list only on the first call and returns the same instance afterwards; each entry
     * pairs an image resource with a route name.
     */
    public static List<JackpotProduct> getData() {
        if (listproducts == null) {
            listproducts = new ArrayList<>();
            listproducts.add(new JackpotProduct(R.mipmap.giftbox_red, "MVNO"));
            listproducts.add(new JackpotProduct(R.mipmap.card_oversea_topup, "OverseasAirtime"));
            listproducts.add(new JackpotProduct(R.mipmap.card_databundle, "OverseasData"));
            listproducts.add(new JackpotProduct(R.mipmap.card_iddcalls, "IddPackage"));
            listproducts.add(new JackpotProduct(R.mipmap.card_oversea_services, "OverseasServices"));
            listproducts.add(new JackpotProduct(R.mipmap.beecoins, "VivoBeeCoinTopup"));
            listproducts.add(new JackpotProduct(R.mipmap.free_spin, "VivoBeeSpinTopup"));
            listproducts.add(new JackpotProduct(R.mipmap.vivobee_credit2, "VivoBeeCreditTopup"));
            listproducts.add(new JackpotProduct(R.mipmap.beequeen, "NoRouting"));
        }
        return listproducts;
    }

    public static int getProductCount() {
        // Called to make sure the list exists before its size is read; the result is 9.
        getData();
        return listproducts.size();
    }

    public JackpotScrollAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AskRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.jackpot_item_scroll, parent, false);
        return new AskRequestHolder(v);
    }

    @Override
    public void onBindViewHolder(AskRequestHolder holder, int position) {
        // the list scrolls endlessly, so positions wrap around the products
        position = position % products.size();
        // With nine products, position 20 maps to 20 % 9 = 2, the data bundle card.
        JackpotProduct productInfo = products.get(position);
        holder.ico.setImageResource(productInfo.getiRes());
    }

    @Override
    public void onViewRecycled(AskRequestHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A practically unbounded count; onBindViewHolder folds any position back into the nine
        // products.
        return Integer.MAX_VALUE;
    }

    public class AskRequestHolder extends RecyclerView.ViewHolder {

        private ImageView ico;

        /**
         * The icon view is looked up once here, so binding does not search the layout again.
         */
        public AskRequestHolder(View itemView) {
            super(itemView);
            ico = itemView.findViewById(R.id.iv_ico);
        }
    }
}
