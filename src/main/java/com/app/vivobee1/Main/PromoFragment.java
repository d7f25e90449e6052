/*
 * Promotions tab that lists either promotions or events, both taken from the host MainActivity and
 * chosen by a radio button, with native ad slots mixed into the list. Each rebuild clears the
 * content layout and inflates one row per item. It then inserts the ad slots and fills them from
 * the campaigns received so far. A native ad handler is created on each start and released on the
 * next start or when the view is destroyed; every campaign it loads is appended to ads and causes
 * all slots to be refilled.
 */
package com.app.vivobee1.Main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.CustomView.MyRadioButton;
import com.app.vivobee1.Data.Promotion;
import com.app.vivobee1.Main.PromotionAndEvent.PromotionDetailsActivity;
import com.app.vivobee1.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pp.library.CustomView.LoadingImageView;
import pp.library.DateTime.DateTime;
import pp.library.GlideApp;
import pp.library.Utils.Font;

public class PromoFragment extends MainFragment {
    /**
     * Ad unit id passed both to the preload request and to the native handler.
     */
    private static final String AD_UNIT_ID = "30602";
    private MyRadioButton rbPromotion;
    private LinearLayout contentView;
    /**
     * Ad slot views from the most recent rebuild, in list order; the list is cleared at the start
     * of every rebuild.
     */
    private ArrayList adsViews = new ArrayList();
    private MvNativeHandler mNativeHandle;
    /**
     * Campaigns accumulate across rebuilds and across handlers; this class only ever appends to
     * the list and never clears it.
     */
    private ArrayList ads = new ArrayList<>();
    @Override
    public void initView(final View view) {
        super.initView(view);
        ImageButton btnRight = (ImageButton) view.findViewById(R.id.btnRight);
        btnRight.setImageResource(R.mipmap.hicon_menu);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.STR_PROMO).toUpperCase());
        tvTitle.setTypeface(Font.defaultFont(getActivity()));
        view.findViewById(R.id.btnLeft).setVisibility(View.GONE);
        contentView = (LinearLayout) view.findViewById(R.id.contentView);
        rbPromotion = (MyRadioButton) view.findViewById(R.id.rbPromotion);
        // Toggling the radio button rebuilds the list: checked shows promotions, and unchecked
        // shows events.
        rbPromotion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Promotion list
                testPromotions(b);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // A new ad handler is created on every start, after the previous one is released.
        // destroyView() releases the last one.
        if (mNativeHandle != null) {
            mNativeHandle.release();
            mNativeHandle = null;
        }
        initHandle();
    }

    @Override
    public void update() {
        super.update();
        // Redraws the list in the last chosen mode, which starts out as promotions.
        testPromotions(isPromotion);
    }

    @Override
    public void destroyView(View root) {
        super.destroyView(root);
        if (mNativeHandle != null) {
            mNativeHandle.release();
            mNativeHandle = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_promo;
    }
    /**
     * true shows promotions and false shows events; the flag also decides which end of ads the
     * slots draw from.
     */
    private boolean isPromotion = true;
    private void testPromotions(boolean b) {
        // Does nothing until initView has found the content layout.
        if (contentView == null) {
            return;
        }
        isPromotion = b;
        adsViews.clear();
        contentView.removeAllViews();
        // The host must be a MainActivity. The promotions list is read first and is replaced by
        // the events list when b is false.
        ArrayList promotions = ((MainActivity) getActivity()).getPromotions();
        if (!b) {
            promotions = ((MainActivity) getActivity()).getEvents();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (promotions != null) {
            int i = 0;
            for (; i < promotions.size(); i++) {
                Promotion item = (Promotion) promotions.get(i);
                View itemView = layoutInflater.inflate(R.layout.layout_announcement_item, contentView, false);
                TextView tvTitle = (TextView) itemView.findViewById(R.id.tvName);
                tvTitle.setText(item.getTitle());
                ImageView ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
                TextView tvDate = (TextView) itemView.findViewById(R.id.tvDate);
                // The server's posted date is parsed and then reformatted for display.
                tvDate.setText(DateTime.dateString(DateTime.parseDateFromServer(item.getPostedDate())));
                TextView tvCount = (TextView) itemView.findViewById(R.id.tvCount);
                tvCount.setText("" + item.getViewCount());
                ImageView ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);
                ivStatus.setVisibility(item.isIsPopular() ? View.VISIBLE : View.INVISIBLE);
                int statusIcon = R.mipmap.tagicon_promo;
                if (!b) {
                    statusIcon = R.mipmap.tagicon_event;
                }
                ivStatus.setImageResource(statusIcon);

                GlideApp.with(getContext()).load(item.getTilePicture()).placeholder(R.mipmap.dicon_thumbnail330).into(ivIcon);
                contentView.addView(itemView);
                // The row carries its Promotion as a tag. The click handler reads it back,
                // serializes it to JSON with Gson and passes it to PromotionDetailsActivity
                // together with the promotion/event flag.
                itemView.setTag(item);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Promotion Details
                        Promotion promotionDetail = (Promotion) v.getTag();
                        Intent intent = new Intent(getActivity(), PromotionDetailsActivity.class);

                        intent.putExtra("Promotion", new Gson().toJson(promotionDetail));
                        intent.putExtra("isPromotion", b);

                        startActivity(intent);
                    }
                });
                // One ad slot follows every third row. Example: five items put a slot after row 2,
                // and the loop ends with i = 5, so no trailing slot is added. Two items get no
                // slot inside the loop, but i ends at 2 < 3, so one slot is added at the end; an
                // empty list also gets that single slot, while a null list gets none.
                if ((i % 3) == 2) {

                    // add Ads item;
                    View adView = layoutInflater.inflate(R.layout.home_ad_item_ad, contentView, false);
                    adsViews.add(adView);
                    contentView.addView(adView);
                }
            }
            // add last Ads item;
            if (i < 3) {

                // add Ads item;
                View adView = layoutInflater.inflate(R.layout.home_ad_item_ad, contentView, false);
                adsViews.add(adView);
                contentView.addView(adView);
            }
        }
        updateAdsViews();
    }

    /**
     * In promotion mode slot i takes campaign i; in event mode it takes campaign ads.size()-1-i.
     * Example: with 3 campaigns in event mode, slot 0 gets campaign 2 and slot 2 gets campaign 0.
     * Slots beyond the number of campaigns are given a null URL. A campaign is registered on its
     * view only while a handler exists.
     */
    private void updateAdsViews() {
        for (int i = 0; i < adsViews.size(); i++) {
            // The root of the ad slot layout must be a LoadingImageView for this cast.
            LoadingImageView imageView = (LoadingImageView) adsViews.get(i);
            String adUrl = null;
            Campaign ad = null;
            if (ads.size() > i) {
                int index = i;
                if (!isPromotion) {
                    index = ads.size() - 1 - i;
                }
                ad = (Campaign) ads.get(index);
                adUrl = ad.getImageUrl();
            }
            imageView.showLoading(true);
            // Both callbacks return false, so Glide still updates the target itself; the loading
            // indicator is turned off in onResourceReady.
            GlideApp.with(getContext()).load(adUrl).listener(new RequestListener<Drawable>() {
                String TAG = "";
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.e(TAG, "Load failed", e);
                    for (Throwable t : e.getRootCauses()) {
                        Log.e(TAG, "Caused by", t);
                    }
                    e.logRootCauses(TAG);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    imageView.showLoading(false);
                    return false;
                }
            }).into(imageView);
            if (ad != null && mNativeHandle != null) {
                mNativeHandle.registerView(imageView, ad);
            }
        }
    }

    /**
     * Appends the campaign, refreshes every slot, and returns true once three or more campaigns
     * are held, which stops the caller's loop over the rest of the batch.
     */
    private boolean addCampaign(Campaign ad) {
        ads.add(ad);
        updateAdsViews();
        return ads.size() >= 3;
    }
    /**
     * Asks the SDK to preload three ads for the same unit id, with images preloaded.
     */
    public void preloadNative() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap<String, Object>();
        preloadMap.put("layout_type", 0);
        preloadMap.put("unit_id", AD_UNIT_ID);
        preloadMap.put("ad_num", 3);
        preloadMap.put("isPreloadImg",true);
        sdk.preload(preloadMap);
    }
    /**
     * Creates a handler asking for three ads per load, starts a load, then requests a preload. In
     * onAdLoaded the batch is added one campaign at a time until addCampaign reports three or more
     * held. Because ads is never cleared, once three are held each later batch adds only its first
     * campaign. If a batch runs out before that point, another preload is requested.
     */
    private void initHandle() {
        Map<String, Object> native_carousel_params = MvNativeHandler.getNativeProperties(AD_UNIT_ID);
        native_carousel_params.put("ad_num", 3);
        mNativeHandle = new MvNativeHandler(native_carousel_params, getContext());
        mNativeHandle.setAdListener(new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoaded(List<Campaign> list, int i) {

                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                            if (addCampaign(list.get(j))) {
                                return;
                            }
                    }
                }
                preloadNative();
            }

            @Override
            public void onAdClick(Campaign campaign) {

            }

            @Override
            public void onAdLoadError(String error) {
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }
        });
        mNativeHandle.load();
        preloadNative();
    }
}
