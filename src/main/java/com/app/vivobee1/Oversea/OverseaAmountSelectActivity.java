/*
 * Lets the user pick one amount from a list and returns the chosen position to the caller.
 * selectAmount serializes an OverseaAmount to JSON in the "Amounts" extra, adds a "Title", and
 * starts the screen for a result. onCreate reads the extra back with Gson and lists the strings
 * through AmountAdapter. A row tap returns its index under "Index" with RESULT_OK and closes the
 * screen. The caller gets the position, not the string, so it must map the index back onto the
 * same list it passed in.
 */
package com.app.vivobee1.Oversea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import pp.library.Activity.EasyResultActivity;
import pp.library.NormalAdapter;

public class OverseaAmountSelectActivity extends BasicActivity implements AdapterView.OnItemClickListener{

    /**
     * Request code sent with every selectAmount launch; the result is delivered to the
     * activityResult listener.
     */
    private static final int REQUEST_AMOUNT_SELECT = 456;

    private ListView listView;
    private OverseaAmount overseaAmount;
    private AmountAdapter amountAdapter;


    public static void selectAmount(BasicActivity activity, String title, OverseaAmount overseaAmount, EasyResultActivity.OnActivityResult activityResult) {
        Intent intent = new Intent(activity, OverseaAmountSelectActivity.class);
        // The whole object travels as a JSON string, so the list is rebuilt as a new copy in
        // onCreate.
        intent.putExtra("Amounts", new Gson().toJson(overseaAmount));
        intent.putExtra("Title", title);

        activity.startActivityForResult(intent, REQUEST_AMOUNT_SELECT, activityResult);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oversea_amount_select);
        initView();

        Intent intent = getIntent();
        // Without an "Amounts" extra the title is left unset and the list stays empty with no
        // click handling.
        if(intent != null && intent.hasExtra("Amounts")) {
            setTitle(intent.getStringExtra("Title"));
            String amounts = intent.getStringExtra("Amounts");
            Gson gson = new Gson();
            overseaAmount = gson.fromJson(amounts, OverseaAmount.class);

            // Gson builds a List field as an ArrayList by default, which is why this cast holds.
            amountAdapter = new AmountAdapter(this, (ArrayList) overseaAmount.getAmounts());
            listView.setAdapter(amountAdapter);
            listView.setOnItemClickListener(this);
        }

    }

    private void initView()
    {
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The adapter shows the amounts in list order, so position equals the index into Amounts;
        // for example, tapping the third row returns 2.
        intent.putExtra("Index", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public class AmountAdapter extends NormalAdapter {

        public AmountAdapter(Context context, ArrayList list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Rows are inflated once and their views cached in a ViewHolder kept as the tag;
            // recycled rows reuse that holder instead of looking views up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.amount_list_item, parent, false);
                holder = new ViewHolder();
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
                holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            String string = (String)getItem(position);

            holder.tvAmount.setText(string);
            return convertView;
        }

        class ViewHolder {
            private ImageView ivIcon;
            private TextView tvAmount;
        }

    }
}
