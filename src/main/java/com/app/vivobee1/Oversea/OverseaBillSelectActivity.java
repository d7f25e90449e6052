/*
 * Builds a screen that lists bill-payment operators grouped by country from the bundled
 * fixedOperator.json asset and opens OverseaBillActivity for the one tapped. onCreate parses the
 * asset once into overseaFixedOperator, and initOperators turns it into a header per country
 * followed by rows holding up to two operators each. Each operator icon carries the operator name
 * as its view tag; onClick reads that tag back, searches the same parsed data for the matching
 * operator, and passes it on as JSON with its country's ID and name. getImageRes maps the start of
 * an operator name to a bundled icon.
 */
package com.app.vivobee1.Oversea;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.OverseaFixedOperator;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import pp.library.Utils.Assets;
import pp.library.Utils.OnClick;

public class OverseaBillSelectActivity extends BasicActivity implements View.OnClickListener {
    private ScrollView scrollView;
    private LinearLayout contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oversea_bill_select);
        initView();
        setTitle(R.string.STR_HOME_SERVICES);

        // The parsed asset is kept in a field because onClick searches it again to resolve a
        // tapped name back to its operator and country.
        overseaFixedOperator = (OverseaFixedOperator) Assets.readAssets(this,"fixedOperator.json",OverseaFixedOperator.class);
                initOperators(overseaFixedOperator);
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        contentView = (LinearLayout) findViewById(R.id.contentView);
    }

    /**
     * Set once in onCreate and only read afterwards; initOperators and onClick both walk its
     * country list.
     */
    private OverseaFixedOperator overseaFixedOperator;
    private void initOperators(OverseaFixedOperator overseaFixedOperator) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (OverseaFixedOperator.CountriesBean countriesBean:overseaFixedOperator.getCountries()) {
            View view = layoutInflater.inflate(R.layout.layout_oversea_operator_header, contentView, false);
            TextView tvHeader = (TextView) view.findViewById(R.id.tvHeader);
            tvHeader.setText(countriesBean.getCountry());
            contentView.addView(view);
            // The loop below advances i twice per row, once for the left operator and once for the
            // right. For example, with 3 operators, row one takes indexes 0 and 1, and row two
            // takes index 2 and then stops.
            int last = countriesBean.getOperators().size();
            // Each row shows two operators side by side
            for(int i = 0; i < last;i ++){
                OverseaFixedOperator.CountriesBean.OperatorsBean operatorsBean1 = countriesBean.getOperators().get(i);
                View item = layoutInflater.inflate(R.layout.layout_oversea_operator_item2, contentView, false);
                String operatorName = operatorsBean1.getOperatorName();
                TextView tvName1 = (TextView) item.findViewById(R.id.tvName1);
                tvName1.setText(operatorsBean1.getOperatorName());
                ImageView ivIcon1 = (ImageView) item.findViewById(R.id.ivIcon1);
                ivIcon1.setImageResource(getImageRes(operatorName));
                ivIcon1.setTag(operatorName);
                ivIcon1.setOnClickListener(this);
                contentView.addView(item);
                // When the left slot held the last operator, the row keeps only one operator and
                // the second slot is never made visible.
                if(i == last -1) break;
                i++;
                View item2 = item.findViewById(R.id.vItem2);
                item2.setVisibility(View.VISIBLE);
                OverseaFixedOperator.CountriesBean.OperatorsBean operatorsBean2 = countriesBean.getOperators().get(i);
                String operatorName2 = operatorsBean2.getOperatorName();
                // The operator name is stored as the view tag so onClick can find which operator
                // was chosen without keeping a separate map.
                item2.setTag(operatorName2);
                TextView tvName2 = (TextView) item2.findViewById(R.id.tvName2);
                tvName2.setText(operatorsBean2.getOperatorName());
                ImageView ivIcon2 = (ImageView) item2.findViewById(R.id.ivIcon2);
                ivIcon2.setImageResource(getImageRes(operatorName2));
                ivIcon2.setTag(operatorName2);
                ivIcon2.setOnClickListener(this);
            }

        }
    }
    @Override
    public void onClick(View v) {
        if(OnClick.isFastDoubleClick()) return;
        // The tag is the operator name set in initOperators. The search below stops at the first
        // country and operator whose name matches, so a name repeated in the data always resolves
        // to its first occurrence.
        String operator = (String) v.getTag();
        OverseaFixedOperator.CountriesBean bestCountry = null;
        OverseaFixedOperator.CountriesBean.OperatorsBean bestOperatorsBean = null;
        for (OverseaFixedOperator.CountriesBean countriesBean:overseaFixedOperator.getCountries()){
            for(OverseaFixedOperator.CountriesBean.OperatorsBean operatorsBean:countriesBean.getOperators()){
                if (operatorsBean.getOperatorName().contentEquals(operator)){
                    bestCountry = countriesBean;
                    bestOperatorsBean = operatorsBean;
                    break;
                }
            }
            if(bestCountry != null) break;
        }
        // Nothing is launched if no operator name matches the tag.
        if(bestOperatorsBean == null) return;
        Intent intent = new Intent(this, OverseaBillActivity.class);

        Gson gson = new Gson();
        // The chosen operator travels to the next screen as a JSON string, so it has to survive a
        // Gson round trip.
        String jsonStr = gson.toJson(bestOperatorsBean);

        intent.putExtra("Operator",jsonStr);
        intent.putExtra("CountryID",bestCountry.getCountryID());
        intent.putExtra("CountryName",bestCountry.getCountry());
        startActivity(intent);
    }

    private int getImageRes(String operator){
        int flag = -1;
        // Only the text before the first character with code 10 (a line feed) is used as the key.
        // For example, "PLN" followed by a line feed and more text gives "PLN", which selects flag
        // 1.
        String it = operator.substring(0, operator.indexOf(10));
        switch (it){
            case "BPJS":
                flag = 0;
                break;
            case "PLN":
                flag = 1;
                break;
            case "Meralco":
                flag = 2;
                break;
            case "Generika":
                flag = 3;
                break;
            case "DTH Plan Cignal-TV":
                flag = 4;
                break;
            case "DTH Dish TV":
                flag = 5;
                break;
            case "DTH Reliance BIG TV":
                flag = 6;
                break;
            case "DTH Sun Direct":
                flag = 7;
                break;
            case "DTH Videocon":
                flag = 8;
                break;
            case "DTH Airtel":
                flag = 9;
                break;
            case "DTH Tata-Sky":
                flag = 10;
                break;
        }
        // Prefixes with no case above leave flag at -1 and fall through to return 0, which is not
        // a resource ID.
        switch (flag) {
            case 0:
                return R.mipmap.icon_indo_bpjs;
            case 1:
                return R.mipmap.icon_indo_pln;
            case 2:
                return R.mipmap.icon_phil_meralco;
            case 3:
                return R.mipmap.icon_phil_generika;
            case 4:
                return R.mipmap.icon_phillipibe_cignaltv;
            case 5:
                return R.mipmap.icon_india_dishtv;
            case 6:
                return R.mipmap.icon_india_reliancebigtv;
            case 7:
                return R.mipmap.icon_india_sundirecttv;
            case 8:
                return R.mipmap.icon_india_videocon;
            case 9:
                return R.mipmap.icon_india_airtel;
            case 10:
                return R.mipmap.icon_india_tataskytv;
        }
        return 0;
    }
}
