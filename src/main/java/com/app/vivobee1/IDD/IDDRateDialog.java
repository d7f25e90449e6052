/*
 * Builds a popup that shows one country's flag, dialing code and name, followed by a list of rate
 * rows, with a close icon that goes through onOKClick. The setters return the dialog, so calls can
 * be chained before it is shown.
 */
package com.app.vivobee1.IDD;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.Country.CountriesManager;
import com.app.vivobee1.Data.IDDRate;
import com.app.vivobee1.Data.IddCountry;
import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.Dialog.PPDialog;

public class IDDRateDialog extends PPDialog {
    private ImageView ivClose, ivFlag;
    private TextView tvCountryCode, tvCountryName;
    private LinearLayout vRates;

    public IDDRateDialog(Context context) {
        super(context,false);
        // The custom layout has to be set before initView looks up views in it.
        customView(R.layout.popup_idd_rate);
        View customView = getContentView();
        initView(customView);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOKClick();
            }
        });
    }

    private void initView(View v) {
        ivClose = (ImageView) findViewById(R.id.ivClose);

        ivFlag = (ImageView) findViewById(R.id.ivFlag);

        tvCountryCode = (TextView) findViewById(R.id.tvCountryCode);

        vRates = (LinearLayout) findViewById(R.id.vRates);
        tvCountryName = (TextView) findViewById(R.id.tvCountryName);

    }

    public IDDRateDialog country(IddCountry country) {
        // The flag is chosen by country name, not by dialing code.
        ivFlag.setImageResource(CountriesManager.flagByName(country.getCountryName()));
        tvCountryCode.setText("+" + country.getCountryCode());
        tvCountryName.setText(country.getCountryName());
        return this;
    }

    public IDDRateDialog iddRate(IDDRate rate) {
        // The row is inflated with the container as parent but not attached, so it gets that
        // parent's layout params, and is then added explicitly. Each call appends another row, and
        // earlier rows are never removed.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_rate_item, vRates, false);
        TextView tvType = v.findViewById(R.id.tvType);
        tvType.setText(rate.getType());
        TextView tvRate = v.findViewById(R.id.tvAmount);
        tvRate.setText(rate.getRate());
        vRates.addView(v);
        return this;
    }

    public IDDRateDialog iddRates(ArrayList<IDDRate> rates) {
        // A null list adds no rows.
        if (rates != null) {
            for (IDDRate rate : rates) {
                iddRate(rate);
            }
        }
        return this;
    }
}
