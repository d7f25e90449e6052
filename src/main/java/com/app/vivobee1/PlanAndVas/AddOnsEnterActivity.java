/*
 * Entry screen for add-ons, which closes at once when AppRepository has no user. It lists the
 * add-on categories from AddOnsInfo.getAddOnsList in rvCate, and a tap opens AddOnsDetailActivity
 * with the chosen AddOnsInfo under the "addons" extra. For mobile numbers starting with "+65" it
 * also requests the combo list and the combo title. The list reply fills rvCombo, whose taps open
 * AddOnComboDetailsActivity. The title reply replaces the static ComboTile and redraws the combo
 * list if it already exists. MVNO users also trigger a member-info request whose reply is not used
 * here.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AddOnsInfo;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.ComboModel;
import com.app.vivobee1.Data.OnItemClickInterface;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.util.ArrayList;

import org.json.JSONObject;

import pp.library.Networks.NormalCallback;

public class AddOnsEnterActivity extends BasicActivity {

    private AddOnsEnterAdapter addOnsEnterAdapter;
    @BindView(R.id.rvCate)
    RecyclerView rvCate;
    @BindView(R.id.rvCombo)
    RecyclerView rvCombo;
    private ComboAdapter comboAdapter;
    private ArrayList<ComboModel> combosList=new ArrayList<>();
    /**
     * Static, so every instance shares it; onCreate resets it to the resource text and a
     * successful title reply overwrites it.
     */
    public static String ComboTile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_one);
        ButterKnife.bind(this);

        setTitle(R.string.STR_ADD_ONS);

        User user = AppRepository.getUser();
        // Finish and return before any view or network work, since everything below needs the
        // user.
        if(user == null){
            finish();
            return;
        }

        // Set before the requests start, so it holds the resource text until the server sends a
        // title.
        ComboTile=getString(R.string.combo_sub_title);

        final ArrayList<AddOnsInfo> addOnsInfos = AddOnsInfo.getAddOnsList();

        showList(addOnsInfos);

        if(user.isMVNO()) {
            requestMemberInfo();
        }
        // Combo data is only requested for "+65" numbers; for other numbers rvCombo never gets an
        // adapter.
        if(user.getMobileNo().startsWith("+65"))
        {
            requestCombosList();
            requestComboTitle();
        }


    }
    /**
     * The adapter is built only once, so a later call with a different list changes nothing.
     */
    public void showList(final ArrayList<AddOnsInfo> addOnsInfos){

        if(addOnsEnterAdapter == null){
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvCate.setLayoutManager(layoutManager);

            rvCate.setLayoutManager(layoutManager);
            addOnsEnterAdapter = new AddOnsEnterAdapter(this, addOnsInfos);

            rvCate.setAdapter(addOnsEnterAdapter);
            addOnsEnterAdapter.setOnItemClickInterface(new OnItemClickInterface() {
                @Override
                public void onItemClick(View v, int key) {
                    // The key is the row's adapter position, used directly as the index into the
                    // add-on list.
                    AddOnsInfo info = addOnsEnterAdapter.getItem(key);
                    Intent intent = new Intent(AddOnsEnterActivity.this, AddOnsDetailActivity.class);
                    intent.putExtra("addons", info);
                    startActivity(intent);
                }

            });
        }
    }

    /**
     * Runs when the combo list arrives and, like showList, only builds the adapter the first time.
     */
    private void showComboList(final ArrayList<ComboModel> combosList){

        if(comboAdapter == null){
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvCombo.setLayoutManager(layoutManager);

            rvCombo.setLayoutManager(layoutManager);
            comboAdapter = new ComboAdapter(this, combosList);

            rvCombo.setAdapter(comboAdapter);
            comboAdapter.setOnItemClickInterface(new OnItemClickInterface() {
                @Override
                public void onItemClick(View v, int key) {
                    ComboModel info = comboAdapter.getItem(key);
                    Intent intent = new Intent(AddOnsEnterActivity.this, AddOnComboDetailsActivity.class);
                    intent.putExtra("addons", info);
                    startActivity(intent);
                }

            });
        }
    }

    private void requestComboTitle()
    {
        Network.getInstance().requestComboTitle(new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                Log.i("AddOnsEnterActivity", "onSuccess: for combo list");
                JSONObject json = (JSONObject) obj;
                try{
                    String Title=json.getString("Title");
                    // A missing "Title" throws and is caught below; the literal text "null" is
                    // also ignored, so the default title stays.
                    if(Title!=null && !Title.equalsIgnoreCase("null")){
                        ComboTile=Title;
                    }
                    // If the title arrives before the combo list, there is nothing to redraw yet
                    // and the adapter created later will be built after the new ComboTile is set.
                    if (comboAdapter != null) {
                        comboAdapter.notifyDataSetChanged();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Errors are dropped, so the default title stays.
            @Override
            public void onError(String s, String s1) {

            }
        });

    }

    private void requestCombosList()
    {
        Network.getInstance().requestComboInfo(new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                Log.i("AddOnsEnterActivity", "onSuccess: for combo list");
                // The callback's object is cast straight to a list of ComboModel, and the field is
                // replaced by it.
                combosList = (ArrayList<ComboModel>) obj;
                showComboList(combosList);
            }

            // On failure no combo adapter is created and rvCombo stays empty.
            @Override
            public void onError(String s, String s1) {

            }
        });

    }


    private void requestMemberInfo(){

        // Both callbacks are empty, so the reply has no effect on this screen.
        Network.getInstance().requestMemberInfo(new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onError(String err, String errDes) {

            }
        }, this);

    }

    @Override
    public boolean isNeedMenu() {
        return true;
    }
}
