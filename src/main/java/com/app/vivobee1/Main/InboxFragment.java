/*
 * Inbox tab that shows the notifications MainActivity already holds. update copies
 * MainActivity.getNotifications into an InboxAdapter, so initView must run before update. Tapping
 * a row that is unread marks it read on the spot and asks MainActivity to lower its unread count.
 * It then opens InboxDetailsActivity with the row serialized as JSON.
 */
package com.app.vivobee1.Main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivobee1.Data.NotificationLite;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import pp.library.Utils.Font;

public class InboxFragment extends MainFragment {
    private boolean isSet = false;
    private InboxAdapter notificationAdapter;

    private ListView listView;

    public InboxFragment() {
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

        listView = (ListView) rootView.findViewById(R.id.lsInbox);
        // The adapter starts with null data and is filled later by update.
        notificationAdapter = new InboxAdapter(getActivity(),null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NotificationLite details = (NotificationLite)notificationAdapter.getItem(position);
                // isNew is taken before the status is changed, so the details screen still
                // receives true for a message that was unread until this tap.
                boolean isNew = details.getStatus().equalsIgnoreCase("new");
                if(isNew){
                    decreaseUnread();

                    // This changes the same object held in the adapter's list, so a later rebind
                    // draws the row as read. The marker is also hidden at once, without waiting
                    // for a rebind.
                    details.setStatus("old");
                    ImageView ivNew = (ImageView)view.findViewById(R.id.ivNew);
                    if (ivNew!=null){
                        ivNew.setVisibility(View.INVISIBLE);
                    }
                }

                Intent ii = new Intent(getActivity(), InboxDetailsActivity.class);
                // InboxDetailsActivity parses this JSON back into a NotificationLite under the
                // same key.
                ii.putExtra("Lite", new Gson().toJson(details));
                ii.putExtra("New",isNew);
                startActivity(ii);
            }
        });

        listView.setAdapter(notificationAdapter);
    }


    @Override
    public void destroyView(View rootView) {
        super.destroyView(rootView);

        isSet = false;

    }

    /**
     * Does nothing while the fragment is detached. The cast requires the host to be MainActivity.
     */
    private void decreaseUnread(){
        if (getActivity()!=null){
            ((MainActivity)getActivity()).decreaseUnread();
        }
    }

    @Override
    public void update() {
        // Skipped while detached. Otherwise the adapter gets MainActivity's current list, which
        // may be null.
        if (getActivity()!=null) {
            updateNotifications(((MainActivity)getActivity()).getNotifications());
        }


    }

    private void updateNotifications(ArrayList data){
        notificationAdapter.updateItems(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_inbox;
    }
}
