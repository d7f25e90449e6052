/*
 * Shows the user's subscribed IDD plans under a credit balance bar, in an expandable list with a
 * single group. onCreate builds that group, whose first child is a placeholder row that renders as
 * a buy button opening the by-country screen, and then requests the subscribed plans from Network.
 * On success the plans are appended to the group's child list and the group is re-expanded so the
 * list redraws. On error a toast shows the message. PackageAdapter holds the same menuItems list,
 * so its rows reflect whatever updatePlans adds.
 */
package com.app.vivobee1.IDD.Plan;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivo.MenuView;
import com.app.vivobee1.Data.IDDSubscribedPlan;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.util.ArrayList;
import java.util.Date;

import pp.library.Activity.EasyResultActivity;
import pp.library.DateTime.DateTime;
import pp.library.Networks.NormalCallback;

public class IDDPLanActivity extends BasicActivity {

    private CreditBalanceBar vCreditBar;
    private ExpandableListView list;
    /**
     * Holds MenuItem groups; initMenus fills it before the adapter is created, and the adapter
     * keeps this same list.
     */
    private ArrayList menuItems;
    private PackageAdapter packageAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iddplan);
        setTitle(R.string.STR_PLAN_AND_PACKAGES);
        initView();
        initMenus();

        // initMenus must run first, or the adapter would get a null list and report zero groups.
        packageAdapter = new PackageAdapter(this, menuItems);

        list.setAdapter(packageAdapter);
        list.setGroupIndicator(null);
        // Group 0 is expanded at once so the buy button row shows before any plans arrive.
        list.expandGroup(0);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves the click unhandled, so the list applies its default
                // handling.
                return false;
            }
        });

        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView arg0, View itemView,
                                        int groupPos, long id) {
                // Returning false keeps the list's default expand and collapse behaviour on group
                // clicks.
                return false;
            }
        });

        requestSubscribedPlan();
    }


    protected void onResume() {
        super.onResume();
    }

    /**
     * Used both as a list group and as the placeholder child; titleId is a string resource and
     * items holds the children, or null when there are none.
     */
    class MenuItem {
        int titleId;
        int iconId;
        ArrayList items;

        public MenuItem(int titleId, int iconId, ArrayList items) {
            this.titleId = titleId;
            this.iconId = iconId;
            this.items = items;
        }
    }

    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        // Refreshes the credit bar after the base class has updated the user info.
        vCreditBar.updateCredit();
    }

    /**
     * Serves menuItems to the list; ids are all 0 and hasStableIds is false, and both observer
     * methods are empty, so data changes reach the list only when a group is redrawn.
     */
    class PackageAdapter implements ExpandableListAdapter {
        private Context mContext;
        ArrayList items;
        /**
         * Maps each group position to the indicator image most recently bound by getGroupView.
         */
        private SparseArray<ImageView> mIndicators;
        private MenuView.onGroupExpandedListener onGroupExpandedListener;


        @Override
        public void registerDataSetObserver(DataSetObserver observable) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observable) {

        }

        public void setOnGroupExpandedListener(MenuView.onGroupExpandedListener listener) {
            this.onGroupExpandedListener = listener;
        }


        /**
         * A true flag means expanded and shows the collapse icon. Positions not yet drawn have no
         * stored view and are skipped.
         */
        public void setIndicatorState(int groupPosition, boolean flag) {
            ImageView indicator = mIndicators.get(groupPosition);
            if (indicator != null) {
                if (flag) {
                    indicator.setImageResource(R.mipmap.hicon_collapse);
                } else {
                    indicator.setImageResource(R.mipmap.hicon_expand);
                }
            }

        }


        @Override
        public int getGroupCount() {
            if (items != null)
                return items.size();
            else
                return 0;
        }

        public PackageAdapter(Context context, ArrayList items) {
            super();
            this.mContext = context;
            this.items = items;
            mIndicators = new SparseArray<ImageView>();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            MenuItem items = (MenuItem) getGroup(groupPosition);
            if (items != null && items.items != null) {
                // The count includes the placeholder at index 0, so a group holding two plans
                // reports 3 children.
                return items.items.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            if (items != null)
                return items.get(groupPosition);
            else
                return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            MenuItem items = (MenuItem) getGroup(groupPosition);
            if (items != null && items.items != null) {
                return items.items.get(childPosition);
            } else {
                return null;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.plan_expand_item, null);
            }

            MenuItem group = (MenuItem) getGroup(groupPosition);

            ImageView iconView = (ImageView) convertView.findViewById(R.id.iconExpand);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            // The title comes from the group's string resource and is upper-cased for display.
            tvName.setText(mContext.getString(group.titleId).toUpperCase());


            // The indicator is stored before its state is set, so later expand events can update
            // this same view.
            mIndicators.put(groupPosition, iconView);
            setIndicatorState(groupPosition, isExpanded);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {

            // The first child is the "buy" button row; the rest are subscribed plans.
            boolean isButton = childPosition == 0;


            // The tag records whether a recycled row was built as a button row. On a mismatch the
            // row is dropped so the right layout is inflated.
            if (convertView != null && isButton != (Boolean) convertView.getTag()) {
                convertView = null;
            }

            if (convertView == null) {

                if (isButton) {
                    convertView = View.inflate(mContext, R.layout.plan_button_item, null);
                    convertView.findViewById(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request code 123 and the result callback are passed on, but the
                            // callback does nothing with the result.
                            startActivityForResult(new Intent(IDDPLanActivity.this, IDDPlanByCountryActivity.class), 123, new EasyResultActivity.OnActivityResult() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {

                                }
                            });
                        }
                    });
                } else {
                    convertView = View.inflate(mContext, R.layout.plan_list_item, null);
                }
            }

            // The tag is set on every call, fresh or recycled, so the check above always finds a
            // Boolean on reused rows.
            convertView.setTag(isButton);


            if (!isButton) {
                // Children from index 1 on are the IDDSubscribedPlan objects that updatePlans
                // appended after the placeholder.
                IDDSubscribedPlan child = (IDDSubscribedPlan) getChild(groupPosition, childPosition);

                TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
                TextView tvActiveTime = (TextView) convertView.findViewById(R.id.tvActiveTime);
                TextView tvMins = (TextView) convertView.findViewById(R.id.tvMins);
                ProgressBar pbMins = (ProgressBar) convertView.findViewById(R.id.pbMins);

                tvName.setText(child.getPackageName());
                tvActiveTime.setText(child.getExpiryDate());
                tvMins.setText(child.getTotalMinutes() + "");

                Date d = DateTime.parseDateFromServer(child.getExpiryDate());

                // This replaces the raw expiry text set above with the parsed date, formatted
                // through the active-until string.
                tvActiveTime.setText(String.format(getString(R.string.STR_ACTIVE_UNTIL_FORMAT),DateTime.dateTimeString(d)));

                // childPosition minus 1 gives the 0-based plan index, so the first plan (child 1)
                // asks the helper for drawable 0.
                Drawable drawable = getResources().getDrawable(IDDPlanHelper.getDrawable(childPosition - 1));

                pbMins.setProgressDrawable(drawable);

                // This replaces the plain total set above with a balance-of-total string.
                tvMins.setText(String.format(getString(R.string.STR_BLANCE_MINS_FORMAT), child.getBalanceMinutes(), child.getTotalMinutes()));
                // This is an integer percentage, for example 30 of 120 minutes gives 25. A total
                // of 0 gives 0.
                pbMins.setProgress(child.getTotalMinutes() == 0 ? 0 : child.getBalanceMinutes() * 100 / child.getTotalMinutes());


            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            // The indicator is updated here as well as in getGroupView, then the optional listener
            // is told.
            setIndicatorState(groupPosition, true);

            if (onGroupExpandedListener != null)
                onGroupExpandedListener.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }
    }

    private void initView() {
        vCreditBar = (CreditBalanceBar) findViewById(R.id.vCreditBar);
        list = (ExpandableListView) findViewById(R.id.list);

    }

    private void initMenus() {
        // This builds one group whose child list starts with a placeholder MenuItem, which
        // getChildView always draws as the buy button.
        menuItems = new ArrayList();

        ArrayList iddPlan = new ArrayList();
        iddPlan.add(new MenuItem(R.string.STR_IDD_CALL_PLAN, 0, null));

        menuItems.add(new MenuItem(R.string.STR_IDD_CALL_PLAN, 0, iddPlan));
    }

    private void updatePlans(ArrayList items) {
        if (items != null) {
            ((MenuItem) menuItems.get(0)).items.addAll(items);
            // Collapsing and re-expanding group 0 makes the list fetch its children again, because
            // the adapter keeps no observers to notify.
            list.collapseGroup(0);
            list.expandGroup(0);
        }
    }

    private void requestSubscribedPlan() {
        // The loading indicator is shown only when requestSubscribedIDDPlan returns true. Both
        // callbacks hide it before updating the list or showing the error.
        if (Network.getInstance().requestSubscribedIDDPlan(this, new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                updatePlans((ArrayList<IDDSubscribedPlan>) data);
            }

            @Override
            public void onError(String errorCode, String message) {
                hideLoading();
                showToast(message);
            }
        })) {
            showLoading();
        }
    }
}
