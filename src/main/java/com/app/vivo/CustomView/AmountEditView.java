/*
 * An EditBar for decimal amounts that shows a currency symbol in its label: plain text once
 * something is typed, and placeholder-styled text while the field is empty. It installs its own
 * EditBarInterface to refresh the label on each text change, then forwards change and focus events
 * to an optional AmountEditViewInterface. Callers should use setAmountEditViewInterface, because
 * setEditBarInterface would replace the internal listener and stop currency updates. Values are
 * read back by parsing the trimmed text.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.app.vivobee.R;

public class AmountEditView extends EditBar {
    /**
     * This default is not applied to the label until setCurrency is called or the text first
     * changes.
     */
    private String currency = "S$";
    private AmountEditViewInterface amountEditViewInterface;

    public AmountEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setIcon(R.mipmap.ficon_amount);
        setLogo(0);
        llVerticalLine.setVisibility(GONE);
        tvLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setHint(R.string.STR_ENTER_AMOUNT_TO_TRANSFER);
        setEditBarInterface(new EditBarInterface() {
            @Override
            public void onEditViewChanged(EditText editBar) {
                updateCurrency();
                if(amountEditViewInterface!=null)
                    amountEditViewInterface.onEditViewChanged(editBar);
            }

            @Override
            public void onFocusChange(View view, boolean b) {
                if(amountEditViewInterface!=null)
                    amountEditViewInterface.onFocusChange(view, b);
            }
        });
    }

    /**
     * Abstract, with empty defaults, so callers override only the events they need.
     */
    public abstract static class AmountEditViewInterface {
        public void onEditViewChanged(EditText editBar) {}
        public void onFocusChange(View view, boolean b) {}
    }

    public void setCurrency(String currency) {
        this.currency = currency;

        updateCurrency();
    }

    /**
     * Chooses the label style by whether the trimmed text is empty.
     */
    private void updateCurrency() {
        if(getEditString().length() > 0) {
            setLabel(currency);
        }
        else {
            setLabelHint(currency);
        }

    }

    public int getIntValue() {
        if(getEditString().length() > 0) {
            // The input type allows decimals, so a value like "1.5" is truncated to 1.
            return (int) getDoubleValue();
        }
        return 0;
    }

    public double getDoubleValue() {
        String amount = getEditString();

        if(amount.length() > 0) {
            // A leading dot is padded, so ".5" is parsed as "0.5"; text that is not a number, such
            // as "1.2.3", makes parseDouble throw NumberFormatException.
            if(amount.startsWith("."))
                amount = "0" + amount;
            return Double.parseDouble(amount);
        }

        return 0;
    }

    public void setAmountEditViewInterface(AmountEditViewInterface amountEditViewInterface) {
        this.amountEditViewInterface = amountEditViewInterface;
    }

}
