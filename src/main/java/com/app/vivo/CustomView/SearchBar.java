/*
 * Inflates a layout holding a keyword EditText and a Cancel TextView into a horizontal bar, and
 * registers itself as the field's text watcher and editor-action listener. Each text change shows
 * or hides Cancel and reports the trimmed keyword. The keyboard's search action hides the keyboard
 * and reports the trimmed keyword as a search. The listener is optional and may be set at any
 * time; every callback checks it for null first.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivobee.R;

/**
 * Keyword field of the search lists. Every change of the text, the search key and Cancel are
 * reported to one SearchBarInterface.
 */
public class SearchBar extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener {
    private EditText etKeyword;
    private TextView tvCancel;

    /**
     * May be null. Changes made before it is set are not reported later.
     */
    private SearchBarInterface searchBarInterface;

    public interface SearchBarInterface {
        public void onKeywordChanged(String text);
        public void onSearchClick(String text);
        public void onCancel();
    }

    public SearchBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_search_bar, this);

        etKeyword = findViewById(R.id.etSearchKeyword);
        etKeyword.addTextChangedListener(this);
        etKeyword.setOnEditorActionListener(this);

        // Cancel empties the field, which also reports the empty keyword.
        tvCancel = findViewById(R.id.tvSearchCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs afterTextChanged first, so the listener gets
                // onKeywordChanged("") before onCancel.
                etKeyword.setText("");
                hideKeyboard();
                if (searchBarInterface != null)
                    searchBarInterface.onCancel();
            }
        });
    }

    /**
     * Replaces any earlier listener; null stops all reports.
     */
    public void setSearchBarInterface(SearchBarInterface searchBarInterface) {
        this.searchBarInterface = searchBarInterface;
    }

    public void setHint(int id) {
        setHint(getResources().getString(id));
    }

    public void setHint(String hint) {
        etKeyword.setHint(hint);
    }

    /**
     * setText runs afterTextChanged, so a listener already set hears this keyword too. The cursor
     * goes to the end: for "abc" the selection is 3. A null keyword shows an empty field and skips
     * the selection.
     */
    public void setKeyword(String keyword) {
        etKeyword.setText(keyword);
        if (keyword != null)
            etKeyword.setSelection(keyword.length());
    }

    private String getKeyword() {
        // Trimmed, so "  tea " is reported as "tea" and a field holding only spaces is reported as
        // "".
        return etKeyword.getText().toString().trim();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etKeyword.getWindowToken(), 0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Uses the untrimmed length, so a single space still shows Cancel.
        tvCancel.setVisibility(editable.length() > 0 ? VISIBLE : GONE);
        if (searchBarInterface != null)
            searchBarInterface.onKeywordChanged(getKeyword());
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves any other action, such as Done, to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH)
            return false;

        hideKeyboard();
        if (searchBarInterface != null)
            searchBarInterface.onSearchClick(getKeyword());
        // Consumes the search action so the IME does not also run its default.
        return true;
    }
}
