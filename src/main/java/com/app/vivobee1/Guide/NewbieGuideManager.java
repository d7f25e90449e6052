/*
 * Builds a NewbieGuide tutorial overlay for one screen type and records in shared preferences that
 * the tutorial was shown. Callers chain addView calls to register highlighted views, then call
 * show or showWithListener. These write a per-type flag at once and, after the delay, add a
 * type-specific text popup and show the guide. The static isNeverShowed reads the same flag back.
 */
package com.app.vivobee1.Guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.app.vivobee1.R;

public class NewbieGuideManager {
    private static final String TAG = "newbie_guide";
    private NewbieGuide mNewbieGuide;
    private Activity mActivity;
    private GUI_TYPE mType;
    private SharedPreferences sp;

    public NewbieGuideManager(Activity activtity, GUI_TYPE type) {
        mNewbieGuide = new NewbieGuide(activtity);
        sp = activtity.getSharedPreferences(TAG, 0);
        mActivity = activtity;
        mType = type;
        mNewbieGuide.setEveryWhereTouchable(false);
    }

    /**
     * Returns this so highlight views can be chained; they must be added before show runs its
     * delayed popup.
     */
    public NewbieGuideManager addView(View view, int shape) {
        mNewbieGuide.addHighLightView(view, shape);
        return this;
    }
    public NewbieGuideManager addView(View view, int shape, float radius) {
        mNewbieGuide.addHighLightView(view, shape, radius);
        return this;
    }
    public NewbieGuideManager addView(View view, int shape, float radius, float radiusY) {
        mNewbieGuide.addHighLightView(view, shape, radius, radiusY);
        return this;
    }

    public void show() {
        show(0);
    }

    public void show(int delayMills) {
        SharedPreferences.Editor editor = sp.edit();
        // The key is the tag plus the enum name, e.g. "newbie_guideTYPE_PAN". It is written before
        // the delay, so the guide counts as shown even if the delayed popup never runs.
        editor.putBoolean(TAG + mType, false);
        editor.apply();

        // A no-argument Handler binds to the calling thread's Looper, so show must be called from
        // a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // TYPE_NONE and TYPE_DONE have no case, so for them the flag is still written but
                // no popup is shown.
                switch (mType) {
                    case TYPE_PAN:
                        mNewbieGuide.addPopup(mActivity.getString(R.string.STR_TUTORIAL_PAN), 0, 0).show();
                        break;
                    case TYPE_PAN_CONTENT:
                        mNewbieGuide.addPopup(mActivity.getString(R.string.STR_TUTORIAL_PAN_CONTENT), 0, 16).show();
                        break;
                    case TYPE_PROFILE:
                        mNewbieGuide.addPopup(mActivity.getString(R.string.STR_TUTORIAL_ACCOUNT), 0, 0).show();
                        break;
                    case TYPE_FEATURE:
                        mNewbieGuide.addPopup(mActivity.getString(R.string.STR_TUTORIAL_FEATURE), 0, 0).show();
                        break;
                    case TYPE_SERVICE:
                        mNewbieGuide.addPopup(mActivity.getString(R.string.STR_TUTORIAL_SERVICE), 0, ScreenUtils.dpToPx(mActivity, 64)).show();
                        break;
                }
            }
        }, delayMills);
    }

    public void showWithListener(int delayMills, final NewbieGuide.OnGuideChangedListener listener) {
        // The listener is set before show so it is already in place when the delayed popup
        // appears.
        mNewbieGuide.setOnGuideChangedListener(listener);
        show(delayMills);
    }

    /**
     * Returns true when no flag exists yet. The int is taken as the enum constant's ordinal, and the
     * key is the tag plus that constant's name, as written by show().
     */
    public static boolean isNeverShowed(Activity activity, int type) {
        GUI_TYPE[] types = GUI_TYPE.values();
        // An out-of-range int such as 9 gives the key "newbie_guide9", which show never writes, so
        // the result is true.
        String key = type >= 0 && type < types.length ? TAG + types[type] : TAG + type;
        return activity.getSharedPreferences(TAG, 0).getBoolean(key, true);
    }

    /**
     * Callers of isNeverShowed pass ordinals, so reordering these constants changes which flag an
     * int refers to.
     */
    public static enum GUI_TYPE {
        TYPE_NONE,
        TYPE_PROFILE,
        TYPE_SERVICE,
        TYPE_FEATURE,
        TYPE_PAN,
        TYPE_PAN_CONTENT,
        TYPE_DONE
    }

}
