/*
 * A SelectBar for a date of birth that opens a BirthdayDialog on click instead of a list. The
 * chosen Date is kept in this view and handed back to the dialog on the next open, so the dialog
 * starts from the last choice or from a date given to setDate. Clicks are ignored until
 * setEnabled(true), because this bar's own enable flag starts false and replaces the inherited
 * enabled state. A selection writes the dialog's date string into the edit text and then notifies
 * the optional DOBSelectInterface.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.app.vivo.BasicActivity;
import com.app.vivobee.R;

import java.util.Date;
import java.util.List;

import pp.library.Dialog.BirthdayDialog;

public class DOBSelectBar extends SelectBar {
    /**
     * Starts false, so a new bar ignores clicks until setEnabled(true) is called.
     */
    private boolean enable;
    private Date date;

    private DOBSelectInterface dobSelectInterface;

    public DOBSelectBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setIcon(0);
        setHint(R.string.STR_DAY_MONTH_YEAR);
    }

    @Override
    public void onClick(View v) {
        if(!enable)
            return;

        if(getActivity()==null)
            return;

        // Paired with showPopup(false) in the dismiss listener, so the popup state is reset
        // however the dialog closes.
        showPopup(true);
        BirthdayDialog birthdayDlg = new BirthdayDialog(getActivity());
        birthdayDlg.setTitle(getPopupTitleString());
        birthdayDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                showPopup(false);
            }
        });
        birthdayDlg.setOnSelectListener(new BirthdayDialog.OnSelectListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onSelect(Date d, String dateString, Object data) {
                setEditString(dateString);
                // The field is updated before the listener runs, so getDate returns the new value
                // inside onSelect.
                date = d;
                if(dobSelectInterface != null)
                    dobSelectInterface.onSelect(d, dateString);
            }
        }, null);
        birthdayDlg.setDate(date);
        birthdayDlg.show();
    }

    public void setDate(Date date) {
        // Only seeds the dialog's starting date; the displayed text is unchanged.
        this.date = date;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDobSelectInterface(DOBSelectInterface dobSelectInterface) {
        this.dobSelectInterface = dobSelectInterface;
        setSelectBarInterface(dobSelectInterface);
    }

    /**
     * Supplies empty list callbacks because this bar uses a dialog instead of items; implementers
     * provide only getActivity and onSelect.
     */
    public static abstract class DOBSelectInterface implements SelectBarInterface {
        public abstract BasicActivity getActivity();
        public abstract void onSelect(Date date, String dateString);
        @Override
        public void onSelectChanged(int index, String item) {

        }

        @Override
        public void onClickWhenNoItems() {

        }

        @Override
        public List<String> getItems() { return null; }
    };

    /**
     * Does not call super, so the View's own enabled state is untouched; isEnabled reports this
     * flag instead, and a disabled bar shows the ficon_null details image.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enable = enabled;
        if(enabled) {
            showPopup(false);
        }
        else {
            setDetails(R.mipmap.ficon_null);
        }
    }

    @Override
    public boolean isEnabled() {
        return enable;
    }
}
