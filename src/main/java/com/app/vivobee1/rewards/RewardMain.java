/*
 * Shows a rewards home screen in two modes: a header holding the coin balance and four action
 * tiles, or a tab strip over a pager of per-category child fragments. The category list is stored
 * on the hosting MainActivity. It is restored from saved state or fetched from the network, and
 * both paths end in initCategoryList, which builds the pager and tabs. A Handler polls every 10 ms
 * until the header has a height, then requests banners for rollPagerView. Clicks go through
 * onClick, which matches tiles by their string-resource tag and toolbar buttons by view id, and
 * goBack lets the host leave tab mode.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.Main.MainFragment;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.Random;

import pp.library.DateTime.DateTime;
import pp.library.Networks.NormalCallback;
import pp.library.Utils.Font;

public class RewardMain extends MainFragment implements View.OnClickListener, ViewPager.OnPageChangeListener{
    private View rootView, header, tab;
    private ViewPager mPager;
    private NavigationAdapter mPagerAdapter;
    private int mSlop;
    private ArrayList<RewardsAdInfo> lsAdTop;
    private RollPagerView rollPagerView;
    private int screenHeight = 0;
    private ImageButton btnLeft;
    private TextView tvRewards;
    /**
     * Stays null until onCreateView, and requestCheckSpinAndWinStatus opens JackPotActivity
     * directly whenever it is null.
     */
    private MobvistaAd mobvistaAd = null;

    // Handler
    private static final int HANDLE_GET_HEADER_HEIGHT = 0;
    private static final int HANDLE_INIT_PAGER = 1;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false from the callback still lets the Handler's own handleMessage run
            // after it.
            switch (msg.what) {
                case HANDLE_GET_HEADER_HEIGHT: {
                    if (header.getHeight() != 0) {
                        // onCreateView sets rollPagerView before this message can run, and
                        // onDestroyView clears it. So banners are requested from here only while
                        // the view exists.
                        updateTheAds(rootView);
                    } else {
                        // Re-posting the same message keeps polling, in 10 ms steps, until layout
                        // has given the header a height.
                        handler.sendEmptyMessageDelayed(HANDLE_GET_HEADER_HEIGHT, 10);
                    }
                }
                break;
                case HANDLE_INIT_PAGER:
                    initCategoryList();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ImageButton btnRight = (ImageButton)rootView.findViewById(R.id.btnRight);
        btnRight.setImageResource(R.mipmap.hicon_menu);

        btnLeft = (ImageButton)rootView.findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        btnLeft.setImageResource(R.mipmap.hicon_back);

        TextView tvTitle = (TextView)rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.STR_REWARDS).toUpperCase());
        tvTitle.setTypeface(Font.defaultFont(getActivity()));

        tvRewards =  (TextView)rootView.findViewById(R.id.tvRewards);
        // tvRewards must be assigned first because setBeeConis skips its update while the field is
        // null.
        setBeeConis();

        mSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

        header = rootView.findViewById(R.id.header);
        tab = rootView.findViewById(R.id.tab);
        // showHeader touches header, tab and btnLeft, so it runs only after all three have been
        // looked up.
        showHeader(true);

        initAction(rootView);

        Button btnMore = (Button)rootView.findViewById(R.id.btnMore);
        btnMore.setOnClickListener(this);

        // This must come before the restore branch below, because initCategoryList reads
        // this.rootView rather than a parameter.
        this.rootView = rootView;
        handler.sendEmptyMessageDelayed(HANDLE_GET_HEADER_HEIGHT, 10);

        // On restore, the list saved by onSaveInstanceState goes back to MainActivity and the
        // pager is built at once. Otherwise the pager is built later, in the network callback.
        if(savedInstanceState != null && savedInstanceState.containsKey("cataInfo")){
            ArrayList cataList = savedInstanceState.getParcelableArrayList("cataInfo");
            ((MainActivity)getActivity()).setListCategory(cataList);
            initCategoryList();
        }else {
            requestRewardsCategoryList();
        }

        mobvistaAd = new MobvistaAd(getActivity());
        rollPagerView = (RollPagerView) rootView.findViewById(R.id.viewPagerBackground);
        updateAds();
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rewards_main;
    }

    @Override
    public int getBannerType() {
        return 1;
    }

    /**
     * true shows the header and hides the tabs and back button, and false does the reverse. The
     * back button uses INVISIBLE so it keeps its space in the toolbar, and goBack treats a GONE
     * header as tab mode.
     */
    public void showHeader(boolean isTop){
        if(isTop){
            header.setVisibility(View.VISIBLE);
            tab.setVisibility(View.GONE);
            btnLeft.setVisibility(View.INVISIBLE);
        }else {
            header.setVisibility(View.GONE);
            tab.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each included block holds two tiles, so these two calls set up the four actions.
     */
    private void initAction(View rootView){
        ActionInfo action1 = new ActionInfo();
        action1.setResIcon1(R.mipmap.ricon_redemption);
        action1.setResIcon2(R.mipmap.ricon_jackpot);
        action1.setResText1(R.string.STR_REDEEM_FREE_GIFT);
        action1.setResText2(R.string.STR_SPIN_AND_WIN);
        action1.setResBackgroud1(R.color.colorRewardsRedem);
        action1.setResBackgroud2(R.color.colorRewardsSpin);
        initActionView(rootView.findViewById(R.id.inChoose1), action1);


        ActionInfo action2 = new ActionInfo();
        action2.setResIcon1(R.mipmap.ricon_rewardsbank);
        action2.setResIcon2(R.mipmap.ricon_promotions);
        action2.setResText1(R.string.STR_REWARDS_BANK);
        action2.setResText2(R.string.STR_ENTER_PROMOTION);
        action2.setResBackgroud1(R.color.colorRewardsBank);
        action2.setResBackgroud2(R.color.colorRewardsPromotion);
        initActionView(rootView.findViewById(R.id.inChoose2), action2);
    }
    /**
     * mutate() gives this view its own drawable state, so the tint doesn't spread to other views
     * that share the background resource. color is a color resource id, resolved here, not a
     * packed color value.
     */
    public static void setBgColor(View v, int color){
        Drawable d = DrawableCompat.wrap(v.getBackground().mutate());
        DrawableCompat.setTintList(d, ColorStateList.valueOf(v.getResources().getColor(color)));
        v.setBackground(d);
    }

    private void initActionView(View rootView, ActionInfo actionInfo){
        View llAction1 = rootView.findViewById(R.id.llAction1);
        View llAction2 = rootView.findViewById(R.id.llAction2);

        ImageView imgv1 = (ImageView)rootView.findViewById(R.id.imgvAction1);
        ImageView imgv2 = (ImageView)rootView.findViewById(R.id.imgvAction2);

        TextView tv1 = (TextView) rootView.findViewById(R.id.tvAction1);
        TextView tv2 = (TextView) rootView.findViewById(R.id.tvAction2);

        imgv1.setImageResource(actionInfo.getResIcon1());
        tv1.setText(actionInfo.getResText1());

        imgv2.setImageResource(actionInfo.getResIcon2());
        tv2.setText(actionInfo.getResText2());

        setBgColor(llAction1, actionInfo.getResBackgroud1());
        setBgColor(llAction2, actionInfo.getResBackgroud2());

        // After the icons are drawn, the two icon fields are overwritten with the tile view ids.
        actionInfo.setResIcon1(llAction1.getId());
        actionInfo.setResIcon2(llAction2.getId());

        // The tag is the boxed string-resource id, and onClick switches on that value to choose
        // the action.
        llAction1.setTag(actionInfo.getResText1());
        llAction1.setOnClickListener(this);

        llAction2.setTag(actionInfo.getResText2());
        llAction2.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getCategoryList is null while the fragment is detached, so the key is written only when
        // a list exists. onCreateView checks for this key before reading it.
        if(getCategoryList() != null){
            outState.putParcelableArrayList("cataInfo", getCategoryList());
        }
    }

    /**
     * Needs rootView and the category list stored on MainActivity, because the adapter's count and
     * titles read that list on every call.
     */
    private void initCategoryList(){
        mPager = (ViewPager)rootView.findViewById(R.id.pager);
        mPagerAdapter = new NavigationAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(this);
        mPager.setCurrentItem(0);


        // The tab strip is wired last, so it reads the page titles from an adapter that is already
        // attached to the pager.
        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.rewards_tab_indicator, R.id.tvTab);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorRewardsListTabSelelct));
        mSlidingTabLayout.setViewPager(mPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        setBeeConis();
    }

    @Override
    public void update() {
        super.update();
        setBeeConis();
    }

    /**
     * Re-reads the balance from AppRepository, and is called on create, on resume and on update,
     * so the text is refreshed whenever the screen returns.
     */
    private void setBeeConis(){
        if(tvRewards != null){
            tvRewards.setText(AppRepository.getRewardsString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this is null, a pending header message skips its banner request, and
        // getRollPagerView reports no banner view.
        rollPagerView = null;
    }

    public ArrayList<RewardCategoryInfo> getCategoryList(){
        FragmentActivity activity = getActivity();
        if(activity == null) return null;
        return ((MainActivity)activity).getListCategory();
    }


    private Fragment getCurrentFragment() {
        // Null until initCategoryList has built an adapter, and null again when the category list
        // is empty.
        if(mPagerAdapter == null) return null;
        if(getCategoryList().size() > 0)
            return mPagerAdapter.getItemAt(mPager.getCurrentItem());
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the tiles carry a tag, so btnLeft and btnMore fall through to the id switch.
        if(v.getTag() != null){
            int id = (Integer)v.getTag();
            switch (id){
                case R.string.STR_REDEEM_FREE_GIFT:
                    // Redeem doesn't open a screen; it switches this fragment into tab mode.
                    showHeader(false);
                    break;
                case R.string.STR_SPIN_AND_WIN:
                    requestCheckSpinAndWinStatus(getContext());
                    break;
                case R.string.STR_REWARDS_BANK:
                    Intent intent3 = new Intent(getContext(), RewardsBankActivity.class);
                    intent3.putExtra("isHistory", false);
                    startActivity(intent3);
                    break;
                case R.string.STR_ENTER_PROMOTION:
                    startActivity(new Intent(getContext(), RewardsPromotionActivity.class));
                    break;
                default:break;
            }
        }else {
            switch (v.getId()){
                case R.id.btnLeft:
                    showHeader(true);
                    break;
                case R.id.btnMore:
                    startActivity(new Intent(getContext(), RewardsGetMoreCoins.class));
                    break;
            }
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {    }

    @Override public void onPageSelected(int position) {
        // The adapter may not have created the page yet, and in that case nothing is refreshed.
        // Otherwise each selection reloads that page's list.
        RewardsChildFragment fragment = (RewardsChildFragment) mPagerAdapter.getItemAt(position);
        if (fragment != null) {
            fragment.updateList();
        }
    }

    @Override public void onPageScrollStateChanged(int state) {}


    // Tab navigation
    private class NavigationAdapter extends CacheFragmentStatePagerAdapter {
        private boolean bFirst = true;
        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position) {
            RewardsChildFragment f = RewardsChildFragment.newInstance(position);
            if(bFirst && position == 0){
                bFirst = false;
            }
            return f;
        }

        @Override
        public int getCount() {
            // A count of zero before the category list arrives leaves the pager empty instead of
            // failing.
            if(getCategoryList() == null) return 0;
            return getCategoryList().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(getCategoryList() == null) return "";
            // A position is assumed to be below the list size, which getCount guarantees for the
            // pager.
            return getCategoryList().get(position).getName();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            super.restoreState(state, loader);
            Fragment f = getItemAt(0);
            if (f != null && bFirst) {
                bFirst = false;
            }
        }
    }

    /**
     * Fills lsAdTop with ten sample entries whose name and type cycle on i%3. For example, i=0
     * gives "50 SMS" with type 1, i=4 gives type 2 and i=5 gives type 3. Each entry's redeemed
     * state comes from Rnd(0, 2), which is 0 or 1.
     */
    public void showAdTop(){
        lsAdTop = new ArrayList<>();
        for(int i = 0 ; i < 10 ; i++){
            RewardsAdInfo info = new RewardsAdInfo();
            info.setiDataType(0);
            info.setId("item" + i);
            info.setDateTime(DateTime.now());
            info.setPrice(3300);
            info.setLabel("Spin and Win and get chance to win the Grand Price");
            info.setRedeemedState(Rnd(0, 2));
            info.setIconUrl("http://img0.imgtn.bdimg.com/it/u=3505995965,2781827203&fm=214&gp=0.jpg");
            info.setLimit(1);
            info.setDetail(" item description lorem lpsum is simply dummy text of the printing and typesetting industry");
            if(i%3 == 0){
                info.setName("50 SMS");
                info.setType(1);
            }else if(i%3 == 1){
                info.setName("5GB LOCAL DATE");
                info.setType(2);
            }else {
                info.setName("Samsung Note 8");
                info.setType(3);
            }
            lsAdTop.add(info);
        }
    }

    /**
     * Returns a value in [min, max): Rnd(0, 2) calls nextInt(2) and yields 0 or 1. max must exceed
     * min, since nextInt throws IllegalArgumentException for a bound of zero or less.
     */
    public static int Rnd(int min, int max) {
        max -= min;
        Random random = new Random();
        return random.nextInt(max) + min;
    }

    private void updateTheAds(View rootView){
        // Banners are requested only while the view exists.
        if(rollPagerView != null) {
            requestBanners();
        }
    }

    @Override
    public RollPagerView getRollPagerView() {
        return rollPagerView;
    }

    /**
     * A success stores the list on MainActivity and builds the pager. A null result, or a fragment
     * that is no longer attached, is ignored so that no detached views are touched. Errors appear
     * as a toast.
     */
    public void requestRewardsCategoryList() {
        Network.getInstance().requestRewardsCategoryList(new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                if(obj == null) return;
                if(getActivity() == null) return;
                ((MainActivity)getActivity()).setListCategory((ArrayList<RewardCategoryInfo>)obj);
                initCategoryList();
            }

            @Override
            public void onError(String code, String msg) {
                showToast(msg);
            }
        }, getContext());
    }

    public void requestCheckSpinAndWinStatus(Context context) {
        // The ad starts loading before the status request, so the two run side by side.
        if(mobvistaAd != null){
            mobvistaAd.load();
        }
        Network.getInstance().requestCheckSpinAndWinStatus(new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                // On a successful check the ad is shown, and JackPotActivity is opened only when
                // there is no ad object.
                if(mobvistaAd == null){
                    Intent intent = new Intent(getContext(), JackPotActivity.class);
                    startActivity(intent);
                }else
                mobvistaAd.show();
            }

            @Override
            public void onError(String code, String msg) {
                showToast(msg);
            }
        }, context);
    }

    /**
     * Returns true when it handled back by leaving tab mode. It returns false when the header is
     * already showing, so the caller handles back itself.
     */
    public boolean goBack(){
        if(header.getVisibility() == View.GONE){
            showHeader(true);
        }else {
            return false;
        }
        return true;
    }
}
