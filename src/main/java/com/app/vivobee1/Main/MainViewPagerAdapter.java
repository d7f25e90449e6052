/*
 * Supplies the five main tab fragments to a ViewPager, creating a new instance by reflection
 * whenever the pager asks for a position. It also records the page the pager last made primary, so
 * callers can reach it through getCurrentFragment.
 */
package com.app.vivobee1.Main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.app.vivobee1.rewards.RewardMain;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array order fixes each tab's position, and each class needs a public no-argument
     * constructor for newInstance.
     */
    private Class[] fragmentTypes = new Class[]{HomeFragment.class, PromoFragment.class, TopUpFragment.class, InboxFragment.class, RewardMain.class};

    public MainViewPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    private MainFragment currentFragment;
    @Override
    public Fragment getItem(int position) {
        // A reflection failure is printed, and null is returned for that position.
        try {
            Class claz = fragmentTypes[position];
            Fragment fragment = (Fragment) claz.newInstance();
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragmentTypes.length;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Every tab class must extend MainFragment for this cast; the pager calls setPrimaryItem
        // whenever it settles on a page.
        currentFragment = (MainFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public MainFragment getCurrentFragment() {
        return currentFragment;
    }
}
