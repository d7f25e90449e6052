/*
 * Shows international calling plans, reached either by tapping a country in a grid or by entering
 * a number and pressing find. The country list is fetched on resume, only while none is held. A
 * country tap starts a telco request and a plan request at once, and the shared finishCount ends
 * the loading indicator once both have answered. Plan results are flattened into one package list,
 * and tapping a package opens the details screen with that package as JSON. A result passed in
 * through the starting intent is shown right away, and the left button goes back from the result
 * panel to the grid.
 */
package com.app.vivobee1.IDD.Plan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.Country.CountriesManager;
import com.app.vivo.CustomView.PhoneEditViewEX;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.IDDFindResult;
import com.app.vivobee1.Data.IDDFindResult.IDDPlanBean.PackageInfoBean;
import com.app.vivobee1.Data.IddCountry;
import com.app.vivobee1.Data.IddTelco;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.util.ArrayList;

import pp.library.GlideApp;
import pp.library.Networks.NormalCallback;
import pp.library.NormalAdapter;

public class IDDPlanByCountryActivity extends IDDFindBasicActivity {
    private LinearLayout searchView;
    private TextView tvTips;
    private Button btnFind;
    private FrameLayout frameLayout;
    private LinearLayout vCountries;
    private TextView tvByCountry;

    private GridView grid;
    private PhoneEditViewEX phoneEdit;

    private LinearLayout vResult;
    private TextView tvResult;
    private ListView listResult;
    private LinearLayout llHorizontal;

    /**
     * Null until the first successful country fetch; requestCountryList tests it to decide whether
     * to fetch again.
     */
    ArrayList<IddCountry> countryList = null;
    private IDDCountryGridViewAdapter gridViewAdapter;
    private PLanAdapter pLanAdapter;
    /**
     * Counts request callbacks, successes and errors alike, for the current search; finishIddPlan
     * hides loading when it reaches 2.
     */
    private int finishCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iddplan_by_country);
        initView();

        tvTips.setText(R.string.STR_PLEASE_FILL_IN_NUMBER_TO_FIND_PLAN);
        setTitle(R.string.STR_IDD_CALL_PLAN);

        // Starts with no country chosen, so the find button asks for one until the user or a telco
        // lookup sets it.
        phoneEdit.setCountry(null);
        phoneEdit.setPhoneEditInterface(new PhoneEditViewEX.PhoneEditInterface() {
            @Override
            public BasicActivity getActivity() {
                return IDDPlanByCountryActivity.this;
            }
        });
        // countryList is still null here; the grid fills once updateItems receives the fetched
        // list.
        gridViewAdapter = new IDDCountryGridViewAdapter(this, countryList, grid);
        grid.setAdapter(gridViewAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IddCountry iddCountry = (IddCountry) gridViewAdapter.getItem(position);
                // Two requests follow and each reports once to finishIddPlan, so the count must
                // start from zero.
                finishCount = 0;
                String s = getString(R.string.STR_IDD_PACKAGES_FOR) +" "+ iddCountry.getCountryName();
                tvResult.setText(s);
                requestTelcos(iddCountry);
                // A fixed number string is sent, not the user's input, so the lookup depends only
                // on the tapped country.
                doFindPlan(iddCountry.getCountryCode(), "000000000");
            }
        });
        pLanAdapter = new PLanAdapter(this, null);
        listResult.setAdapter(pLanAdapter);
        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IDDPlanByCountryActivity.this, IDDPlanDetailsActivity.class);

                PackageInfoBean packageInfoBean = (PackageInfoBean) pLanAdapter.getItem(position);
                // The package goes as a Gson JSON string under "packageInfo", with its list
                // position under "index"; the details screen must read these same keys.
                intent.putExtra("packageInfo", new Gson().toJson(packageInfoBean));
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });

        // The screen opens on the country grid with the result panel hidden.
        showCountry(null,null);

        Intent intent = getIntent();
        // A caller may hand over an earlier result as JSON, with "CountryCode" and "Number"
        // extras; without it the result panel stays hidden.
        if(intent.hasExtra("FindResult")){
            String json = intent.getStringExtra("FindResult");
            IDDFindResult iddFindResult = new Gson().fromJson(json, IDDFindResult.class);
            showResult(iddFindResult,intent.getStringExtra("CountryCode"),intent.getStringExtra("Number"));
        }else{
            showResult(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but requestCountryList fetches only while the list is null or
        // empty, so coming back from the details screen does not refetch.
        requestCountryList();
    }

    private void initView() {
        searchView = (LinearLayout) findViewById(R.id.searchView);
        tvTips = (TextView) findViewById(R.id.tvTips);
        btnFind = (Button) findViewById(R.id.btnFind);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        vCountries = (LinearLayout) findViewById(R.id.vCountries);
        tvByCountry = (TextView) findViewById(R.id.tvByCountry);
        grid = (GridView) findViewById(R.id.grid);
        phoneEdit = (PhoneEditViewEX) findViewById(R.id.phoneEdit);
        vResult = (LinearLayout) findViewById(R.id.vResult);
        tvResult = (TextView) findViewById(R.id.tvResult);
        listResult = (ListView) findViewById(R.id.listResult);
        llHorizontal = (LinearLayout) findViewById(R.id.llHorizontal);
    }

    /**
     * A null telco list means show the grid. Otherwise the result panel replaces it and gets one
     * operator logo per telco.
     */
    private void showCountry(ArrayList<IddTelco> iddTelcos, IddCountry iddCountry) {
        if(iddTelcos == null){
            vCountries.setVisibility(View.VISIBLE);
            vResult.setVisibility(View.GONE);
        }else{
            vResult.setVisibility(View.VISIBLE);
            vCountries.setVisibility(View.GONE);
            addIddPlanCountryItem(iddTelcos);
        }
    }

    private void addIddPlanCountryItem(ArrayList<IddTelco> iddTelcos) {
        // Clearing first keeps logos from an earlier country from piling up in the strip.
        llHorizontal.removeAllViews();
        int icon_width = getResources().getDimensionPixelSize(R.dimen.idd_plan_country_icon_width);
        int icon_height = getResources().getDimensionPixelSize(R.dimen.idd_plan_country_icon_height);
        int icon_space = getResources().getDimensionPixelSize(R.dimen.idd_plan_country_icon_space);

        // One LayoutParams object is shared by all icons. With a margin on both sides,
        // neighbouring icons end up twice the space apart, for example 16 px apart when the space
        // dimension is 8 px.
        LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(icon_width,icon_height);
        lpIcon.gravity = Gravity.CENTER_VERTICAL;
        lpIcon.setMarginStart(icon_space);
        lpIcon.setMarginEnd(icon_space);

        for (IddTelco iddTelco:iddTelcos){
            ImageView view = new ImageView(this);
            view.setLayoutParams(lpIcon);
            llHorizontal.addView(view);
            GlideApp.with(this).load(iddTelco.getOperatorImageURL()).into(view);
        }
    }

    private void showResult(IDDFindResult results) {
        showResult(results,phoneEdit.getCountry().code,phoneEdit.getMobileNumber());
    }

    /**
     * The packages of all plans are merged into one flat list. A null plan list, or a plan with
     * null packages, adds nothing. In that case the adapter gets an empty list. A result shows the
     * result panel in place of the country grid, and a null result hides it.
     */
    private void showResult(IDDFindResult results, String countryCode, String mobileNumber) {
        if(results != null){
            // For example, two plans with 3 and 2 packages give 5 rows, first plan's packages
            // first.
            ArrayList<PackageInfoBean> packageInfo = new ArrayList<>();
            if(results.getIDDPlan() != null) {
                for (IDDFindResult.IDDPlanBean iddPlanBean : results.getIDDPlan()) {
                    if(iddPlanBean.getPackageInfo() != null)
                        packageInfo.addAll(iddPlanBean.getPackageInfo());
                }
            }
            pLanAdapter.updateItems(packageInfo);
            vResult.setVisibility(View.VISIBLE);
            vCountries.setVisibility(View.GONE);
        }else{
            vResult.setVisibility(View.GONE);
        }

    }


    private void updateItems(ArrayList<IddCountry> items) {
        // Kept in the field so the empty check in requestCountryList sees it. A null list still
        // reaches the grid adapter, but the region list in phoneEdit is left unchanged.
        countryList = items;
        gridViewAdapter.updateItems(countryList);
        if(items != null) {
            ArrayList<String> names = new ArrayList<>();
            for (IddCountry iddCountry : items) {
                names.add(iddCountry.getCountryName());
            }
            // Names are added in the same order as the grid's countries.
            phoneEdit.setRegion(names);
        }
    }

    private void requestCountryList() {
        // Because of the short-circuit, the network is asked only while no countries are held.
        // Loading shows only when the request call returns true. On error the activity closes,
        // since nothing can be searched without countries.
        if((countryList == null || countryList.size() == 0) && Network.getInstance().requestIDDPlanCountryList(this, new NormalCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                updateItems((ArrayList<IddCountry>) o);
            }

            @Override
            public void onError(String s, String msg) {
                hideLoading();
                showToast(msg);
                finish();
            }
        })) {
            showLoading();
        }
    }

    // The telco and plan requests both report here; loading ends once both are done.
    private void finishIddPlan() {
        // Worked trace: a grid tap sets 0, the telco callback makes it 1, the plan callback makes
        // it 2 and loading hides. The find button sets 1, so the plan callback alone reaches 2.
        finishCount++;
        if(finishCount == 2)
            hideLoading();
    }

    private void requestTelcos(final IddCountry iddCountry) {
        // On success the country is also set in phoneEdit by name, and the result panel shows the
        // operator logos. On error only a toast appears. Both paths count toward finishCount.
        if(Network.getInstance().requestIDDTelcos(this, iddCountry.getCountryCode(), new NormalCallback() {
            @Override
            public void onSuccess(Object o) {
                finishIddPlan();
                phoneEdit.setCountryByName(iddCountry.getCountryName());
                showCountry((ArrayList<IddTelco>) o,iddCountry);
            }

            @Override
            public void onError(String s, String msg) {
                finishIddPlan();
                showToast(msg);
            }
        })) {
            showLoading();
        }
    }

    private void doFindPlan(final int countryCode, final String number) {
        // On success the packages are shown through the three-argument showResult, with the
        // numeric code turned back into a string.
        if(Network.getInstance().requestIDDFindPlan(this, countryCode, number, new NormalCallback() {
            @Override
            public void onSuccess(Object o) {
                finishIddPlan();
                showResult((IDDFindResult) o,String.valueOf(countryCode),number);
            }

            @Override
            public void onError(String s, String msg) {
                finishIddPlan();
                showToast(msg);
            }
        })) {
            // requestTelcos may already have shown loading for the same tap, so this avoids
            // showing it a second time.
            if (!isLoading()) {
                showLoading();
            }
        }
    }

    @Override
    public void onClickFindPlan(View view) {
        CountriesManager.Country country = phoneEdit.getCountry();
        if (country == null) {
            showToast(R.string.STR_PLEASE_SELECT_COUNTRY);
            return;
        }
        String number = phoneEdit.getMobileNumber();
        // Numbers shorter than 6 characters are rejected before any request is made.
        if (number.length() < 6) {
            showToast(R.string.STR_INVALID_NUMBER);
            return;
        }
        // Only the plan request runs here, so the count starts one short of the threshold.
        finishCount = 1;
        // The first character of the country code is dropped and the rest parsed as an int;
        // Integer.parseInt throws if what remains is not numeric.
        doFindPlan(Integer.parseInt(country.code.substring(1)), number);

    }

    @Override
    public void onClickLeftButton(View view) {
        // While results are visible, the left button returns to the grid instead of leaving the
        // screen.
        if(vResult.getVisibility() == View.VISIBLE){
            showCountry(null,null);
        }else
            super.onClickLeftButton(view);
    }


    /**
     * Each telco row shows the lowest average rate with the user's currency symbol and the
     * operator logo.
     */
    class TelcoAdapter extends NormalAdapter{
        public TelcoAdapter(Context mContext, ArrayList items) {
            super(mContext, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_telco_item, parent, false);
            IddTelco iddTelco = (IddTelco) getItem(position);
            TextView tvText = convertView.findViewById(R.id.tvText);
            tvText.setText(String.format(getString(R.string.STR_AS_LOW_AS_FORMAT), AppRepository.getUser().getCurrencySymbol(),iddTelco.getLowestAverageRate()));
            ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);

            // The logo goes through a SimpleTarget, so FIT_XY scaling is set only when the
            // drawable arrives, not on the view beforehand.
            GlideApp.with(IDDPlanByCountryActivity.this).load(iddTelco.getOperatorImageURL()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    ivIcon.setImageDrawable(resource);
                    ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            });
            return convertView;
        }
    }

    /**
     * Each package row shows its name, its rate as an amount, and its average rate.
     */
    class PLanAdapter extends NormalAdapter{
        public PLanAdapter(Context mContext, ArrayList items) {
            super(mContext, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_plan_item, parent, false);
            PackageInfoBean packageInfoBean = (PackageInfoBean) getItem(position);
            TextView tvName = convertView.findViewById(R.id.tvName);
            TextView tvAmount = convertView.findViewById(R.id.tvAmount);
            TextView tvMore = convertView.findViewById(R.id.tvMore);
            // Without a user the currency symbol is an empty string, so rates still render.
            String currency = AppRepository.getUser() != null ? AppRepository.getUser().getCurrencySymbol() : "";
            tvName.setText(packageInfoBean.getPackageName());
            tvAmount.setText(AppRepository.getAmountString(currency,packageInfoBean.getRate()));
            tvMore.setText(String.format(getString(R.string.STR_AVERAGE_RATE_FORMAT), currency,packageInfoBean.getAverageRate()));
            // The name background comes from IDDPlanHelper by row position, so a package's colour
            // follows its place in the list.
            convertView.findViewById(R.id.vNameBackground).setBackgroundResource(IDDPlanHelper.getPlanDrawable(position));
            return convertView;
        }
    }
}
