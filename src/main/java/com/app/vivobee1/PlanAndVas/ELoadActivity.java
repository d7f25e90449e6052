/*
 * Shows the e-load screen: an auto-rotating banner pager, a QR code image and a bottom button that
 * opens the shop finder for e-load. onCreate first builds the pager adapter in updateAds, then
 * requests type-2 banners from the network, whose success callback fills that adapter.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.Banner;
import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.Main.MainFragment;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.ShopNearbyActivity;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;

import pp.library.GlideApp;
import pp.library.Networks.NormalCallback;

public class ELoadActivity extends BasicActivity {
    @BindView(R.id.pvAds)
    RollPagerView pvAds;
    @BindView(R.id.imgvQrCode)
    ImageView imgvQrCode;
    private TestLoopAdapter testLoopAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eload);
        ButterKnife.bind(this);
        setTitle(R.string.STR_ELOAD);
        // updateAds must run before requestBanners because the banner callback writes into
        // testLoopAdapter, which updateAds creates.
        updateAds();
        requestBanners();
        // setQrCode is inherited from BasicActivity and is given the image view and 320.
        setQrCode(imgvQrCode,320);
    }

    @OnClick(R.id.llBottom)
    public void onBuyClick(View view) {
        Intent intent = new Intent(this, ShopNearbyActivity.class);
        // The extras tell ShopNearbyActivity to show the e-load flag and to use the top-up service
        // type.
        intent.putExtra(ShopNearbyActivity.EXTRA_SHOW_FLAG, ShopInfo.SERVICE_ELOAD);
        intent.putExtra(ShopInfo.SERVICE_TYPE, ShopInfo.SERVICE_TOPUP);
        startActivity(intent);
    }

    private void updateBanners(ArrayList arrayList) {
        testLoopAdapter.updateItems(arrayList);
    }

    public void requestBanners() {
        // A negative banner type skips the request; this class always returns 2.
        if (getBannerType() < 0)
            return;
        Network.getInstance().requestBanners(this, getBannerType(), new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                ArrayList<Banner> items = (ArrayList<Banner>) obj;
                updateBanners(items);
            }

            @Override
            public void onError(String arg0, String arg1) {
            }
        });
    }

    public void updateAds() {
        if (pvAds != null) {
            testLoopAdapter = new TestLoopAdapter(pvAds);
            pvAds.setAdapter(testLoopAdapter);
            // Pages advance every 3000 ms.
            pvAds.setPlayDelay(3000);
            pvAds.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Rapid repeat taps are dropped; otherwise the banner's route is handed to
                    // MainFragment.handAction.
                    if (pp.library.Utils.OnClick.isFastDoubleClick())
                        return;
                    Banner item = (Banner) testLoopAdapter.getItem(position);
                    MainFragment.handAction(ELoadActivity.this, item.getRouteTo());
                }
            });

            pvAds.resume();
        }
    }

    public int getBannerType() {
        return 2;
    }

    private class TestLoopAdapter extends LoopPagerAdapter {
        /**
         * Null until the first banner response arrives, so getRealCount reports 0 and no page is
         * built.
         */
        ArrayList items;

        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void updateItems(ArrayList list) {
            this.items = list;
            notifyDataSetChanged();
        }

        public Object getItem(int position) {
            if (items != null)
                return items.get(position);
            return null;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Each page inflates a new banner view and loads the banner's content with Glide,
            // showing a placeholder until it arrives.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.bannner_item, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.ivBanner);
            Banner adsItem = (Banner) getItem(position);
            GlideApp.with(view.getContext())
                    .load(adsItem.getContent())
                    .placeholder(R.mipmap.dicon_thumbnail520)
                    .into(imageView);
            return view;
        }

        @Override
        public int getRealCount() {
            if (items != null)
                return items.size();
            return 0;
        }
    }
}
