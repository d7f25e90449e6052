/*
 * Inbox variant built on a SlideAndDragListView with a swipe menu, which loads its own
 * notification list from Network instead of reading it from MainActivity. update runs initList
 * once, and only if that setup succeeds does it request the list. The request is skipped while the
 * adapter already holds entries. Tapping a row marks it read locally and opens
 * InboxDetailsActivity. A menu click asks for confirmation before deleting.
 */
package com.app.vivobee1.Main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.Data.NotificationLite;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.google.gson.Gson;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;

import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;
import pp.library.Utils.Font;

public class InboxFragmentEx extends MainFragment {
    private boolean isSet = false;
    private InboxAdapter notificationAdapter;

    private SlideAndDragListView listView;
    private View vDelete;

    public InboxFragmentEx() {
    }


    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        ImageButton btnRight = (ImageButton)rootView.findViewById(R.id.btnRight);
        TextView tvTitle = (TextView)rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.STR_INBOX).toUpperCase());
        tvTitle.setTypeface(Font.defaultFont(getActivity()));
        btnRight.setImageResource(R.mipmap.hicon_menu);

        rootView.findViewById(R.id.btnLeft).setVisibility(View.INVISIBLE);

        // The list is found by its view tag "inbox" rather than by ID, so the layout must set that
        // tag.
        listView = (SlideAndDragListView) rootView.findViewWithTag("inbox");
        vDelete = rootView.findViewById(R.id.vDelete);

        notificationAdapter = new InboxAdapter(getActivity(),null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NotificationLite details = (NotificationLite)notificationAdapter.getItem(position);
                boolean isNew = details.getStatus().equalsIgnoreCase("new");
                if(isNew){

                    // Only the local status and marker change here. Unlike InboxFragment, no
                    // unread count elsewhere is lowered.
                    details.setStatus("old");
                    ImageView ivNew = (ImageView)view.findViewById(R.id.ivNew);
                    if (ivNew!=null){
                        ivNew.setVisibility(View.INVISIBLE);
                    }
                }

                Intent ii = new Intent(getActivity(), InboxDetailsActivity.class);
                ii.putExtra("Lite", new Gson().toJson(details));
                ii.putExtra("New",isNew);
                startActivity(ii);
            }
        });

        listView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {

                // The swiped row's position is passed on to the confirmation dialog.
                askDeleteNotification(itemPosition);
                // scroll the item back after the menu click
                return 1;
            }
        });



    }

    @Override
    public void destroyView(View rootView) {
        super.destroyView(rootView);

        isSet = false;

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * One-time setup guarded by isSet. If any step throws, the method returns false and leaves
     * isSet unset, so update makes no request and tries the setup again next time.
     */
    private boolean initList(){
        if (isSet) return isSet;
        try {
            // vDelete must already be laid out. Before layout getDrawingCache can return null, and
            // createBitmap then throws into the catch below.
            vDelete.setDrawingCacheEnabled(true);
            vDelete.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(vDelete.getDrawingCache());
            vDelete.setDrawingCacheEnabled(false);

            new BitmapDrawable(getResources(), bitmap);

            com.yydcdut.sdlv.Menu menu = new com.yydcdut.sdlv.Menu(false, 0);
            listView.setMenu(menu);


            // The adapter is attached only after the menu is set, and only on a successful setup.
            listView.setAdapter(notificationAdapter);
        }catch (Exception e){
            return false;
        }


        isSet = true;
        return true;
    }

    @Override
    public void update() {
        if (initList()){
            requestNotificationList();
        }

    }

    /**
     * Counts entries whose status is "new" in any letter case, so the statuses new, old, NEW give
     * 2. Null data gives 0 and leaves the adapter empty.
     */
    private void updateNotifications(ArrayList data){
        int count = 0;
        if (data!=null){
            for (NotificationLite lite : (ArrayList<NotificationLite>)data){
                if (lite.getStatus().equalsIgnoreCase("new")){
                    count++;
                }
            }
        }

        updateUnreadCount(count);
        notificationAdapter.updateItems(data);

    }

    private void requestNotificationList(){
        // A non-empty adapter means the list is already loaded, so it is not fetched again while
        // it still holds items.
        if (notificationAdapter.getCount()!=0){
            return;
        }

        // As in InboxDetailsActivity, the loading indicator is shown only when the request call
        // returns true, and both callbacks hide it.
        if (Network.getInstance().requestNotificationList(this,0,new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();

                updateNotifications((ArrayList)result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();

                showToast(errorMessage);
            }
        })){
            showLoading();
        }

    }

    /**
     * position is final so the listener can read it. The item is looked up when the user confirms,
     * not when the dialog opens.
     */
    private void askDeleteNotification(final int position){

        getBasicAppCompatActivity().showConfirm(R.string.STR_DELETE, R.string.STR_ASK_DELETE_NOTIFICATION, new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm() {
                final NotificationLite details = (NotificationLite) notificationAdapter.getItem(position);
                return true;
            }
        });

    }

    private void updateUnreadCount(int count){

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_inbox;
    }
}
