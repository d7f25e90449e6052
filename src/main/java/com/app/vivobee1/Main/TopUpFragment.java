/*
 * Builds the list of top-up channels shown on this tab and sends a tap on a row to the matching
 * top-up screen. The list is first filled locally, and the debit card row is included only when
 * the user's number does not start with +60. For those users a request for payment settings is
 * also started; its success callback sets the header texts and then updates, removes or inserts
 * the debit card row. The callback then refreshes the adapter. topUpList is the state shared
 * between initView, the adapter and that callback, and the debit card row is always expected at
 * index 0. Tapping the top area opens the nearby-shop screen, filtered to top-up shops.
 */
package com.app.vivobee1.Main;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.Data.TopUpModel;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.PlanAndVas.ELoadActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.BankTopUpActivity;
import com.app.vivobee1.TopUp.ShopNearbyActivity;
import com.app.vivobee1.TopUp.TopUpCardActivity;
import com.app.vivobee1.rewards.RewardsGetMoreCoins;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;

import org.json.JSONObject;

import pp.library.Networks.NormalCallback;
import pp.library.Utils.Font;

public class TopUpFragment extends MainFragment {

    private ListView lvChannels;
    private ChannelsAdapter channelsAdapter;

    private RollPagerView rollPagerView;

    /**
     * Each row holds a title string id, an icon, a subtitle string id, an offer string id and a
     * flag of 1, in that order.
     */
    private int[][] items = {
            {R.string.STR_EARN_MORE, R.drawable.ticon_free, R.string.STR_EARN_MORE_TEXT, R.string.STR_TOPUP_EARN_MORE_OFFER, 1},
            {R.string.STR_DEBIT_CARD, R.drawable.ticon_paypal, R.string.STR_TOPUP_DEBIT, R.string.STR_TOPUP_DEBIT_OFFER, 1},
            {R.string.STR_TOPUP_CARD, R.mipmap.ticon_topupcardsg, R.string.STR_TOPUP_VB_CREDITS, R.string.STR_TOPUP_VB_CREDITS_OFFER, 1},
            {R.string.STR_E_LOAD, R.drawable.ticon_qr, R.string.STR_TOPUP_ELOAD, R.string.STR_TOPUP_ELOAD_OFFER, 1}
    };
    /**
     * Backing list handed to ChannelsAdapter; mutations only appear on screen after
     * notifyDataSetChanged.
     */
    ArrayList<TopUpModel> topUpList = new ArrayList<>();
    private User user;
    private TextView titleTv;
    private TextView subtitleTv;

    @Override
    public void initView(View view) {
        ImageButton btnRight = (ImageButton) view.findViewById(R.id.btnRight);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.STR_CREDIT_TOP_UP).toUpperCase());
        tvTitle.setTypeface(Font.defaultFont(getActivity()));
        btnRight.setImageResource(R.mipmap.hicon_menu);
        titleTv = (TextView) view.findViewById(R.id.tvTips);
        subtitleTv = (TextView) view.findViewById(R.id.subtitleTv);
        view.findViewById(R.id.btnLeft).setVisibility(View.INVISIBLE);
        // Clearing first keeps the rows from being added twice when the view is rebuilt and
        // initView runs again.
        topUpList.clear();
        user = AppRepository.getUser();

        // Numbers starting with +60 get no debit card option
        if (!user.getMobileNo().startsWith("+60")) {
            // Arguments are title id, icon, subtitle text, offer text, enabled flag 1, then two
            // hex colours; this row must stay first because the settings callback looks for it at
            // index 0.
            topUpList.add(new TopUpModel(R.string.STR_DEBIT_CARD, R.drawable.ticon_paypal, getString(R.string.STR_TOPUP_DEBIT), getString(R.string.STR_TOPUP_DEBIT_OFFER), 1, "#D6005C", "#666666"));
        }
        topUpList.add(new TopUpModel(R.string.STR_TOPUP_CARD, R.mipmap.ticon_topupcardsg, getString(R.string.STR_TOPUP_VB_CREDITS), getString(R.string.STR_TOPUP_VB_CREDITS_OFFER), 1, "#D6005C", "#666666"));
        topUpList.add(new TopUpModel(R.string.STR_E_LOAD, R.drawable.ticon_qr, getString(R.string.STR_TOPUP_ELOAD), getString(R.string.STR_TOPUP_ELOAD_OFFER), 1, "#D6005C", "#666666"));

        // Both this request and the row above depend on the same prefix test, so for a number like
        // +6012… neither the debit row nor the remote settings are used.
        if (!user.getMobileNo().startsWith("+60")) {
            getCreditCardData();
        }


        // channelsAdapter is only assigned here, after the settings request was started, and the
        // success callback calls notifyDataSetChanged on it.
        lvChannels = (ListView) view.findViewById(R.id.lvChannels);
        channelsAdapter = new ChannelsAdapter(topUpList, getContext());
        lvChannels.setAdapter(channelsAdapter);
        lvChannels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch uses the row's title string id rather than its position, so it still
                // works after the callback removes or inserts the debit card row; ids with no case
                // do nothing.
                switch (channelsAdapter.getItem(position).getTitleId()) {
                    case R.string.STR_TOPUP_CARD:
                        Intent intent_top = new Intent(getContext(), TopUpCardActivity.class);
                        startActivity(intent_top);
                        break;
                    case R.string.STR_E_LOAD:
                        Intent intent_eload = new Intent(getContext(), ELoadActivity.class);
                        startActivity(intent_eload);
                        break;
                    case R.string.STR_DEBIT_CARD:
                        Intent intent_Bank = new Intent(getContext(), BankTopUpActivity.class);
                        startActivity(intent_Bank);
                        break;

                    case R.string.STR_EARN_MORE:
                        Intent intent_Get_More = new Intent(getContext(), RewardsGetMoreCoins.class);
                        startActivity(intent_Get_More);
                        break;
                    default:
                        break;
                }
            }
        });

        updateUser(AppRepository.getUser());

        rollPagerView = (RollPagerView) view.findViewById(R.id.viewPagerBackground);


        view.findViewById(R.id.clTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShopNearbyActivity.class);
                // Tells the shop screen to show all services while preselecting the top-up service
                // type.
                intent.putExtra(ShopNearbyActivity.EXTRA_SHOW_FLAG, ShopInfo.SERVICE_ALL);
                intent.putExtra(ShopInfo.SERVICE_TYPE, ShopInfo.SERVICE_TOPUP);
                startActivity(intent);
            }
        });

    }

    private void getCreditCardData() {
        // The base URL comes from the build config, and the current user's token is passed as the
        // tokenID query parameter.
        String url = com.app.vivobee.BuildConfig.TOPUP_SERVICE_URL + "api/Topup/GetPayPalSettings?tokenID=" + AppRepository.getUser().getToken().getTokenID();
        Network.getInstance().getPayPalSettings(url, new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject jsonObject = (JSONObject) data;
                    // All keys are read before any view is touched, so a missing key throws
                    // JSONException into the catch below and leaves the screen unchanged.
                    int paypalState = jsonObject.getInt("PayPalDisplayStatus");
                    String mainTitle = jsonObject.getString("Title");
                    String suntitleId = jsonObject.getString("SubTitle");
                    String subTextId = jsonObject.getString("SubText");
                    String subText1Id = jsonObject.getString("SubText1");

                    String sutitlecolor = jsonObject.getString("SubTitleColor");
                    String subTextColor = jsonObject.getString("SubTextColor");
                    String subText1Color = jsonObject.getString("SubText1Color");

                    titleTv.setText(mainTitle);
                    subtitleTv.setText(suntitleId);
                    // Color.parseColor throws on a malformed colour string; titleTv has already
                    // been set by then, but the list is not modified.
                    subtitleTv.setTextColor(Color.parseColor(sutitlecolor));
                    // The list always has at least the two fixed rows, so get(0) cannot fail. When
                    // PayPalDisplayStatus is 1, an existing debit row gets the remote texts and
                    // colours. Any other value removes it, so three rows become two.
                    if (topUpList.get(0).getTitleId() == R.string.STR_DEBIT_CARD) {
                        TopUpModel topUpModel = topUpList.get(0);
                        if (paypalState == 1) {
                            topUpModel.setSubtext(subText1Id);
                            topUpModel.setSuntitle(subTextId);
                            topUpModel.setIsEnabled(1);
                            topUpModel.setSubttitleColor(subTextColor);
                            topUpModel.setSubtextColor(subText1Color);
                            topUpList.set(0, topUpModel);
                        } else {
                            topUpModel.setIsEnabled(0);
                            topUpList.remove(0);
                        }
                    } else {
                        // Reached when index 0 is not the debit row; a new enabled row is put back
                        // at index 0 only when the status is 1.
                        TopUpModel topUpModel = new TopUpModel();
                        if (paypalState == 1) {
                            topUpModel.setSuntitle(getString(R.string.STR_DEBIT_CARD));
                            topUpModel.setDrabaleid(R.drawable.ticon_paypal);
                            topUpModel.setSubtext(subText1Id);
                            topUpModel.setSuntitle(subTextId);
                            topUpModel.setSubttitleColor(subTextColor);
                            topUpModel.setSubtextColor(subText1Color);
                            topUpModel.setIsEnabled(1);
                            topUpList.add(0, topUpModel);
                        }
                    }
                    // Required after every change to topUpList, or the ListView keeps drawing the
                    // old rows.
                    channelsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the locally built rows and the layout's default header
            // texts stay as they are.
            @Override
            public void onError(String code, String description) {

            }
        });
    }

    @Override
    public void destroyView(View view) {
        super.destroyView(view);
    }

    @Override
    public void update() {
        super.update();

        // Runs on every refresh so the fragment picks up the repository's current user.
        updateUser(AppRepository.getUser());
    }

    void updateUser(User user) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_topup;
    }

    @Override
    public RollPagerView getRollPagerView() {
        // Assigned in initView, so this is null until the view has been initialised.
        return rollPagerView;
    }

    @Override
    public int getBannerType() {
        return 2;
    }


}
