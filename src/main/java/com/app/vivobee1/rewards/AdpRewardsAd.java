/*
 * A RecyclerView adapter that shows reward entries mixed with native ad slots in either a list or
 * a grid layout. getItemViewType turns each RewardsAdInfo into one of three view types,
 * onCreateViewHolder inflates the matching layout, and ViewHolder looks up only the views that
 * layout has. onBindViewHolder fills reward rows through RewardPrice and Glide; for ad rows it
 * either registers an already loaded Campaign or has the shared MvNativeHandler load one, with
 * that holder's AdCallback as listener. On success AdCallback stores the campaign on the item and
 * calls the adapter's refresh callback, so the ad row is bound again, this time with the campaign.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivobee1.R;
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
import java.util.Random;

import pp.library.DateTime.DateTime;
import pp.library.GlideApp;

public class AdpRewardsAd extends RecyclerView.Adapter<AdpRewardsAd.ViewHolder> {
    public static final int LAYOUT_MANAGER_LIST = 0;
    public static final int LAYOUT_MANAGER_GRID = 1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface RefreshCallBack {
        void refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * Returns a value from iStart up to but not including iAfter, so Rnd(0,2) yields 0 or 1.
     * iAfter must be greater than iStart, or nextInt throws IllegalArgumentException.
     */
    public static int Rnd(int iStart, int iAfter) {
        return iStart + (new Random()).nextInt(iAfter - iStart);
    }

    private Context context;
    private ArrayList<RewardsAdInfo> list;
    private LayoutInflater la;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * The same unit id is used both for the handler properties in the constructor and for the
     * preload parameters in AdCallback.
     */
    private static final String AD_UNIT_ID="30602";
    /**
     * Stays null when the constructor's random draw skips ads; ad rows then show a placeholder
     * with the ad layout hidden.
     */
    private MvNativeHandler mNativeHandle=null;
    /**
     * Compared only against LAYOUT_MANAGER_LIST, so any other value is treated as grid.
     */
    private int layoutManagerType=0;
    private String sResPath=null;
    private int adTypeCount=0;

    /**
     * Handed to every ad holder's AdCallback; redraws all rows once an ad campaign arrives.
     */
    private RefreshCallBack refreshCallBack=new RefreshCallBack() {
        @Override public void refresh() {
            notifyDataSetChanged();
        }
    };

    public AdpRewardsAd(Context context, final ArrayList<RewardsAdInfo> l) {
        this.context = context;
        list = l;
        la = LayoutInflater.from(context);
        // ads are enabled for roughly half of the adapter instances
        if(Rnd(0,2)==0) {
            Map<String, Object> properties = MvNativeHandler.getNativeProperties(AD_UNIT_ID);
            // Requests one campaign per load, matching onAdLoaded, which keeps only the first.
            properties.put("ad_num", 1);
            mNativeHandle = new MvNativeHandler(properties, context);
        }
        // Base of an android.resource URI; onBindViewHolder appends a numeric mipmap id to it to
        // load the default icon through Glide.
        sResPath = "android.resource://"+context.getPackageName()+"/mipmap/";
        adTypeCount=0;
    }

    public ArrayList<RewardsAdInfo> getList() {
        return list;
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old view type until they
     * are bound again.
     */
    public void setLayoutManagerType(int iType) {
        layoutManagerType=iType;
    }

    public RewardsAdInfo getItem(int position) {
        return list.get(position);
    }

    /**
     * Binds a price pair to the tvPrice and tvFinalPrice views, formatting each number with the
     * STR_NUMBER_BEE_CONIS string.
     */
    public static class RewardPrice {
        private String zeroReplace=null;
        String formatPrice=null;
        private final TextView tvPrice;
        private final TextView tvFinalPrice;

        public RewardPrice(final View v, int price, int fPrice) {
            formatPrice=v.getContext().getString(R.string.STR_NUMBER_BEE_CONIS).toString();
            tvPrice=v.findViewById(R.id.tvPrice);
            tvFinalPrice=v.findViewById(R.id.tvFinalPrice);
            setPrice(price, fPrice);
        }

        /**
         * Starts at 0 and 0; with no zero replacement set, that shows the formatted "0" until
         * setPrice is called again.
         */
        public RewardPrice(final View v) {
            this(v, 0, 0);
        }

        public void setZeroReplace(String displayZeroAs) {
            zeroReplace=displayZeroAs;
        }

        /**
         * Equal prices show one value: price 0 with zeroReplace "Free" shows "Free". Different
         * prices strike through the first: price 100 with fPrice 80 shows 100 struck out and 80 as
         * the final price.
         */
        public void setPrice(int price, int fPrice) {
            if(price==fPrice) {
                tvFinalPrice.setVisibility(View.GONE);
                // Clears the strike-through flag so a recycled view loses the strike-through set by
                // the other branch.
                tvPrice.setPaintFlags(tvPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                if(price==0 && !TextUtils.isEmpty(zeroReplace))
                    tvPrice.setText(zeroReplace);
                else
                    tvPrice.setText(String.format(formatPrice, String.valueOf(price)));
            }
            else {
                tvPrice.setText(String.format(formatPrice, String.valueOf(price)));
                tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvFinalPrice.setText(String.format(formatPrice, String.valueOf(fPrice)));
                tvFinalPrice.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One instance per ad holder; onBindViewHolder sets the target item and the refresher before
     * any load can report back.
     */
    public static class AdCallback implements NativeListener.NativeAdListener,NativeListener.NativeTrackingListener {
        private RewardsAdInfo rewardsAdInfo=null;
        private RefreshCallBack refreshCallBack=null;

        private void setRewardsAdInfo(RewardsAdInfo info) {
            rewardsAdInfo=info;
        }

        private void setRefreshCallBack(RefreshCallBack _refresher) {
            refreshCallBack=_refresher;
        }

        /**
         * Asks the SDK to preload one more ad, with images, for the same unit so a later load can
         * be served sooner.
         */
        public void preloadNative() {
            MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
            Map<String,Object> preloadParams = new HashMap<>();
            preloadParams.put("layout_type", 0);
            preloadParams.put("unit_id", AD_UNIT_ID);
            preloadParams.put("ad_num", 1);
            preloadParams.put("isPreloadImg", true);
            sdk.preload(preloadParams);
        }

        /**
         * Errors are dropped; the slot keeps its placeholder, and because the campaign stays null,
         * the next bind of that row calls load again.
         */
        @Override public void onAdLoadError(String message) {
        }

        /**
         * A null or empty list changes nothing. rewardsAdInfo must already be set by
         * onBindViewHolder, or the setmCampaign call throws a NullPointerException.
         */
        @Override public void onAdLoaded(List<Campaign> campaigns, int template) {
            if (campaigns != null && campaigns.size() > 0) {
                rewardsAdInfo.setmCampaign(campaigns.get(0));
                for (Campaign campaign : campaigns)
                    Log.i("B4A", campaign.getAppName());
                if (refreshCallBack != null)
                    refreshCallBack.refresh();
                preloadNative();
            }
        }

        @Override public void onAdFramesLoaded(List<Frame> list) {
        }

        @Override public void onShowLoading(Campaign campaign) {
        }

        @Override public void onDismissLoading(Campaign campaign) {
        }

        @Override public boolean onInterceptDefaultLoadingDialog() {
            return false;
        }

        @Override public void onDownloadStart(Campaign campaign) {
        }

        @Override public void onDownloadProgress(int progress) {
        }

        @Override public void onDownloadFinish(Campaign campaign) {
        }

        @Override public void onStartRedirection(Campaign campaign, String rUrl) {
        }

        @Override public void onFinishRedirection(Campaign campaign, String rUrl) {
        }

        @Override public void onRedirectionFailed(Campaign campaign, String rUrl) {
        }

        @Override public void onAdClick(Campaign campaign) {
        }
    }

    /**
     * Which fields are filled depends on the view type; the fields that type does not use stay
     * null, so callers must branch on the type the same way.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private AdCallback adCallback=null;
        private final View viewParent;
        private final ImageView imgvIcon;
        private final ImageView imgvState;
        private final TextView tvName;
        private final TextView tvState;
        private final TextView tvDate;
        private final RewardPrice rewardPrice;
        private final LinearLayout llAd;

        public ViewHolder(View v, int viewType) {
            super(v);
            // Type 2 is the ad layout, and only it gets an AdCallback; onBindViewHolder relies on
            // this by using adCallback only for items whose data type is 1.
            if(viewType!=2) {
                viewParent = v.findViewById(R.id.llParent);
                imgvIcon = v.findViewById(R.id.imgvIcon);
                imgvState = v.findViewById(R.id.imgvState);
                tvName = v.findViewById(R.id.tvName);
                tvState = v.findViewById(R.id.tvState);
                tvDate = v.findViewById(R.id.tvDateTime);
                rewardPrice = new RewardPrice(v);
                llAd = null;
            }
            else {
                viewParent = null;
                imgvIcon = v.findViewById(R.id.imgvAdIcon);
                llAd = v.findViewById(R.id.llAD);
                imgvState = null;
                tvName = null;
                tvState = null;
                tvDate = null;
                rewardPrice = null;
                adCallback = new AdCallback();
            }
        }
    }

    /**
     * position must be inside the list, or ArrayList.remove throws IndexOutOfBoundsException; the
     * notify call lets the RecyclerView animate only that row.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutid;
        // Type 0 is the list row, type 1 the grid cell and every other type the ad layout,
        // matching the values getItemViewType returns.
        if(viewType==0)
            layoutid=R.layout.rewards_ad_type_item;
        else if(viewType==1)
            layoutid=R.layout.rewards_ad_type_item_grid;
        else
            layoutid=R.layout.rewards_ad_item_ad;
        View v = la.inflate(layoutid, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override public int getItemViewType(int position) {
        int iRet;
        // The data type takes precedence, so an ad item becomes type 2 in both list and grid
        // modes.
        RewardsAdInfo info = list.get(position);
        if(info.getiDataType()==1) {
            iRet = 2;
        }
        else if(layoutManagerType==LAYOUT_MANAGER_LIST) {
            iRet = 0;
        }
        else // layoutManagerType==LAYOUT_MANAGER_GRID
            iRet = 1;

        return iRet;
    }

    @Override public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RewardsAdInfo info = list.get(position);
        if(info.getiDataType()==1) {
            // Pointing the callback at this item before load() means the loaded campaign is
            // written into the entry being shown, not into one this holder showed earlier.
            holder.adCallback.setRewardsAdInfo(info);
            holder.adCallback.setRefreshCallBack(refreshCallBack);
            if(mNativeHandle!=null) {
                holder.imgvIcon.setVisibility(View.VISIBLE);
                Campaign campaign=info.getmCampaign();
                if(campaign!=null) {
                    String imageUrl = campaign.getImageUrl();
                    GlideApp.with(holder.imgvIcon.getContext()).load(imageUrl).placeholder(R.mipmap.dicon_thumbnail520).into(holder.imgvIcon);
                    mNativeHandle.registerView(holder.imgvIcon, info.getmCampaign());
                }
                else {
                    holder.imgvIcon.setImageResource(R.mipmap.dicon_thumbnail520);
                    // The handler is shared by the whole adapter, so the listeners set by the last
                    // ad row bound without a campaign receive the next load result.
                    mNativeHandle.setAdListener(holder.adCallback);
                    mNativeHandle.setTrackingListener(holder.adCallback);
                    mNativeHandle.load();
                }
            }
            else {
                // With ads disabled for this adapter, the slot keeps only a placeholder icon and
                // hides the ad container.
                holder.imgvIcon.setImageResource(R.mipmap.dicon_thumbnail520);
                holder.imgvIcon.setVisibility(View.VISIBLE);
                holder.llAd.setVisibility(View.GONE);
            }
        }
        else {
            Resources resources=holder.tvName.getResources();
            holder.tvName.setText(info.getName());
            holder.rewardPrice.setPrice(info.getPrice(), info.getFinalPrice());
            // Any nonzero redeemed state counts as available; only 0 shows the fully redeemed text
            // and colour.
            if(info.getRedeemedState()!=0) {
                holder.tvState.setText(R.string.STR_AVAILABLE);
                holder.tvState.setTextColor(resources.getColor(R.color.colorBalance));
            }
            else {
                holder.tvState.setText(R.string.STR_FULLY_REDEEMED);
                holder.tvState.setTextColor(resources.getColor(R.color.colorExpireNear));
            }
            // Fills the availability template with the item's date as formatted by
            // DateTime.dateString.
            String dtFormat = String.format(resources.getText(R.string.STR_AVAILABE_UNTILL).toString(), DateTime.dateString(info.getDateTime()));
            holder.tvDate.setText(dtFormat);

            String iconUrl = info.getIconUrl();
            // The list layout uses the 330 placeholder and the grid the 520 one; with no URL, the
            // same placeholder is loaded from the resource URI instead.
            if(iconUrl!=null) {
                if(layoutManagerType==LAYOUT_MANAGER_LIST)
                    GlideApp.with(holder.imgvIcon.getContext()).load(iconUrl).placeholder(R.mipmap.dicon_thumbnail330).into(holder.imgvIcon);
                else
                    GlideApp.with(holder.imgvIcon.getContext()).load(iconUrl).placeholder(R.mipmap.dicon_thumbnail520).into(holder.imgvIcon);
            }
            else {
                if(layoutManagerType==LAYOUT_MANAGER_LIST)
                    GlideApp.with(holder.imgvIcon.getContext()).load(sResPath+R.mipmap.dicon_thumbnail330).into(holder.imgvIcon);
                else
                    GlideApp.with(holder.imgvIcon.getContext()).load(sResPath+R.mipmap.dicon_thumbnail520).into(holder.imgvIcon);
            }

            // Setting the visibility in both branches matters because holders are recycled and may
            // still show the badge from an earlier item.
            if(info.isExclusive()) {
                holder.imgvState.setImageResource(R.mipmap.ricon_exclusive);
                holder.imgvState.setVisibility(View.VISIBLE);
            }
            else
                holder.imgvState.setVisibility(View.GONE);
            // The position is read when the click happens, not captured at bind time, so it stays
            // correct after rows are inserted or removed.
            if(mOnItemClickListener!=null) {
                holder.viewParent.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        int pos=holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.viewParent,pos);
                    }
                });
            }
            if(mOnItemLongClickListener!=null) {
                holder.viewParent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override public boolean onLongClick(View v) {
                        int pos=holder.getLayoutPosition();
                        mOnItemLongClickListener.onItemLongClick(holder.viewParent,pos);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts ad slots as well as rewards, since both live in the same list.
        return list.size();
    }
}
