/*
 * Base screen for a searchable list with sticky section headers and a letter index bar. Subclasses
 * supply getAdapter, getItems, filterBy and onItemClick. Search bar events run doFilterData, which
 * filters getItems through filterBy and hands the result to the adapter. Touching a letter in the
 * index bar scrolls to that section's first row. The tip and button bars are hidden until showTips
 * or showButton get non-empty text.
 */
package com.app.vivo.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.SearchBar;
import com.app.vivobee.R;

import java.util.ArrayList;

import pp.library.CustomView.sortlistview.BaseStichyListHeadersAdapter;
import pp.library.CustomView.sortlistview.IndexBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SearchListActivity extends BasicActivity   implements SearchBar.SearchBarInterface, IndexBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener {
    private SearchBar searchBar;
    private StickyListHeadersListView list;
    /**
     * Holds the subclass's adapter; doFilterData and the index bar use this instance, not a fresh
     * getAdapter call.
     */
    public BaseStichyListHeadersAdapter listAdapter;
    private IndexBar indexBar;
    private LinearLayout llTipsBar;
    private TextView tvTips;
    private LinearLayout llButtonBar;
    private Button button;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window resizes when the keyboard opens, so the list and search bar stay visible
        // while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_list);

        this.searchBar = (SearchBar) findViewById(R.id.searchBar);
        this.searchBar.setSearchBarInterface(this);

        this.list = (StickyListHeadersListView) findViewById(R.id.list);
        // getAdapter runs here, during the subclass's super.onCreate call, so a subclass must not
        // depend on fields its own onCreate sets later.
        listAdapter = getAdapter();
        this.list.setAdapter(listAdapter);
        this.list.setOnItemClickListener(this);

        this.indexBar = (IndexBar) findViewById(R.id.indexBar);
        this.indexBar.setOnTouchingLetterChangedListener(this);

        // initView must run before showTips or showButton, which use the bars it finds; it also
        // looks up the search bar, list and index bar again by the same ids.
        initView();
    }

    public void setSearchHint(int titleStringId) {
        searchBar.setHint(titleStringId);
    }

    public void setSearchText(String text) {
        searchBar.setKeyword(text);
    }


    public void setSearchHint(String title) {
        searchBar.setHint(title);
    }


    /**
     * Null or empty text hides the tip bar.
     */
    public void showTips(String tips) {
        if (tips != null && tips.length() != 0) {
            llTipsBar.setVisibility(View.VISIBLE);
            tvTips.setText(tips);
        } else {
            llTipsBar.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text hides the button bar, and the listener is attached only when the bar is
     * shown.
     */
    public void showButton(String text, View.OnClickListener listener) {
        if (text != null && text.length() != 0) {
            llButtonBar.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(listener);
        } else {
            llButtonBar.setVisibility(View.GONE);
        }
    }

    public void showSearchBar(boolean show) {
        searchBar.setVisibility(show ? View.VISIBLE: View.GONE);
    }

    public void showIndexBar(boolean show) {
        indexBar.setVisibility(show ? View.VISIBLE: View.GONE);
    }


    public void doFilterData(String filterText) {
        // Returns early if onCreate has not yet found the list.
        if (list == null) return;

        ArrayList filteredList = new ArrayList();
        ArrayList items = getItems();

        // An empty filter passes the subclass's whole list, which may be null, straight to the
        // adapter. Otherwise a new list keeps the items filterBy accepts, with the text
        // lowercased, so "Al" is tested as "al".
        if (TextUtils.isEmpty(filterText)) filteredList = items;
        else {
            filteredList.clear();
            if (items != null) {
                for (Object value : items) {
                    if (filterBy(value, filterText.toLowerCase())) {
                        filteredList.add(value);
                    }
                }
            }
        }
        listAdapter.updateItems(filteredList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // The letter's first character serves as the header id; a negative position means there is
        // no such section, and the list does not move.
        int position = listAdapter.getPositionByHeaderId(letter.charAt(0));
        if(position >= 0) list.setSelection(position);
    }

    @Override
    public void onKeywordChanged(String text) {
        doFilterData(text);
    }

    @Override
    public void onSearchClick(String text) {
        doFilterData(text);
    }

    @Override
    public void onCancel() {
        // Cancelling clears the filter and restores the full list.
        doFilterData("");
    }

    /**
     * The default keeps every item; subclasses override this with real matching.
     */
    public boolean filterBy(Object value, String filterText) {
        return true;
    }

    private void initView() {
        this.llTipsBar = (LinearLayout) findViewById(R.id.llTipsBar);
        this.tvTips = (TextView) findViewById(R.id.tvTips);
        this.searchBar = (SearchBar) findViewById(R.id.searchBar);
        this.list = (StickyListHeadersListView) findViewById(R.id.list);
        this.indexBar = (IndexBar) findViewById(R.id.indexBar);

        this.llButtonBar = (LinearLayout) findViewById(R.id.llButtonBar);
        this.button = (Button) findViewById(R.id.button);
    }

    public BaseStichyListHeadersAdapter getAdapter() {
        return null;
    }

    public ArrayList getItems() {
        return null;
    }
}
