/*
 * Phone number input built on EditBar that pairs a digit field with a country. The label shows the
 * country's dialling code, the logo shows its flag, and the details icon opens the contact picker.
 * Country names from CountriesManager are collected into region, which feeds the picker popup. The
 * chosen or detected country is held in country and drives both getWholeNumber and
 * checkNumberValid. EditBar callbacks are routed through editBarInterface to an optional
 * PhoneEditInterface, which must also supply the activity the pickers need; without it, taps on
 * the label, logo and details icon do nothing.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.app.vivo.BasicActivity;
import com.app.vivo.Country.CountriesManager;
import com.app.vivobee.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

import pp.library.Activity.OnPickContactInterface;
import pp.library.Contact.Contact;
import pp.library.CustomView.PickerView;

public class PhoneEditViewEX extends EditBar {

    /**
     * Matches a string of any length that contains none of / ? # * < > ' : | and the double quote;
     * it is used only as the fallback check for countries without their own rule.
     */
    static String sPattern = "^[^\\/?#*<>':|\"]*$";
    static Pattern pattern = Pattern.compile(sPattern);

    /**
     * Gates PopupPicker; when false, taps on the label or logo open no picker.
     */
    boolean isEnableSelectCountryCode = true;
    /**
     * When false, setWholeNumber still strips a recognised dialling code but keeps the current
     * country.
     */
    boolean isEnableCountryCodeChanged = true;

    /**
     * Current country; setCountry(null) leaves it unchanged, so once set it only moves between
     * non-null countries.
     */
    CountriesManager.Country country;
    PhoneEditInterface phoneEditInterface;
    private ArrayList<String> region;

    /**
     * Receiver for this view's events; only getActivity must be implemented, because pickers and
     * contact access need a BasicActivity.
     */
    public static abstract class PhoneEditInterface {
        public void onFocusChange(View view, boolean hasFocus) {
        }

        public void onEditViewChanged(EditText editText) {
        }

        public abstract BasicActivity getActivity();
    }

    public PhoneEditViewEX(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // region must be filled before the default country can be taken from its first entry.
        buildRegion();
        // Outside the layout editor the first country in the list becomes the default, so
        // CountriesManager must return at least one country.
        if (!isInEditMode()) {
            setCountryByName(region.get(0));
        }
        // Instance field initializers have already run by this point, so editBarInterface is
        // non-null here.
        setEditBarInterface(editBarInterface);

        hideDetails(true);
        setIcon(R.mipmap.ficon_phone);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    EditBarInterface editBarInterface = new EditBarInterface() {

        @Override
        public void onEditViewChanged(EditText edittext) {
            if (phoneEditInterface != null) {
                phoneEditInterface.onEditViewChanged(edittext);
            }
        }

        @Override
        public void onClickLabel() {
            PopupPicker();
        }

        @Override
        public void onClickLogo() {
            PopupPicker();
        }

        @Override
        public void onClickDetails() {
            // Opening the contact list needs both an interface and its activity; otherwise the tap
            // is ignored.
            if (phoneEditInterface == null || phoneEditInterface.getActivity() == null) {
                return;
            }
            BasicActivity basicActivity = phoneEditInterface.getActivity();
            String countryCode = null;
            // The current dialling code is handed to the contact picker; it is null when no
            // country is set.
            if (getCountry() != null) countryCode = getCountry().code;
            basicActivity.accessContacts(new OnPickContactInterface() {
                @Override
                public void onPickerNumber(String number) {
                    // Picked numbers go through setWholeNumber, so a number that carries a known
                    // dialling code can switch the country and has the code removed from the
                    // field.
                    setWholeNumber(number);
                }

                @Override
                public void onPickerContact(Contact contact) {
                    if (contact != null) onPickerNumber(contact.getNumber());
                }
            }, countryCode);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (phoneEditInterface != null) {
                phoneEditInterface.onFocusChange(view, hasFocus);
            }
        }
    };

    /**
     * Shows the region list with the current country name preselected, and resolves the chosen
     * title back to a country by name. Does nothing when there is no interface, when selection is
     * disabled, or when the interface returns no activity.
     */
    public void PopupPicker() {
        if (phoneEditInterface == null) {
            return;
        }

        if (isEnableSelectCountryCode == false) {
            return;
        }

        BasicActivity activity = phoneEditInterface.getActivity();
        if (activity != null) {
            String defaultString = null;
            if (country != null) defaultString = country.name;
            activity.popupPicker(R.string.STR_REGION, region, defaultString, new PickerView.OnSelectListener() {
                @Override
                public void onSelect(int position, String title, Object object) {
                    setCountryByName(title);
                }
            }).show();
        }
    }

    /**
     * Maps a dialling-code prefix to a country name, e.g. "+6591234567" gives "Singapore"; any
     * other code, or null, gives null.
     */
    public String getCountryByCode(String code) {
        if (code != null) {
            if (code.startsWith("+65")) return "Singapore";
            if (code.startsWith("+60")) return "Malaysia";
            if (code.startsWith("+852")) return "Hong Kong";
        }
        return null;
    }

    /**
     * An unrecognised code yields a null country, which setCountry shows as the empty hint.
     */
    public void setCountryCode(String code) {
        setCountryByName(getCountryByCode(code));
    }

    /**
     * A non-null country sets the label, the flag, the normal text colour and the stored country;
     * null only shows the hint and clears the logo.
     */
    public void setCountry(CountriesManager.Country country) {
        if (country != null) {
            setLabel(country.code);
            setLogo(country.flag);
            tvLabel.setTextColor(getResources().getColor(R.color.colorNormalText));
            this.country = country;
        } else {
            setLabelHint(R.string.STR_COUNTRY_CODE);
            setLogo(0);
        }
    }

    /**
     * Looks the name up in CountriesManager; an unknown name behaves like setCountry(null).
     */
    public void setCountryByName(String countryName) {
        setCountry(CountriesManager.countryByName(countryName));
    }

    /**
     * Rebuilds region from scratch as the country names in CountriesManager order; a null list
     * leaves it empty.
     */
    public void buildRegion() {
        region = new ArrayList<>();
        ArrayList<CountriesManager.Country> countries = (ArrayList<CountriesManager.Country>) CountriesManager.getCountries();
        if (countries != null) {
            for (CountriesManager.Country country : countries) {
                region.add(country.name);
            }
        }
    }

    public void setRegion(ArrayList<String> region) {
        this.region = region;
    }


    /**
     * Returns 0 when the number is valid, otherwise a string resource id for the error. A null or
     * empty number asks for input; any other failure, including a null country code, reports an
     * invalid number. SG needs 8 digits starting with 3, 8 or 9, and HK needs 8 digits starting
     * with 5, 6 or 9.
     */
    public static int checkNumberValid(String number, String countryNameCode) {
        if (number == null || number.length() == 0) {
            return pp.library.R.string.STR_INPUT_PHONE_NUMBER;
        }
        int length = number.length();
        if (countryNameCode != null) {
            if (countryNameCode.equalsIgnoreCase("SG")) {
                if (length == 8) {
                    if (number.startsWith("3") || number.startsWith("8") || number.startsWith("9")) {
                        return 0;
                    }
                }
            } else if (countryNameCode.equalsIgnoreCase("MY")) {
                // Malaysian numbers pass with or without the leading zero: "0123456789" (10
                // digits, starts "01") and "123456789" (9 digits, starts "1") both return 0.
                if ((number.startsWith("01") && (length == 10 || length == 11)) || (number.startsWith("1") && (length == 9 || length == 10))) {
                    return 0;
                }
            } else if (countryNameCode.equalsIgnoreCase("HK")) {
                if (number.length() == 8) {
                    if (number.startsWith("5") || number.startsWith("6") || number.startsWith("9")) {
                        return 0;
                    }
                }
            } else {
                // Other countries only need a non-empty number free of the characters the pattern
                // excludes.
                if (length != 0 && pattern.matcher(number).matches()) return 0;
            }
        }
        return R.string.STR_INVALID_NUMBER;
    }

    /**
     * A null country gives a null name code, so any non-empty number is reported invalid.
     */
    public static int checkNumberValid(String number, CountriesManager.Country country) {
        String nameCode = null;
        if (country != null) nameCode = country.nameCode;
        return checkNumberValid(number, nameCode);
    }

    public int checkNumberValid() {
        return checkNumberValid(getMobileNumber(), country);
    }

    public String getMobileNumber() {
        return getEditString();
    }

    /**
     * Joins the label with the typed number and drops one leading zero: label "+60" and
     * "0123456789" give "+60123456789".
     */
    public String getWholeNumber() {
        String number = getMobileNumber();
        String head = getLabel();
        if (number.startsWith("0")) return head + number.substring(1);
        return head + number;
    }

    public void setMobileNumber(String number) {
        setEditString(number);
    }

    /**
     * If CountriesManager recognises a dialling code in the number, the code is stripped before
     * display; otherwise the number is shown as given.
     */
    public void setWholeNumber(String number) {
        CountriesManager.Country n = CountriesManager.countryByNumber(number);
        if (n != null) {
            number = CountriesManager.numberRemoveCode(number);
            if (isEnableCountryCodeChanged) setCountry(n);
        }
        setMobileNumber(number);
    }

    public CountriesManager.Country getCountry() {
        return country;
    }

    public String getCountryNameCode() {
        if (country != null) {
            return country.nameCode;
        }
        return null;
    }

    public void enableSelectFromContact(boolean enable) {
        ivDetails.setEnabled(enable);
        ivDetails.setImageResource(enable ? R.mipmap.ficon_contactlist : R.mipmap.ficon_contactlist_grey);
    }

    public void enableCountryCodeSelect(boolean enable) {
        isEnableSelectCountryCode = enable;
    }

    public void enableCountryCodeChanged(boolean enable) {
        isEnableCountryCodeChanged = enable;
    }


    public void setPhoneEditInterface(PhoneEditInterface phoneEditInterface) {
        this.phoneEditInterface = phoneEditInterface;
    }


}
