/*
 * Base fragment for the main tabs. Subclasses supply a layout id, view setup, a banner type and a
 * RollPagerView, and this class inflates the view and wires an auto-playing banner carousel. When
 * setUserVisibleHint reports the tab as visible, update() is posted 10 ms later on the fragment's
 * Handler and banners are requested from Network; the callback replaces the carousel adapter's
 * items. Banner taps go through the static handAction, which maps a route string either to an
 * activity launch or to a main-tab switch. The loading and toast helpers forward to the host
 * activity and do nothing while the fragment is detached.
 */
package com.app.vivobee1.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Account.AccountSettingsActivity;
import com.app.vivobee1.Data.Banner;
import com.app.vivobee1.IDD.IDDDialActivity;
import com.app.vivobee1.IDD.Plan.IDDPlanByCountryActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Oversea.OverseaBillActivity;
import com.app.vivobee1.Oversea.OverseaDataActivity;
import com.app.vivobee1.Oversea.OverseaTopUpActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.ShopNearbyActivity;
import com.app.vivobee1.rewards.RewardsGetMoreCoins;
import com.app.vivobee1.rewards.RewardsPromotionActivity;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;

import pp.library.Activity.BasicAppCompatActivity;
import pp.library.GlideApp;
import pp.library.Networks.NormalCallback;
import pp.library.Utils.OnClick;

public class MainFragment extends Fragment {
    private String TAG = "MainFragment";
/**
 * The Handler is created on the thread that constructs the fragment, so runOnUiThread's work runs
 * on that thread's looper.
 */
Handler mHandler = new Handler();
    public MainFragment(){
        Log.d(TAG,"Creating" + getClass().getSimpleName());
    }

    /**
     * Despite the name, this always defers: the runnable is queued on mHandler with the given
     * delay in milliseconds, even when the caller is already on the UI thread.
     */
    public final void runOnUiThread(Runnable runnable, long delay) {
        mHandler.postDelayed(runnable, delay);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-positive id, which is the base default, makes the fragment viewless: onCreateView
        // returns null, and neither initView nor updateAds runs.
        int resId = getLayoutId();
        if (resId > 0) {
            View retView = inflater.inflate(resId, container, false);
            // initView runs before updateAds, so a subclass that looks up its RollPagerView in
            // initView has it ready when updateAds calls getRollPagerView.
            initView(retView);
            updateAds();
            return retView;
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        // Subclasses release view-bound resources in destroyView while getView() still returns the
        // root, before the superclass tears the view down.
        destroyView(getView());
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hook run 10 ms after the tab becomes visible; it is empty here, and subclasses redraw their
     * content in it.
     */
    public void update() {

    }
    public void destroyView(View root) {
    }
    public void initView(final View view) {
    }
    /**
     * Subclasses return their layout resource; 0 means no view is inflated.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible triggers work, and it does so on every such change: both
        // update() and a fresh banner request run each time the tab is shown, while hiding the tab
        // does nothing here.
        if (isVisibleToUser) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            }, 10);
            requestBanners();
        }
    }

    /**
     * The host must be a BasicAppCompatActivity or this cast throws; the result is null while the
     * fragment is detached, which the helpers below check.
     */
    public BasicAppCompatActivity getBasicAppCompatActivity() {
        return (BasicAppCompatActivity) getActivity();
    }

    public void showLoading() {
        if (getBasicAppCompatActivity() == null) {
            return;
        }
        getBasicAppCompatActivity().showLoading();
    }

    public void hideLoading() {
        if (getBasicAppCompatActivity() == null) {
            return;
        }
        getBasicAppCompatActivity().hideLoading();
    }

    public void showToast(int resId) {
        if (getBasicAppCompatActivity() == null) {
            return;
        }
        getBasicAppCompatActivity().showToast(resId);
    }

    public void showToast(String message) {
        if (getBasicAppCompatActivity() == null) {
            return;
        }
        getBasicAppCompatActivity().showToast(message);
    }

    /**
     * Keeps the list reference and pushes it into the carousel adapter, which then redraws the
     * pager.
     */
    private void updateBanners(ArrayList banners) {
        this.banners = banners;
        testLoopAdapter.updateItems(banners);
    }

    public void requestBanners() {
        // A negative type, the base default, means the tab has no banners, so no request is made;
        // the BANNER_TYPE_ constants give the non-negative values.
        if (getBannerType() < 0) {
            return;
        }
        Network.getInstance().requestBanners(getActivity(), getBannerType(), new NormalCallback() {

            @Override
            public void onSuccess(Object object) {
                ArrayList data = (ArrayList) object;
                updateBanners(data);
            }

            // Errors are ignored, so the carousel keeps whatever items it last received.
            @Override
            public void onError(String title, String message) {
            }
        });
    }

    /**
     * The command is lowercased, so matching ignores case, and cmd must be non-null. Each route
     * yields either an activity class to start or a tab index to show; unknown routes return
     * without doing anything, and "mvno" is accepted but does nothing. Example: "Rewards" becomes
     * "rewards" and sets tab 4; on a MainActivity this calls goToTab(4), and on any other
     * BasicActivity it calls backToHome(4).
     */
    public static void handAction(BasicActivity basicAppCompatActivity, String cmd) {
        cmd = cmd.toLowerCase();
        Class toClaz = null;
        int selectedTab = -1;
        switch (cmd) {
            case "iddcall":
                toClaz = IDDDialActivity.class;
                break;
            case "iddpackage": // Global Plan
                toClaz = IDDPlanByCountryActivity.class;
                break;
            case "mvno":
                break;
            case "transfer":
                toClaz = TransferActivity.class;
                break;
            case "overseasairtime":
                toClaz = OverseaTopUpActivity.class;
                break;
            case "vivobeecredittopup":
                selectedTab = 2;
                break;
            case "vivobeecointopup":
                toClaz = RewardsGetMoreCoins.class;
                break;
            case "rewards":
                selectedTab = 4;
                break;
            case "overseasdata":
                toClaz = OverseaDataActivity.class;
                break;
            case "overseasservices":
                toClaz = OverseaBillActivity.class;
                break;
            case "inbox":
                selectedTab = 3;
                break;
            case "profile":
                toClaz = AccountSettingsActivity.class;// Profile Settings
                break;
            case "promotions":
                toClaz = RewardsPromotionActivity.class;
                break;
            case "shopnearby":
                toClaz = ShopNearbyActivity.class;
                break;
            default:
                return;
        }
        if (toClaz != null) {
            basicAppCompatActivity.startActivity(new Intent(basicAppCompatActivity, toClaz));
                    }
        // For tab routes, a MainActivity switches its own pager directly, while any other activity
        // is asked to return home on that tab.
        if (selectedTab >= 0) {
            if (basicAppCompatActivity instanceof MainActivity) {
                ((MainActivity) basicAppCompatActivity).goToTab(selectedTab);
            } else {
                basicAppCompatActivity.backToHome(selectedTab);
            }
        }

    }

    //----------- for ad ------------
    public static final int BANNER_TYPE_HOME = 0;
    public static final int BANNER_TYPE_REWARDS = 1;
    public static final int BANNER_TYPE_TOPUP = 2;
    /**
     * Created in updateAds only when the subclass supplies a RollPagerView; updateBanners writes
     * new items through it.
     */
    private TestLoopAdapter testLoopAdapter;
    private ArrayList banners = null;
    public int getBannerType() {
        return -1;
    }
    public RollPagerView getRollPagerView(){
        return null;
    }
    /**
     * Builds a new looping adapter each time the view is created and autoplays it every 3000 ms.
     * Taps are debounced by OnClick.isFastDoubleClick, and the tapped banner's route string is
     * handed to handAction.
     */
    public void updateAds() {
        RollPagerView rollPagerView = getRollPagerView();
        if (rollPagerView != null) {
            testLoopAdapter = new MainFragment.TestLoopAdapter(rollPagerView);

            rollPagerView.setAdapter(testLoopAdapter);

            rollPagerView.setPlayDelay(3000);

            rollPagerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (OnClick.isFastDoubleClick()) {
                        return;
                    }
                    Banner item = (Banner) testLoopAdapter.getItem(position);
                    // The host activity must be a MainActivity for this cast.
                    handAction((MainActivity) getActivity(), item.getRouteTo());
                }
            });
            rollPagerView.resume();

        }
    }
    /**
     * Looping carousel adapter over the latest banner list. getRealCount reports 0 until
     * updateItems is first called, so the pager shows no pages before banners arrive.
     */
    public class TestLoopAdapter extends LoopPagerAdapter {
        ArrayList items;
        /**
         * Stores the list reference without copying it, then notifies the pager so the pages are
         * rebuilt.
         */
        public void updateItems(ArrayList items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public Object getItem(int position) {
            if (items != null) {
                return items.get(position);
            }
            return null;
        }

        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {

            View rv = LayoutInflater.from(container.getContext()).inflate(R.layout.bannner_item, container, false);
            ImageView ivBanner = rv.findViewById(R.id.ivBanner);
            Banner banner = (Banner) getItem(position);
            // Each page loads the banner's content value as its image with Glide, bound to the
            // host activity, and shows a thumbnail placeholder while it loads.
            GlideApp.with(getActivity()).load(banner.getContent()).placeholder(R.mipmap.dicon_thumbnail520).into(ivBanner);
            return rv;
        }

        @Override
        public int getRealCount() {
            return items != null ? items.size() : 0;
        }
    }

//----------- for ad END ------------
}
