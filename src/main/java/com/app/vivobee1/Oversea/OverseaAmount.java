/*
 * Gson-serializable holder for the list of amount strings passed to the amount picker.
 */
package com.app.vivobee1.Oversea;

import java.util.List;

public class OverseaAmount {

    private List<String> Amounts;

    public List<String> getAmounts() {
        return Amounts;
    }

    public void setAmounts(List<String> amounts) {
        this.Amounts = amounts;
    }
}
