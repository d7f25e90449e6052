/*
 * Wraps a reward video handler bound to one fixed unit id: the constructor builds the handler and
 * registers a listener, load() prefetches a video, and show() plays it when one is ready. Closing
 * an ad asks Network to refresh rewards and opens JackPotActivity. If no video is ready, show()
 * starts a load and opens JackPotActivity at once instead of playing anything.
 */
package com.app.vivobee1.rewards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.RewardVideoListener;

public class MobvistaAd {
    private  final String TAG = MobvistaAd.class.getSimpleName();
    private MVRewardVideoHandler mMvRewardVideoHandler;
    private final String rewardUnitId="33988";
    private Context context;

    /**
     * initHandler runs before context is assigned; the listener reads context only when a callback
     * fires, by which point it has been set.
     */
    public MobvistaAd(Activity context) {
        initHandler(context);

        this.context = context;
    }

    public void initHandler(Activity activity)
    {
        mMvRewardVideoHandler = new MVRewardVideoHandler(activity, rewardUnitId);
        mMvRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String s) {
                Log.e(TAG,"onVideoLoadSuccess");

            }

            @Override
            public void onVideoLoadFail(String s) {
                Log.e(TAG,"onVideoLoadFail");

            }

            @Override
            public void onShowFail(String s) {
                Log.e(TAG,"onShowFail="+s);


            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClose(boolean b, String s, float v) {

               Log.e(TAG, "reward info :RewardName:" + s + "RewardAmout:" + v);

                Network.getInstance().getRewards(null, null);

                Intent intent=new Intent(context, JackPotActivity.class);
                context.startActivity(intent);


            }

            @Override
            public void onVideoAdClicked(String s) {
                Log.e(TAG,"onVideoAdClicked");
            }
        });
    }

    public void show(){
        // With no logged-in user the video is shown without a user id; otherwise the customer id
        // is passed as text.
        if (mMvRewardVideoHandler.isReady()) {
            User user= AppRepository.getUser();
            if(user==null)
            {
                mMvRewardVideoHandler.show("rewardid");
            }else{
                mMvRewardVideoHandler.show("rewardid",String.valueOf(user.getCustomerID()));
            }


        }else {
            mMvRewardVideoHandler.load();
            Intent intent=new Intent(context, JackPotActivity.class);
           context.startActivity(intent);

        }
    }

    public void load(){
        if (!mMvRewardVideoHandler.isReady()) {
            mMvRewardVideoHandler.load();
        }
    }



}
