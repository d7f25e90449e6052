/*
 * Shows one reward category's items in a paged RecyclerView that the user can switch between a
 * one-column list and a two-column grid. The category list is held by the hosting MainActivity and
 * looked up through the "index" argument. onCreateView wires the adapter to that category's list
 * and requests the first page only when the list is empty. Reaching the end of the list calls
 * loadRewards, which asks for the next page after the last item's id. Each received page is
 * appended with an ad placeholder in every fifth slot. The chosen layout sits in a static field
 * shared by all instances, which updateList lets each instance catch up with.
 */
package com.app.vivobee1.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.github.jdsjlzx.ItemDecoration.LuDividerDecoration;
import com.github.jdsjlzx.ItemDecoration.LuSpacesItemDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;

import java.util.ArrayList;

import pp.library.Networks.NormalCallback;
import pp.library.Utils.Font;

public class RewardsChildFragment extends Fragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {
    /**
     * Wraps the item adapter to add the load-more footer; the divider decoration and the grid span
     * lookup use it to tell footer positions apart from items.
     */
    public LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    private AdpRewardsAd adapter;
    private LuRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LoadingFooter loadingFooter;
    private LinearLayoutManager linearLayoutManager;
    private LuDividerDecoration luDividerDecoration;
    private LuSpacesItemDecoration luGridItemDecoration;

    private ImageView imageGrid;
    private ImageView imageList;
    private View empty;
    private boolean isVisible;
    /**
     * Position of this fragment's category in the activity's category list, taken from the "index"
     * argument.
     */
    private int cataIndex = 0;
    private final static int LIST_TYPE_LIST = 0;
    private final static int LIST_TYPE_GRID = 1;
    /**
     * Static, so toggling the layout in one category page changes the preferred layout for every
     * instance; selfListType records what this instance has actually applied.
     */
    private static int listType = LIST_TYPE_LIST;
    private int selfListType = LIST_TYPE_LIST;
    private static final int PAGE_SIZE = 10;
    /**
     * Counts real items received from the server on this view, with ad placeholders excluded;
     * loadRewards uses it to judge whether the last page came back full.
     */
    private int rewardsCount = 0; //记录请求的个数

    /**
     * The index goes into the arguments bundle, which the framework restores with the fragment,
     * rather than into a field.
     */
    public static RewardsChildFragment newInstance(int index) {
        RewardsChildFragment fragment = new RewardsChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rewards_main_child, container, false);
        rewardsCount =0;
        FragmentActivity ctx = getActivity();

        recyclerView = (LuRecyclerView) rootView.findViewById(R.id.scroll);
        // Temporary manager; setList below replaces it with the one matching the shared layout
        // type.
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.setHasFixedSize(false);

        imageGrid = (ImageView) rootView.findViewById(R.id.imageGrid);
        imageGrid.setOnClickListener(this);

        imageList = (ImageView) rootView.findViewById(R.id.imageList);
        imageList.setOnClickListener(this);


        cataIndex = getArguments().getInt("index");
        RewardCategoryInfo rewardCategoryInfo = getCataInfoByIndex(cataIndex);
        // With no category at this index the bare layout is returned, and no adapter or listeners
        // are set up.
        if (rewardCategoryInfo == null) {
            return rootView;
        }
        // Guarantees a non-null list for the adapter and for the size check that decides on the
        // first request.
        if (rewardCategoryInfo.getListRewards() == null) {
            rewardCategoryInfo.setListRewards(new ArrayList<RewardsAdInfo>());
        }

        adapter = new AdpRewardsAd(getContext(), rewardCategoryInfo.getListRewards());
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLuRecyclerViewAdapter);
        setList();
        // Recording the applied type makes updateList a no-op until another instance changes
        // listType.
        selfListType = listType;

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                RewardsAdInfo showBean = adapter.getItem(position);
                // Data type 1 marks an ad placeholder, which opens no detail screen.
                if(showBean.getiDataType() == 1)return;

                Intent intent = new Intent(getContext(), RewardItemDetailActivity.class);
                intent.putExtra("rewards", showBean);

                // The category is looked up again at click time; if the activity no longer has it,
                // the click is dropped.
                RewardCategoryInfo rewardCategoryInfo = getCataInfoByIndex(cataIndex);
                if (rewardCategoryInfo == null) {
                    return;
                }
                intent.putExtra("cataid", rewardCategoryInfo.getId());
                startActivity(intent);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRewards();
            }
        });

        //set loadmore footer color
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorLoading, android.R.color.white);
        recyclerView.setFooterViewHint(getString(R.string.STR_LOADING), getString(R.string.STR_LOAD_FINISHED), getString(R.string.STR_LOADING_NO_NETWORK));
        recyclerView.setHitFont(Font.defaultFont(getContext()));
        empty = rootView.findViewById(R.id.empty);

        loadingFooter = (LoadingFooter) rootView.findViewById(R.id.emptyheader);
        loadingFooter.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        loadingFooter.setHintTextColor(R.color.colorLoading);
        loadingFooter.setViewBackgroundColor(android.R.color.white);
        loadingFooter.setLoadingHint(getString(R.string.STR_LOADING));

        // An empty list shows the full-width loading indicator and asks for the first page with
        // cursor 0; a list already holding items is shown without a request.
        if (rewardCategoryInfo.getListRewards().size() < 1) {
            loadingFooter.setVisibility(View.VISIBLE);
            loadingFooter.onLoading();
            requestRewardsListByCategory(cataIndex, 0);
        } else {
            loadingFooter.setVisibility(View.GONE);
        }

        return rootView;
    }


    /**
     * Re-applies the layout only when the shared type differs from this instance's, as after the
     * user switched layouts in another category page.
     */
    public void updateList() {
        if (selfListType != listType) {
            selfListType = listType;
            setList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    //加载更多
    private void loadRewards() {
        int iCount = adapter.getItemCount();
        // A count that is a multiple of PAGE_SIZE means every page so far was full, so more may
        // exist: 20 items requests again, 23 marks the end; a count of 0 also requests.
        if (rewardsCount % PAGE_SIZE == 0) {
            // The last entry's id is the paging cursor. It is a real item after any load, because
            // ads are only inserted just before a real item.
            // With no items yet, an itemId of 0 asks for the first page again.
            requestRewardsListByCategory(cataIndex, iCount > 0 ? adapter.getItem(iCount-1).getItemId() : 0);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    /**
     * Two columns; the list divider is removed because it belongs only to the list layout.
     */
    public void setGrilView() {
        adapter.setLayoutManagerType(LIST_TYPE_GRID);
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(getContext(), 2);
        }
        recyclerView.setLayoutManager(gridLayoutManager);

        if(luDividerDecoration != null){
            recyclerView.removeItemDecoration(luDividerDecoration);
        }

        // The lookup is set on each switch, because it reads the current adapter lists to size the
        // footer and ad rows.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // 占满行宽，特别是广告部分需要整行就设置成2
                if(mLuRecyclerViewAdapter.isFooter(i)){
                    return 2;
                }else{
                    RewardsAdInfo rewardsAdInfo = adapter.getList().get(i);
                    if(rewardsAdInfo.getiDataType() == 1){
                        return 2;
                    }
                }
                return 1;
            }
        });
    }

    /**
     * One column with a divider line between rows; the divider is built once and reused across
     * switches.
     */
    public void setlinview() {
        adapter.setLayoutManagerType(LIST_TYPE_LIST);
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(getContext());
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        if(luGridItemDecoration != null){
            recyclerView.removeItemDecoration(luGridItemDecoration);
        }

        if(luDividerDecoration == null) {
            LuDividerDecoration.Builder builder = new LuDividerDecoration.Builder(getContext(), mLuRecyclerViewAdapter);
            builder.setColor(getResources().getColor(R.color.colorRewardsLine));
            builder.setHeight(R.dimen.rewards_ad_Line_size);
            luDividerDecoration = builder.build();
        }
        // Removing before adding keeps repeated switches to the list layout from attaching the
        // same divider twice.
        recyclerView.removeItemDecoration(luDividerDecoration);
        recyclerView.addItemDecoration(luDividerDecoration);
    }

    /**
     * Applies the layout named by the shared listType and swaps the icons of both buttons so the
     * active one is marked.
     */
    private void setList() {
        if (listType == LIST_TYPE_LIST) {
            setlinview();
            imageGrid.setImageResource(R.mipmap.ficon_gridview);
            imageList.setImageResource(R.mipmap.ficon_listview_h);
        } else {
            setGrilView();
            imageGrid.setImageResource(R.mipmap.ficon_gridview_h);
            imageList.setImageResource(R.mipmap.ficon_listview);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the shared and the instance type are set together, so a later updateList on
            // this instance changes nothing.
            case R.id.imageGrid:
                listType = LIST_TYPE_GRID;
                selfListType = listType;
                setList();
                break;
            case R.id.imageList:
                listType = LIST_TYPE_LIST;
                selfListType = listType;
                setList();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLuRecyclerViewAdapter = null;
        adapter = null;
        recyclerView = null;
        luGridItemDecoration = null;
        luDividerDecoration = null;
        gridLayoutManager = null;
        linearLayoutManager = null;
    }

    public ArrayList<RewardCategoryInfo> getCategoryList() {
        // Null while detached; the cast expects the host to be MainActivity.
        FragmentActivity mContext = getActivity();
        if (mContext == null) {
            return null;
        }
        return ((MainActivity) mContext).getListCategory();
    }

    public RewardCategoryInfo getCataInfoByIndex(int iIndex) {
        ArrayList<RewardCategoryInfo> listCategory = getCategoryList();
        if (listCategory == null) {
            return null;
        }
        // Out-of-range indexes yield null rather than throwing: with 3 categories, index 3 or -1
        // returns null.
        if (iIndex > listCategory.size() - 1 || iIndex < 0) {
            return null;
        }

        return listCategory.get(iIndex);
    }

    public void showEmpty(AdpRewardsAd adpt) {
        // Placeholder ads count as entries, so the empty view is shown only when there is no
        // adapter, no list, or a list of size 0.
        boolean bListNull =
                adpt == null ||
                        adpt.getList() == null ||
                        adpt.getList().size() < 1;
        if (bListNull) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the page index to the category's server id; itemId is the paging cursor, with 0 for the
     * first page.
     */
    public void requestRewardsListByCategory(int index, int itemId) {
        RewardCategoryInfo rewardCategoryInfo = getCataInfoByIndex(index);
        if (rewardCategoryInfo == null) {
            return;
        }

        int cata_id = rewardCategoryInfo.getId();
        Network.getInstance().requestRewardsListByCategory(cata_id, itemId, new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                loadingFooter.onComplete();
                loadingFooter.setVisibility(View.GONE);

                // The view may have been destroyed while the request was in flight.
                if (recyclerView == null) {
                    return;
                }
                // A null or empty reply ends paging and shows the empty view if nothing was loaded
                // before.
                if (obj == null) {
                    showEmpty(adapter);
                    recyclerView.setNoMore(true);
                    return;
                }
                if(adapter == null)return;
                ArrayList<RewardsAdInfo> listBean = (ArrayList<RewardsAdInfo>) obj;
                if (listBean == null || listBean.size() < 1) {
                    showEmpty(adapter);
                    recyclerView.setNoMore(true);
                    return;
                }

                ArrayList<RewardsAdInfo> listRewwards = adapter.getList();
                int iAddSize = listBean.size();
                // Only server items are counted, so a full 10-item page raises the count by
                // exactly 10 whatever ads were added.
                rewardsCount += iAddSize;
                for (int i = 0; i < iAddSize; i++) {
                    // An ad goes in when the list size is 4 modulo 5, so ads land at positions 4,
                    // 9, 14 and each is followed by the real item added next: from an empty list,
                    // items fill 0 to 3, the ad takes 4 and the fifth item 5.
                    if(listRewwards.size() % 5 == 4 ){
                        RewardsAdInfo rewardsAdInfo = new RewardsAdInfo();
                        rewardsAdInfo.setiDataType(1);
                        rewardsAdInfo.setmCampaign(null);
                        listRewwards.add(rewardsAdInfo); // 插入广告
                    }
                    listRewwards.add(listBean.get(i));
                }

                showEmpty(adapter);
                // Ends the footer's loading state before the whole list is redrawn.
                recyclerView.refreshComplete(PAGE_SIZE);
                mLuRecyclerViewAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String strTag, String strErrorMsg) {

                // The toast is shown only for the page the user is looking at.
                if (isVisible) {
                    MainActivity mMainAct = (MainActivity) getActivity();
                    if (mMainAct != null) {
                        mMainAct.showToast(strErrorMsg);
                    }
                }

                loadingFooter.onComplete();
                loadingFooter.setVisibility(View.GONE);
                if (recyclerView == null) {
                    return;
                }
                showEmpty(adapter);
                // The footer's retry runs loadRewards, which rebuilds the cursor from the current
                // last item.
                recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                    @Override
                    public void reload() {
                        loadRewards();
                    }
                });
            }
        }, null);
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
}
