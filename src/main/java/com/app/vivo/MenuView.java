/*
 * Builds and runs the app's slide-out navigation menu: an ExpandableListView whose first row is a
 * user summary header, followed by single-tap entries, four collapsible groups and a logout entry.
 * The constructor wires the click and scroll listeners, then initMenuItems builds the MenuItem
 * tree once and hands it to the nested MenuAdapter, which picks one of three row layouts for each
 * group position. The group and child click handlers switch on each item's string resource id.
 * Depending on the item, they switch a tab on MainActivity, return home through BasicActivity, or
 * start an activity unless the current screen already is that one, and then they close the
 * SlidingRootNav. The hosting context must be a BasicActivity, because the handlers cast it to
 * that type.
 */
package com.app.vivo;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee.BuildConfig;
import com.app.vivobee.R;
import com.app.vivobee1.About.AboutUsActivity;
import com.app.vivobee1.About.AppTutorialGuideActivity;
import com.app.vivobee1.About.ContactUsActivity;
import com.app.vivobee1.About.FAQActivity;
import com.app.vivobee1.Account.AccountSettingsActivity;
import com.app.vivobee1.Account.EditProfileActivity;
import com.app.vivobee1.Account.UpdateMobileNumberActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.IDD.IDDDialActivity;
import com.app.vivobee1.IDD.Plan.IDDPLanActivity;
import com.app.vivobee1.Main.InviteFriendActivity;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.Main.TransferActivity;
import com.app.vivobee1.Oversea.OverseaBillActivity;
import com.app.vivobee1.Oversea.OverseaBillSelectActivity;
import com.app.vivobee1.Oversea.OverseaDataActivity;
import com.app.vivobee1.Oversea.OverseaTopUpActivity;
import com.app.vivobee1.Settings.SettingsActivity;
import com.app.vivobee1.Transaction.TransactionDetailsActivity;
import com.app.vivobee1.Transaction.TransactionsActivity;
import com.app.vivobee1.rewards.BeeHistoryActivity;
import com.app.vivobee1.rewards.JackPotActivity;
import com.app.vivobee1.rewards.RewardsBankActivity;
import com.app.vivobee1.rewards.RewardsPromotionActivity;
import com.bumptech.glide.request.RequestOptions;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

import java.util.ArrayList;

import pp.library.Dialog.PopupDialog;
import pp.library.GlideApp;

public class MenuView implements AdapterView.OnItemClickListener {
    ExpandableListView listView;
    View mainView;
    Context context;
    View footview;
    /**
     * Raw list shared with MenuAdapter as its group list. Index 0 holds an empty String that only
     * reserves the header position, and every later entry is a MenuItem, so code that casts
     * entries must skip position 0.
     */
    ArrayList menuItems;
    MenuAdapter menuAdapter;
    /**
     * Logout confirmation dialog, built on the first logout tap and reused after that.
     */
    PopupDialog popupLoout;
    private boolean scrollFlag = false;// 标记是否滑动
    private SlidingRootNav slidingRootNav;

    /**
     * True when activityClass is the context's runtime class or a subclass of it. Handlers use it
     * to avoid starting a second copy of the screen the user is already on.
     */
    static boolean isSameActivity(Context context, Class activityClass) {
        return (context.getClass().isAssignableFrom(activityClass));
    }

    boolean isSameActivity(Class activityClass) {
        return isSameActivity(context, activityClass);
    }

    /**
     * The context is used both to start activities and as a BasicActivity (or MainActivity) for
     * tab and back navigation. The view must contain the version text, version bar and listMenu
     * ids looked up below.
     */
    public MenuView(final SlidingRootNav slidingRootNav, final Context context, View view) {
        this.context = context;
        mainView = view;
        this.slidingRootNav = slidingRootNav;
        ((TextView) mainView.findViewById(R.id.tvVersion)).setText("1.01.60");
        footview =  mainView.findViewById(R.id.versionBar);
        listView = mainView.findViewById(pp.library.R.id.listMenu);
        listView.setOnItemClickListener(this);
        // Removes the built-in group arrow, because expandable rows draw their own indicator
        // through the adapter's iconExpand image.
        listView.setGroupIndicator(null);
        // Only onScroll does work. It re-runs checkIfShowVersion on every scroll callback, so that
        // check tracks the list's current position.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                checkIfShowVersion();
            }
        });


        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The return value tells ExpandableListView whether the click was consumed.
                // Returning false lets the list toggle the group itself, which is how the
                // collapsible groups open.
                boolean done = true;
                int type = menuAdapter.getItemViewType(groupPosition);
                // This cast throws ClassCastException if the menu is hosted by a context that is
                // not a BasicActivity.
                BasicActivity currActivity = (BasicActivity) context;
                switch (type) {
                    case MenuAdapter.TYPE_USER:
                        // The header row leads to account screens. From the two sub-screens of
                        // account settings it steps back instead of stacking another activity, and
                        // it does nothing when account settings is already showing.
                        if (isSameActivity(EditProfileActivity.class) || isSameActivity(UpdateMobileNumberActivity.class)) {
                            currActivity.onClickBackKey();
                        } else if (!isSameActivity(AccountSettingsActivity.class)) {
                            context.startActivity(new Intent(context, AccountSettingsActivity.class));
                        }
                        break;
                    case MenuAdapter.TYPE_ITEM:
                        MainActivity activity = null;
                        // On MainActivity the tab is switched in place. Elsewhere, backToHome
                        // receives the same tab index (home 0, top up 2, inbox 3) so the home
                        // screen can open on it.
                        boolean isMain = context instanceof MainActivity;
                        if (isMain) {
                            activity = (MainActivity) context;
                        }
                        // Items are identified by their title string resource, so two menu items
                        // with the same title would take the same branch.
                        switch (((MenuItem) menuAdapter.getGroup(groupPosition)).titleId) {
                            case R.string.STR_HOME:
                                if (isMain) {
                                    activity.goToTab(0);
                                } else {
                                    currActivity.backToHome(0);
                                }
                                break;
                            case R.string.STR_QR_CODE:
                                currActivity.onClickQrcode();
                                break;
                            case R.string.STR_INBOX:
                                if (isMain) {
                                    activity.goToTab(3);
                                } else {
                                    currActivity.backToHome(3);
                                }
                                break;
                            case R.string.STR_TOP_UP:
                                if (isMain) {
                                    activity.goToTab(2);
                                } else {
                                    currActivity.backToHome(2);
                                }
                                break;
                            case R.string.STR_TRANSACTION_HISTORY:
                                if (isSameActivity(TransactionDetailsActivity.class)) {
                                    // 如果在交易详情页，则改为返回上一页
                                    currActivity.onClickBackKey();
                                } else if (!isSameActivity(TransactionsActivity.class)) {
                                    context.startActivity(new Intent(context, TransactionsActivity.class));
                                }
                                break;
                            case R.string.STR_SEND_CREDIT:
                                context.startActivity(new Intent(context, TransferActivity.class));
                                break;
                            case R.string.STR_REFER_FRIENDS:
                                if (!isSameActivity(InviteFriendActivity.class)) {
                                    context.startActivity(new Intent(context, InviteFriendActivity.class));
                                }
                                break;
                            case R.string.STR_PLAN_AND_PACKAGES:
                                if (!isSameActivity(IDDPLanActivity.class)) {
                                    context.startActivity(new Intent(context, IDDPLanActivity.class));
                                }
                                break;
                            case R.string.STR_HELPLINES:

                                break;
                            // The menu still closes below because done stays true, and the dialog
                            // stays up over the content.
                            case pp.library.R.string.STR_LOGOUT:
                                popupAskLogout();
                                break;
                            // Any other leaf title leaves done false, so the menu stays open and
                            // the list handles the click.
                            default:
                                done = false;
                        }
                        break;
                    // TYPE_EXPAND groups land here. Returning false keeps the menu open and lets
                    // the list expand or collapse the group. Their titles are never checked, so a
                    // group sharing a title with a child (home services, rewards) does not trigger
                    // that child's action.
                    default:
                        done = false;
                }
                // Only handled clicks close the menu. Group clicks pass true to closeMenu, while
                // child clicks and header buttons pass false.
                if (done) {
                    slidingRootNav.closeMenu(true);
                }
                return done;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child rows only exist under the four groups built in initMenuItems, so getChild
                // always returns a MenuItem here. A title with no case still closes the menu and
                // collapses the group.
                switch (((MenuItem) menuAdapter.getChild(groupPosition, childPosition)).titleId) {
                    case R.string.STR_OVERSEAS_TOP_UP:
                        if (!isSameActivity(OverseaTopUpActivity.class)) {
                            context.startActivity(new Intent(context, OverseaTopUpActivity.class));
                        }
                        break;
                    case R.string.STR_OVERSEAS_DATA:
                        if (!isSameActivity(OverseaDataActivity.class)) {
                            context.startActivity(new Intent(context, OverseaDataActivity.class));
                        }
                        break;
                    case R.string.STR_HOME_SERVICES:
                        if (!isSameActivity(OverseaBillSelectActivity.class)) {
                            context.startActivity(new Intent(context, OverseaBillSelectActivity.class));
                        }
                        break;
                    case R.string.STR_IDD_CALL:
                        if (!isSameActivity(IDDDialActivity.class)) {
                            context.startActivity(new Intent(context, IDDDialActivity.class));
                        }
                        break;
                    // Rewards is a home tab rather than a separate activity, so it uses tab index
                    // 4 on MainActivity, or backToHome(4) from any other screen.
                    case R.string.STR_REWARDS:
                        MainActivity activity = null;
                        BasicActivity currActivity = (BasicActivity) context;
                        boolean isMain = currActivity instanceof MainActivity;
                        if (isMain) {
                            activity = (MainActivity) context;
                        }
                        if (isMain) {
                            activity.goToTab(4);
                        } else {
                            currActivity.backToHome(4);
                        }
                        break;
                    case R.string.STR_SPIN_AND_WIN:
                        if (!isSameActivity(JackPotActivity.class)) {
                            context.startActivity(new Intent(context, JackPotActivity.class));
                        }
                        break;
                    case R.string.STR_REWARDS_BANK:
                        if (!isSameActivity(RewardsBankActivity.class)) {
                            context.startActivity(new Intent(context, RewardsBankActivity.class));
                        }
                        break;
                    case R.string.STR_PROMOTIONS:
                        if (!isSameActivity(RewardsPromotionActivity.class)) {
                            context.startActivity(new Intent(context, RewardsPromotionActivity.class));
                        }
                        break;
                    case pp.library.R.string.STR_SETTINGS:
                        if (!isSameActivity(SettingsActivity.class)) {
                            context.startActivity(new Intent(context, SettingsActivity.class));
                        }
                        break;
                    case R.string.STR_FAQ:
                        if (!isSameActivity(FAQActivity.class)) {
                            context.startActivity(new Intent(context, FAQActivity.class));
                        }
                        break;
                    case R.string.STR_CONTACT_US:
                        if (!isSameActivity(ContactUsActivity.class)) {
                            context.startActivity(new Intent(context, ContactUsActivity.class));
                        }
                        break;
                    case R.string.STR_APP_UPDATE:
                        ((BasicActivity) context).updateApk(false);
                        break;
                    case R.string.STR_ABOUT_US:
                        if (!isSameActivity(AboutUsActivity.class)) {
                            context.startActivity(new Intent(context, AboutUsActivity.class));
                        }
                        break;
                    case R.string.STR_APP_TUTORIAL:
                        if (!isSameActivity(AppTutorialGuideActivity.class)) {
                            context.startActivity(new Intent(context, AppTutorialGuideActivity.class));
                        }
                        break;
                }
                // Every child click, including one that starts no activity because that screen is
                // already showing, closes the menu.
                slidingRootNav.closeMenu(false);
                // The tapped group is folded up, so the next time the menu opens its groups start
                // collapsed.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                }
                // Always consumes the child click.
                return true;
            }
        });
        // menuAdapter is only created here, so collapseAll and the click handlers rely on the
        // constructor having finished.
        initMenuItems();
        checkIfShowVersion();
    }

    /**
     * Passing -1 as the index to keep means no group matches, so every expanded group is
     * collapsed.
     */
    public void collapseAll() {
        expandOnlyOne(listView, -1, menuAdapter.getGroupCount());
    }

    /**
     * Collapses every expanded group in positions 0 to testRange-1 except idx. The result is the
     * AND of all collapseGroup returns and stays true when nothing needed collapsing. Example:
     * with groups 9 to 12 and idx 11, groups 9, 10 and 12 are collapsed if open.
     */
    private boolean expandOnlyOne(ExpandableListView listView, int idx, int testRange) {
        boolean result = true;
        for (int i = 0; i < testRange; i++) {
            if (i != idx && listView.isGroupExpanded(i)) {
                boolean r = listView.collapseGroup(i);
                result &= r;
            }
        }
        return result;
    }

    /**
     * The argument is not read. After construction menuItems already exists, so this only
     * invalidates the views, and the header row rebinds from AppRepository.getUser().
     */
    public void updateUserInfo(User info) {
        initMenuItems();
    }

    private void initMenuItems() {
        // The tree is built once. Later calls fall through to the else branch and only refresh the
        // rows already on screen.
        if (menuItems == null) {
            menuItems = new ArrayList();
            // Placeholder at position 0, which the adapter treats as the user header and never
            // casts to MenuItem.
            menuItems.add("");// head
            menuItems.add(new MenuItem(R.string.STR_HOME, R.mipmap.micon_home, null));
            menuItems.add(new MenuItem(R.string.STR_QR_CODE, R.mipmap.micon_qr, null));
            menuItems.add(new MenuItem(R.string.STR_INBOX, R.mipmap.micon_inbox, null));
            menuItems.add(new MenuItem(R.string.STR_TOP_UP, R.mipmap.micon_topup, null));
            menuItems.add(new MenuItem(R.string.STR_SEND_CREDIT, R.mipmap.micon_sendcredit, null));
            // A build flag decides whether this entry exists, so every group position after it
            // shifts by one. Example: logout sits at position 13 with the entry and at 12 without
            // it.
            if (!BuildConfig.isHideIDDPLan) {
                menuItems.add(new MenuItem(R.string.STR_PLAN_AND_PACKAGES, R.mipmap.micon_payhomebills, null));
            }
            menuItems.add(new MenuItem(R.string.STR_TRANSACTION_HISTORY, R.mipmap.micon_history, null));
            menuItems.add(new MenuItem(R.string.STR_REFER_FRIENDS, R.mipmap.micon_invitefriends, null));

            // group 1
            ArrayList items = new ArrayList();
            items.add(new MenuItem(R.string.STR_IDD_CALL, R.mipmap.micon_iddcalls, null));
            // A group is a MenuItem with icon 0 and a child list. The expand row layout never
            // draws the icon.
            menuItems.add(new MenuItem(R.string.STR_SOCIAL, 0, items));// group 1

            // group 2
            items = new ArrayList();
            items.add(new MenuItem(R.string.STR_OVERSEAS_TOP_UP, R.mipmap.micon_overseatopup, null));
            items.add(new MenuItem(R.string.STR_OVERSEAS_DATA, R.mipmap.micon_overseadata, null));
            items.add(new MenuItem(R.string.STR_HOME_SERVICES, R.mipmap.micon_payhomebills, null));
            // This group header reuses the title of its third child. Group clicks on expandable
            // rows never reach the title switch, so the duplicate does not collide.
            menuItems.add(new MenuItem(R.string.STR_HOME_SERVICES, 0, items));// group 2

            // group 3
            items = new ArrayList();
            items.add(new MenuItem(R.string.STR_REWARDS, R.mipmap.micon_rewards, null));
            items.add(new MenuItem(R.string.STR_REWARDS_BANK, R.mipmap.micon_rewardsbank, null));
            items.add(new MenuItem(R.string.STR_SPIN_AND_WIN, R.mipmap.micon_spinnwin, null));
            items.add(new MenuItem(R.string.STR_PROMOTIONS, R.mipmap.micon_coupon, null));
            menuItems.add(new MenuItem(R.string.STR_REWARDS, 0, items));// group 3

            // group 4
            items = new ArrayList();
            items.add(new MenuItem(R.string.STR_ABOUT_US, R.mipmap.micon_aboutus, null));
            if (BuildConfig.isNeedTutorial) {
                items.add(new MenuItem(R.string.STR_APP_TUTORIAL, R.mipmap.micon_apptutorial, null));
            }
            items.add(new MenuItem(pp.library.R.string.STR_SETTINGS, R.mipmap.micon_setting, null));
            items.add(new MenuItem(R.string.STR_FAQ, R.mipmap.micon_faq, null));
            items.add(new MenuItem(R.string.STR_CONTACT_US, R.mipmap.micon_helplines, null));
            menuItems.add(new MenuItem(R.string.STR_OTHERS, 0, items));// group 4
            // This is added after the group is placed in menuItems, but the group holds this same
            // list object, so app update still becomes the last child of the others group.
            items.add(new MenuItem(R.string.STR_APP_UPDATE, R.mipmap.micon_refresh, null));
            menuItems.add(new MenuItem(pp.library.R.string.STR_LOGOUT, R.mipmap.micon_logout, null));
            // The adapter keeps a reference to menuItems rather than a copy of the tree.
            menuAdapter = new MenuAdapter(context, menuItems);
            // Handles the header's credit and rewards areas: credit opens the transaction list and
            // rewards opens the bee history, each only if not already shown. The menu closes
            // either way.
            menuAdapter.setOnClickCreditOrBee(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.vCredit) {
                        if (!isSameActivity(TransactionsActivity.class)) {
                            context.startActivity(new Intent(context, TransactionsActivity.class));
                        }
                    } else if (id == R.id.vRewards) {
                        if (!isSameActivity(BeeHistoryActivity.class)) {
                            context.startActivity(new Intent(context, BeeHistoryActivity.class));
                        }
                    }
                    slidingRootNav.closeMenu(false);
                }
            });
            listView.setAdapter(menuAdapter);
            // Runs whenever the list expands a group. The other groups are closed so that only one
            // stays open, and checkIfShowVersion runs again because the list height changed.
            menuAdapter.setOnGroupExpandedListener(new onGroupExpandedListener() {
                @Override
                public void onGroupExpanded(int groupPosition) {
                    // menuItems.size() is the group count, so every position is checked for being
                    // expanded.
                    expandOnlyOne(listView, groupPosition, menuItems.size());
                    checkIfShowVersion();
                }
            });
        } else {
            // Rebinding the visible rows is enough because the adapter reads user data from
            // AppRepository each time it binds.
            listView.invalidateViews();
        }
    }

    /**
     * Throws ClassCastException for position 0, where the String placeholder sits.
     */
    private MenuItem getItem(int position) {
        return (MenuItem) menuItems.get(position);
    }

    private void popupAskLogout() {
        // The dialog's title, buttons and click handling are set only once. The body text is set
        // again on every call.
        if (popupLoout == null) {
            popupLoout = new PopupDialog(context);
            popupLoout.setTitle(pp.library.R.string.STR_LOGOUT);
            popupLoout.setPopuButton(pp.library.R.string.STR_YES, pp.library.R.string.STR_NO);
            popupLoout.setCanceledOnTouchOutside(false);
            popupLoout.getImgvPopuIcon().setVisibility(View.GONE);
            popupLoout.setOnPopuClickListen(new PopupDialog.OnPopuClick() {
                @Override
                public boolean onClick(boolean isleft) {
                    // The left button (the first one passed to setPopuButton) clears the stored
                    // user and the member account singleton, then asks the application to restart
                    // at its first activity. Returning true applies to both buttons.
                    if (isleft) {
                        AppRepository.setUser(null);
                        MemberAcountInfo.clearInstance();
                        MyApplication app = (MyApplication) MyApplication.app();
                        app.startFirstActivity();

                    }
                    return true;
                }
            });
        }
        popupLoout.setPopuText(pp.library.R.string.STR_PROCEED_TO_LOGOUT);
        popupLoout.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getItem((int) id);
    }

    /**
     * Adapter over the shared group list. It keeps no observers and returns 0 for every id, so
     * views are refreshed by the list invalidating or re-requesting them rather than by change
     * notifications.
     */
    static class MenuAdapter implements ExpandableListAdapter {
        public static final int TYPE_USER = 0;
        public static final int TYPE_ITEM = 1;
        public static final int TYPE_EXPAND = 2;
        ArrayList items;
        private Context mContext;
        private Handler handler;
        private View.OnClickListener onClickCreditOrBee;
        /**
         * Maps a group position to the indicator ImageView last bound for that position in
         * getGroupView. This lets expansion change the icon without rebinding the row.
         */
        private SparseArray<ImageView> mIndicators;

        public MenuAdapter(Context context, ArrayList objects) {
            mContext = context;
            items = objects;
            mIndicators = new SparseArray<>();
            handler = new Handler();
        }

        public void notifyDataChanged() {
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            // A null list counts as no groups.
            return items != null ? items.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Position 0 holds the String placeholder, so this returns before the MenuItem cast
            // that would fail on it.
            if (groupPosition == 0) {
                return 0;
            }
            MenuItem item = (MenuItem) getGroup(groupPosition);
            return (item != null && item.items != null) ? item.items.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return items != null ? items.get(groupPosition) : null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            MenuItem item = (MenuItem) getGroup(groupPosition);
            // Leaf items have a null child list, so this yields null for them instead of throwing.
            return item != null && item.items != null ? item.items.get(childPosition) : null;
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

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * ExpandableListView calls this when a group opens. The icon switches to the collapse
         * image right away, and the MenuView listener then closes the other groups.
         */
        @Override
        public void onGroupExpanded(int groupPosition) {
            setIndicatorState(groupPosition, true);
            if (onGroupExpandedListener != null) {
                onGroupExpandedListener.onGroupExpanded(groupPosition);
            }
        }

        /**
         * Does nothing for a position whose row has not yet been bound as an expandable row.
         */
        public void setIndicatorState(int groupPosition, boolean isExpanded) {
            final ImageView indicator = mIndicators.get(groupPosition);
            if (indicator == null) {
                return;
            }

            if (isExpanded) {
                indicator.setImageResource(R.mipmap.hicon_collapse);
            } else {
                indicator.setImageResource(R.mipmap.hicon_expand);
            }
        }

        /**
         * Nothing runs here on collapse. The expand icon comes back when getGroupView binds the
         * row again with isExpanded false.
         */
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

        /**
         * Chooses the row kind from the position and the item. Position 0 is the header, a
         * MenuItem with no child list is a single entry, and anything with children is a
         * collapsible group. Example: Home gives TYPE_ITEM and the rewards group gives
         * TYPE_EXPAND.
         */
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_USER;
            }
            MenuItem item = (MenuItem) getGroup(position);
            if (item.items == null) {
                return TYPE_ITEM;
            }
            return TYPE_EXPAND;
        }

        private int getGroupLayout(int groupPosition) {
            switch (getItemViewType(groupPosition)) {
                case MenuAdapter.TYPE_USER:
                    return R.layout.menu_user_item;
                case MenuAdapter.TYPE_ITEM:
                    return R.layout.menu_list_item;
                default:
                    return R.layout.menu_expand_item;
            }
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            int type = getItemViewType(groupPosition);
            // The tag holds the view type the row was inflated for. A recycled view of another
            // type is dropped so that the findViewById lookups below match the layout.
            if (convertView != null) {
                if (type != (int) convertView.getTag()) {
                    convertView = null;
                }
            }
            if (convertView == null) {
                convertView = View.inflate(mContext, getGroupLayout(groupPosition), null);
                convertView.setTag(type);
            }
            switch (getItemViewType(groupPosition)) {
                case MenuAdapter.TYPE_USER:
                    TextView tvCurrency = (TextView) convertView.findViewById(R.id.tvCurrency);
                    TextView tvCredit = (TextView) convertView.findViewById(R.id.tvCredit);
                    TextView tvRewards = (TextView) convertView.findViewById(R.id.tvRewards);
                    TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
                    ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
                    // When no user is stored, the header's texts and avatar are left as they were,
                    // but the credit and rewards click listeners are still attached.
                    User info = AppRepository.getUser();
                    if (info != null) {
                        GlideApp.with(mContext).load(info.getProfilePicture())
                                .apply(RequestOptions.circleCropTransform()).placeholder(R.mipmap.picon_avatar)
                                .into(ivAvatar);
                        tvName.setText(info.getName());
                        tvCurrency.setText(info.getCurrencySymbol());
                        // The empty first argument is passed through as is. The currency symbol is
                        // shown in its own view just above.
                        tvCredit.setText(AppRepository.getAmountString("", info.getCredits()));
                        tvRewards.setText(AppRepository.getRewardsString(info.getRewards()));
                    }
                    convertView.findViewById(R.id.vCredit).setOnClickListener(onClickCreditOrBee);
                    convertView.findViewById(R.id.vRewards).setOnClickListener(onClickCreditOrBee);
                    break;
                case MenuAdapter.TYPE_ITEM:
                    MenuItem item = (MenuItem) getGroup(groupPosition);
                    ((ImageView) convertView.findViewById(pp.library.R.id.iconMenu)).setImageResource(item.iconId);
                    ((TextView) convertView.findViewById(pp.library.R.id.tvMenu)).setText(item.titleId);
                    break;
                case MenuAdapter.TYPE_EXPAND:
                    item = (MenuItem) getGroup(groupPosition);
                    ImageView indicator = (ImageView) convertView.findViewById(R.id.iconExpand);
                    ((TextView) convertView.findViewById(pp.library.R.id.tvMenu)).setText(mContext.getString(item.titleId).toUpperCase());
                    // Registers this indicator for the position before setting its icon, so later
                    // expand events can reach it.
                    mIndicators.put(groupPosition, indicator);
                    setIndicatorState(groupPosition, isExpanded);
                    break;
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // All children share one layout, so any recycled view can be reused without a type
            // check.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.menu_list_item, null);
            }
            MenuItem item = (MenuItem) getChild(groupPosition, childPosition);
            ((ImageView) convertView.findViewById(pp.library.R.id.iconMenu)).setImageResource(item.iconId);
            ((TextView) convertView.findViewById(pp.library.R.id.tvMenu)).setText(item.titleId);
            return convertView;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        private onGroupExpandedListener onGroupExpandedListener;

        public void setOnGroupExpandedListener(onGroupExpandedListener listener) {
            onGroupExpandedListener = listener;
        }

        public void setOnClickCreditOrBee(View.OnClickListener onClickCreditOrBee) {
            this.onClickCreditOrBee = onClickCreditOrBee;
        }


    }

    /**
     * Callback through which MenuAdapter reports a group expansion to MenuView.
     */
    public interface onGroupExpandedListener {
        void onGroupExpanded(int groupPosition);
    }

    /**
     * One menu entry: titleId is a string resource, and it doubles as the key the click handlers
     * switch on. iconId is an image resource, 0 for group headers. items holds the children of a
     * group and is null for a single entry.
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

    private void checkIfShowVersion() {
    }
}
