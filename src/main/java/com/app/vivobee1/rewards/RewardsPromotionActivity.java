/*
 * Shows rewards in a two-column grid, loaded page by page in two stages: free gifts first, then
 * promotions. Each stage's items follow a synthetic header row. promotionStateSize drives the
 * paging. It holds a negative stage constant, or during promotion paging the running count of
 * promotion items loaded. loadList picks the category and the last item id to load from, and the
 * network callback hands each page to showList. showList appends the page, advances the state, and
 * then either chains another loadList or ends the footer refresh. The list's header view holds a
 * promo code field whose redeem button sends the code and shows a result dialog.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import java.util.ArrayList;

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;
import pp.library.Utils.Font;
import pp.library.Utils.Keyboard;

public class RewardsPromotionActivity extends BasicActivity {
    /**
     * Stage markers are negative, so any non-negative promotionStateSize means promotion paging is
     * underway and holds the count of promotion items loaded so far.
     */
    private static final int LIST_STATE_FREE = -1;//加载免费礼品阶段
    private static final int LIST_STATE_PROMOTION = -2;//表明下载 free 时，gift数量不足时，进入下一步的下载状态
    private static final int LIST_STATE_LOAD_FINISH = -3;//加载全部完成

    /**
     * Category ids sent to requestRewardsListByCategory for the free and promotion stages.
     */
    private static final int CATA_ID_FREE = 7;
    private static final int CATA_ID_PROMOTION = 8;

    /**
     * Sentinel category ids set on the synthetic header rows; such rows span both grid columns and
     * ignore clicks.
     */
    public static final int CATA_ID_FREE_HEAD = -65535;
    public static final int CATA_ID_PROMOTION_HEAD = -65534;
    /**
     * Starts at LIST_STATE_FREE so the first loadList requests free gifts.
     */
    private int promotionStateSize = -1;//LIST_STATE_FREE
    /**
     * A page shorter than this is taken to mean the current category has no more items.
     */
    private static final int PAGE_SIZE = 10;

    private LuRecyclerView recyclerView;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter;
    private PPDialog dialog;


    private EditText etPromoCode ;
    private Button btnRedeem ;
    private TextView tvCodeTips ;
    private LinearLayout llCouPonFirst ;
    //coupon code
    private LinearLayout llCouPonSecond ;
    private Button btnRedeemDetail ;
    private TextView tvName;
    private TextView tvState;
    private TextView tvDetail;
    private TextView tvDateTime ;
    private TextView tvCodeName ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initRecycleList must run before loadList, because loadList reads the adapter that
        // initRecycleList creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards_promotion);
        setTitle(R.string.STR_PROMOTION);
        initRecycleList();
        loadList();
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadList();
            }
        });

    }

    private void initRecycleList() {
        // Two spans per row; header rows take both spans.
        FoucsGridLayoutManager gridLayoutManager = new FoucsGridLayoutManager(this, 2);//一行两列
        recyclerView = findViewById(R.id.lrvPromotion);
        recyclerView.setLayoutManager(gridLayoutManager);

        // showList and loadList later read and grow the adapter's list through getList.
        ArrayList<RewardsAdInfo> listData = new ArrayList<RewardsAdInfo>();
        final RecyclerView.Adapter mAdapter = new AdpRewardsPromotion(this, listData);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mAdapter);

        // Inflated against recyclerView for layout params but not attached; the wrapper adapter
        // shows it above all items.
        View headerView = LayoutInflater.from(this).inflate(R.layout.rewards_promotion_heard, recyclerView, false);
        mLuRecyclerViewAdapter.addHeaderView(headerView);

        recyclerView.setAdapter(mLuRecyclerViewAdapter);

        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorLoading, android.R.color.white);
        recyclerView.setFooterViewHint(getString(R.string.STR_LOADING), getString(R.string.STR_LOAD_FINISHED),
                getString(R.string.STR_LOADING_NO_NETWORK));


        recyclerView.setHitFont(Font.defaultFont(this));
        mLuRecyclerViewAdapter.setSpanSizeLookup(new LuRecyclerViewAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // While the inner list is empty every position spans two columns. Otherwise the
                // item at position + 1 decides: a header sentinel spans 2, anything else spans 1.
                // For example, position 0 looks up inner index 1.
                AdpRewardsPromotion adapter = (AdpRewardsPromotion) mLuRecyclerViewAdapter.getInnerAdapter();
                int span ;
                if(adapter.getList().size() > 0) {
                    RewardsAdInfo info = adapter.getItem(position + 1);
                    if(info.getCataId() == CATA_ID_FREE_HEAD || info.getCataId() == CATA_ID_PROMOTION_HEAD) {
                        span = 2 ;
                    } else {
                        span = 1 ;
                    }
                } else {
                    span = 2 ;
                }
                return span;
            }
        });

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as the inner list index; header sentinel
                // rows return without opening the detail screen.
                RewardsAdInfo info = ((AdpRewardsPromotion) mLuRecyclerViewAdapter.getInnerAdapter()).getItem(position);
                if(info.getCataId() == CATA_ID_FREE_HEAD || info.getCataId() == CATA_ID_PROMOTION_HEAD) {
                    return;
                }
                Intent intent = new Intent(RewardsPromotionActivity.this, RewardItemDetailActivity.class);
                intent.putExtra("rewards", info);
                intent.putExtra("cataid", info.getCataId());
                startActivity(intent);
            }
        });

        //promotion heard code
        llCouPonFirst = headerView.findViewById(R.id.llCouPonFirst);
        llCouPonSecond = headerView.findViewById(R.id.llCouPonSecond);
        tvCodeTips = headerView.findViewById(R.id.tvCodeTips);
        btnRedeem = headerView.findViewById(R.id.btnRedeem);
        tvCodeName = headerView.findViewById(R.id.tvCodeName);
        tvName = headerView.findViewById(R.id.tvName);
        tvState = headerView.findViewById(R.id.tvState);
        tvDateTime = headerView.findViewById(R.id.tvDateTime);
        tvDetail = headerView.findViewById(R.id.tvDetail);
        btnRedeemDetail = headerView.findViewById(R.id.btnRedeemDetail);

        etPromoCode = headerView.findViewById(R.id.etPromoCode) ;


        // Redeem starts disabled until text is entered, and only the entry panel is shown.
        btnRedeem.setEnabled(false);
        llCouPonFirst.setVisibility(View.VISIBLE) ;
        llCouPonSecond.setVisibility(View.GONE) ;
        // Parsed as HTML so markup in the tips string is rendered.
        tvCodeTips.setText(Html.fromHtml(getString(R.string.STR_ENTER_COUPON_CODE_TIPS)));
        etPromoCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The button follows the text length. Clearing the field also returns to the entry
                // panel, hiding any coupon details.
                if (etPromoCode.getText().length() > 0) {
                    btnRedeem.setEnabled(true);
                } else {
                    btnRedeem.setEnabled(false);
                    llCouPonFirst.setVisibility(View.VISIBLE) ;
                    llCouPonSecond.setVisibility(View.GONE) ;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPromoCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The previous action hides the keyboard and consumes the event; other actions
                // return false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                    Keyboard.hideKeyboard(RewardsPromotionActivity.this, etPromoCode);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    return true;
                }
                return false;
            }
        });
        // setFilters replaces any filters already set on the field, such as one from the layout.
        setEditTextInhibitInputSpace(etPromoCode);

        btnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or blank code only shows a toast; requestRewardPromotion reads and
                // trims the field again itself.
                String qrCode = etPromoCode.getText().toString().trim();
                if(qrCode.length() < 1) {
                    showToast(R.string.STR_INPUT_CODE);
                    return;
                }
                requestRewardPromotion();
            }
        });

        btnRedeemDetail.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
            }
        });

        //imgvCode
        ImageView imgvCode = headerView.findViewById(R.id.imgvCode);
        // Tapping the code image opens the keyboard on the code field.
        imgvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(etPromoCode);
            }
        });
    }

    private void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
                // Only a source that is exactly one space is dropped; pasted text such as "A B"
                // keeps its space. Returning null accepts the input unchanged.
                if(source.toString().equals(" ")){
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Appends one page to the adapter list and advances the loading state. A null list only moves
     * the state one step forward and then requests the next stage or calls refreshComplete, without
     * notifying the adapter.
     */
    private void showList(ArrayList<RewardsAdInfo> listInfo) {
        if(listInfo == null) {
            if(promotionStateSize == LIST_STATE_FREE) {//没有返回数据,进入下一个步骤
                promotionStateSize = LIST_STATE_PROMOTION;
            } else if(promotionStateSize == LIST_STATE_PROMOTION) {
                promotionStateSize = LIST_STATE_LOAD_FINISH;
            }
            if(promotionStateSize == LIST_STATE_PROMOTION) {
                loadList();
            } else {
                // When the state is already finished or a promotion count, a null page leaves it
                // unchanged and just ends the refresh.
                recyclerView.refreshComplete(PAGE_SIZE);
            }
            return;
        }

        boolean reloadList = false ;
        int listSize = listInfo.size();
        ArrayList<RewardsAdInfo> adInfos = ((AdpRewardsPromotion)mLuRecyclerViewAdapter.getInnerAdapter()).getList();

        // The free header is added only to an empty list, so it appears once, before the first
        // free page. A short page, for example 4 items (or even 0), switches to the promotion
        // stage and sets reloadList so the promotion request follows right away.
        if(promotionStateSize == LIST_STATE_FREE) {
            if(adInfos.size() < 1) {//分割成两段，第一阶段
                //第一阶段，要求加载数据列表头
                RewardsAdInfo info = new RewardsAdInfo();
                info.setName(getString(R.string.STR_FREE_GIFTS));
                info.setCataId(CATA_ID_FREE_HEAD);
                adInfos.add(info);
            }
            if(listSize < PAGE_SIZE) {//第一阶段数据不足10个，第一阶段加载完了，进入第二阶段
                promotionStateSize = LIST_STATE_PROMOTION;
                reloadList = true ;
            }
        } else if(promotionStateSize == LIST_STATE_PROMOTION) {//获取第二阶段数据
            // An empty first promotion page finishes loading without adding a promotion header.
            // Otherwise the header goes in before the items. A full page of 10 sets the state to
            // 10, so later pages take the count branch.
            if(listSize < 1) {
                promotionStateSize = LIST_STATE_LOAD_FINISH;
            } else {//加载第二阶段,
                RewardsAdInfo info = new RewardsAdInfo() ;
                info.setCataId(CATA_ID_PROMOTION_HEAD);
                info.setName(getString(R.string.STR_PROMOTION)) ;
                adInfos.add(info);
                if(listSize < PAGE_SIZE) {//数据不足10个，第二阶段已经完成
                    promotionStateSize = LIST_STATE_LOAD_FINISH ;
                } else {
                    promotionStateSize = listSize ;
                }
            }
        } else {
            // Later promotion pages add to the count, for example 10 then 20. A page of, say, 3
            // items ends loading.
            if(listSize < PAGE_SIZE) {
                promotionStateSize = LIST_STATE_LOAD_FINISH;
            } else {
                promotionStateSize += listSize ;
            }
        }

        // Items go after any header added above, so each header precedes its own items.
        adInfos.addAll(listInfo) ;
        // When another stage is chained, refreshComplete is left to the showList call that handles
        // that request.
        if(reloadList) {
            loadList();
        } else {
            recyclerView.refreshComplete(PAGE_SIZE);
        }
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void loadList() {
        // lastId 0 requests a category from its start.
        int lastId = 0 ;
        if(promotionStateSize == LIST_STATE_FREE) {
            ArrayList<RewardsAdInfo> adInfos = ((AdpRewardsPromotion)mLuRecyclerViewAdapter.getInnerAdapter()).getList();
            // The last id is used only when the list holds more than the free header; with just
            // the header, lastId stays 0.
            if(adInfos.size() > 1) {
                lastId = adInfos.get(adInfos.size() - 1).getItemId();
            }
            // Only the very first free request passes true for isShowDialog.
            if(adInfos.size() < 1) {
                requestRewardsList(CATA_ID_FREE, lastId, true);
            } else {
                requestRewardsList(CATA_ID_FREE, lastId);
            }
        } else if(promotionStateSize == LIST_STATE_PROMOTION) {
            // The first promotion request always starts at lastId 0, since the list's last item
            // then belongs to the free stage.
            requestRewardsList(CATA_ID_PROMOTION, 0);
        } else if(promotionStateSize == LIST_STATE_LOAD_FINISH) {
            // Tells the list there is no more to load, ending further load-more callbacks.
            recyclerView.setNoMore(true);
        } else {
            ArrayList<RewardsAdInfo> adInfos = ((AdpRewardsPromotion)mLuRecyclerViewAdapter.getInnerAdapter()).getList();
            // With one entry or fewer, nothing is requested in this state.
            if(adInfos.size() > 1) {
                lastId = adInfos.get(adInfos.size() - 1).getItemId();
                requestRewardsList(CATA_ID_PROMOTION, lastId);
            }
        }

    }

    private int currCataId;
    public void requestRewardsList(final int cataId, int lastId) {
        requestRewardsList(cataId, lastId, false);
    }

    public void requestRewardsList(final int cataId, int lastId, boolean isShowDialog) {
        this.currCataId = cataId;
        RewardsPromotionActivity activity = null;
        // The activity is passed to the network call only when isShowDialog is true; otherwise
        // null is passed.
        if(isShowDialog) {
            activity = RewardsPromotionActivity.this;
        }
        Network.getInstance().requestRewardsListByCategory(cataId, lastId, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                // A null result goes to showList(null), which moves the loading state one stage
                // forward.
                if(object == null) {
                    showList(null) ;
                    return;
                }
                ArrayList<RewardsAdInfo> retList = (ArrayList<RewardsAdInfo>) object;
                showList(retList);
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                // The state is not changed on error, so the footer's retry calls loadList and
                // repeats the same request.
                showToast(errorMsg);
                recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                    @Override
                    public void reload() {
                        loadList();
                    }
                });
            }
        }, activity);
    }

    public void requestRewardPromotion() {
        // Reads and trims the field again rather than taking the code from the caller.
        final String promoCode = etPromoCode.getText().toString().trim();
        Network.getInstance().requestRewardPromotion(promoCode, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                // A null success result leaves the screen unchanged.
                if(object == null) {
                    return;
                }
                PromotionCodeRet info = (PromotionCodeRet) object;
                showRedeemDialog(info);
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        }, RewardsPromotionActivity.this);

    }

    private void showRedeemDialog(final PromotionCodeRet info) {
        // The dialog is created once and reused; each call sets its icon, title, text, buttons and
        // listener again.
        if(dialog == null){
            dialog = PPDialogManager.dialog(this);
        }
        dialog.log(R.mipmap.aicon_successful).titleColor(R.color.colorSuccessful).title(R.string.STR_SUCCESSFUL);
        // The product name is put into the format string, and the result is rendered as HTML
        // below.
        String contentStr = String.format(getString(R.string.STR_ITEM_NO_MVNO).toString(), info.ProductName);
        dialog.button(R.string.STR_ACTIVATE_NOW, R.string.STR_ACTIVATE_LATER);
        TextView tvPopopText = this.dialog.getTvPopopText();
        tvPopopText.setText(Html.fromHtml(contentStr));
        tvPopopText.setVisibility(View.VISIBLE) ;
        // Both button text sizes are set in pixels from the same dimension resource.
        dialog.getBtnCancel().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rewards_popu_button));
        dialog.getBtnOk().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rewards_popu_button));

        dialog.withOnKeyClickListen(new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm() {
                // Confirm reads the result back from the dialog tag, set just before show, so it
                // acts on the latest redeem result. With no tag it does nothing.
                Object object = dialog.getTag();
                if(object == null) {
                    return true;
                }

                PromotionCodeRet info = (PromotionCodeRet)object;
                // Passes the result's RouteTo and RewardBankID to gotoActivityByRouto with false.
                gotoActivityByRouto(info.RouteTo, info.RewardBankID, false);
                return true;
            }

            @Override
            protected boolean onCancel() {
                return true;
            }
        });

        dialog.setTag(info);
        dialog.show();
    }

    /**
     * Switches the header to the coupon detail panel and fills it from info. A non-zero redeemed
     * state shows Available, and zero shows Fully redeemed, each with its own color.
     */
    private void gotoPromotion(RewardsAdInfo info) {
        llCouPonSecond.setVisibility(View.VISIBLE) ;
        llCouPonFirst.setVisibility(View.GONE) ;
        tvCodeName.setText(info.getId());
        tvName.setText(info.getName()) ;
        if(info.getRedeemedState() != 0) {
            tvState.setText(R.string.STR_AVAILABLE) ;
            tvState.setTextColor(getResources().getColor(R.color.colorBalance));
        } else {
            tvState.setText(R.string.STR_FULLY_REDEEMED) ;
            tvState.setTextColor(getResources().getColor(R.color.colorExpireNear));
        }

        CharSequence value = getText(R.string.STR_AVAILABE_UNTILL);
        // The date is formatted by DateTime.dateString and inserted into the "available until"
        // string.
        String result = String.format(value.toString(), DateTime.dateString(info.getDateTime())) ;
        tvDateTime.setText(result) ;
        tvDetail.setText(info.getDetail()) ;
    }

}
