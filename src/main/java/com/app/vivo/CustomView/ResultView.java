/*
 * Result screen body with an optional title, a list of label/value rows, and two optional buttons
 * for trying again and going home. Its setters return the view itself so calls can be chained:
 * clean, then setTitle, then add for each row, then showHome. Button taps are passed to a
 * ResultViewInterface when one is set.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivobee.R;

public class ResultView extends LinearLayout {

    private Button btnAgain;
    private Button btnHome;

    private TextView tvTitle;
    LinearLayout llContentView;

    private ResultViewInterface resultViewInterface;

    public interface ResultViewInterface {
        void onClickAgain();

        void onClickHome();
    }

    public ResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_result_view, this);

        tvTitle = (TextView) findViewById(R.id.tvName);
        btnAgain = (Button) findViewById(R.id.btnAgain);
        btnHome = (Button) findViewById(R.id.btnBackToHome);
        llContentView = (LinearLayout) findViewById(R.id.llContentView);

        // Outside the layout editor both buttons start hidden and appear only through showAgain or
        // showHome; in the editor they keep their layout state and get no listeners.
        if (!this.isInEditMode()) {
            btnAgain.setVisibility(View.GONE);
            btnHome.setVisibility(View.GONE);

            btnAgain.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultViewInterface != null) {
                        resultViewInterface.onClickAgain();
                    }
                }
            });

            btnHome.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultViewInterface != null) {
                        resultViewInterface.onClickHome();
                    }
                }
            });
        }
    }

    /**
     * Looks up the label text from a string resource and adds it as a row.
     */
    public ResultView add(int labelID, String value) {
        return add(getResources().getString(labelID), value);
    }

    /**
     * Inflates one row per call and appends it below the earlier rows; adding the same label twice
     * gives two rows.
     */
    public ResultView add(String label, String value) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_result_item, null);
        ((TextView) view.findViewById(R.id.tvLabel)).setText(label);
        ((TextView) view.findViewById(R.id.tvValue)).setText(value);
        llContentView.addView(view);
        return this;
    }

    /**
     * Removes every row and leaves the title and buttons as they are.
     */
    public ResultView clean() {
        llContentView.removeAllViews();
        return this;
    }

    /**
     * A resource id of 0 or less means no title, which hides the title view.
     */
    public ResultView setTitle(int titleID) {
        return setTitle(titleID > 0 ? getResources().getString(titleID) : null);
    }

    /**
     * A null title hides the text view; any other string, even an empty one, shows it.
     */
    public ResultView setTitle(String string) {
        if (string == null) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
        }
        tvTitle.setText(string);
        return this;
    }

    public ResultView showAgain(int buttonLabelID) {
        return showAgain(getResources().getString(buttonLabelID));
    }

    /**
     * Makes the again button visible with the given label.
     */
    public ResultView showAgain(String buttonLabel) {
        btnAgain.setVisibility(VISIBLE);
        btnAgain.setText(buttonLabel);
        return this;
    }

    public ResultView showHome() {
        btnHome.setVisibility(VISIBLE);
        return this;
    }

    public ResultView setResultViewInterface(ResultViewInterface resultViewInterface) {
        this.resultViewInterface = resultViewInterface;
        return this;
    }
}
