/*
 * An EditBar for a phone number, whose label shows the chosen country's dialling code and whose
 * logo shows its flag. The region choices are fixed to Singapore, Malaysia and Hong Kong. Tapping
 * the label or logo opens a picker through the host activity. Tapping details opens the contact
 * list and fills in the picked number, splitting off a recognised country code. checkNumberValid
 * returns 0 for a valid number, or else a string resource id for the error, using per-country
 * length and prefix rules.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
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

public class PhoneEditView extends EditBar {
    PhoneEditInterface phoneEditInterface;
    private ArrayList<String> region;
    boolean isEnableSelectCountryCode = true;
    boolean isEnableCountryCodeChanged = true;
    /**
     * Matches any string free of the listed characters. It is used only for countries other than
     * SG, MY and HK.
     */
    static String sPattern = "^[^\\/?#*<>':|\"]*$";
    static Pattern pattern = Pattern.compile(sPattern);
    /**
     * Stays null until setCountry gets a non-null country.
     */
    CountriesManager.Country country;

    /**
     * Only getActivity must be supplied; the other callbacks default to doing nothing.
     */
    public static abstract class PhoneEditInterface{
        public void onEditViewChanged(EditText editText){}
        public void onFocusChange(View v, boolean hasFocus){}
        public abstract BasicActivity getActivity();
    }

    /**
     * Passes EditBar's text and focus events on to phoneEditInterface, and turns label, logo and
     * details taps into the country picker and the contact picker.
     */
    EditBarInterface editBarInterface = new EditBarInterface() {
        @Override
        public void onEditViewChanged(EditText editText) {
            if(phoneEditInterface != null){
                phoneEditInterface.onEditViewChanged(editText);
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

            if(phoneEditInterface != null && phoneEditInterface.getActivity() != null) {
                // With no country set, accessContacts receives a null code.
                String countryCode = null;
                if (getCountry() != null) {
                    countryCode = getCountry().code;
                }
                phoneEditInterface.getActivity().accessContacts(
                        new OnPickContactInterface() {
                            @Override
                            public void onPickerNumber(String phoneNumber) {
                                // setWholeNumber strips a recognised dialling code and may switch
                                // the country.
                                setWholeNumber(phoneNumber);
                            }

                            @Override
                            public void onPickerContact(Contact contact) {
                                if(contact != null) {
                                    // A picked contact goes through the same path as a picked
                                    // number.
                                    onPickerNumber(contact.getNumber());
                                }
                            }
                        }
                        , countryCode);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(phoneEditInterface != null){
                phoneEditInterface.onFocusChange(v, hasFocus);
            }
        }
    };


    public PhoneEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        buildRegion();
        // The first region, Singapore, becomes the default only at runtime, not in the layout
        // preview.
        if(!isInEditMode()) {
            setCountryByName(region.get(0));
        }

        setEditBarInterface(editBarInterface);

        hideDetails(true);
        setIcon(R.mipmap.ficon_phone);

        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void PopupPicker(){
        // Nothing opens without an interface or while country selection is turned off.
        if(phoneEditInterface != null && isEnableSelectCountryCode){
            BasicActivity activity = phoneEditInterface.getActivity();
            if(activity != null){
                String selection = null;
                // The current country's name is passed so the picker can preselect it.
                if(country != null){
                    selection = country.name;
                }
                activity.popupPicker(R.string.STR_REGION
                        , region
                        , selection
                        , new PickerView.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String num, Object object) {
                                setCountryByName(num);
                            }
                        }).show();
            }
        }
    }

    /**
     * Maps a dialling-code prefix to a region name, e.g. "+6591234567" gives "Singapore"; null or
     * any other prefix gives null.
     */
    public String getCountryByCode(String countryCode){

        if(countryCode != null) {
            if (countryCode.startsWith("+65")) {
                return "Singapore";
            } else if (countryCode.startsWith("+60")) {
                return "Malaysia";
            } else if (countryCode.startsWith("+852")) {
                return "Hong Kong";
            }
        }

        return null;
    }

    public void setCountryCode(String countryCode) {
        setCountryByName(getCountryByCode(countryCode));
    }

    public void setCountry(CountriesManager.Country country) {
        Log.i("PhoneEditView", "setCountry: " + country);
        if(country != null){
            Log.i("PhoneEditView", "setCountry: " + country.code + " code " + country.nameCode);
            // The label holds the dialling code, which getWholeNumber reads back.
            setLabel(country.code);
            setLogo(country.flag);
            tvLabel.setTextColor(getResources().getColor(R.color.colorNormalText));
            this.country = country;
        }
        else {
            setLabelHint(R.string.STR_COUNTRY_CODE);
            setLogo(0);
        }
    }

    public void setCountryByName(String name) {
        setCountry(CountriesManager.countryByName(name));
    }

    public void buildRegion(){
        region = new ArrayList<>();
        region.add("Singapore");
        region.add("Malaysia");
        region.add("Hong Kong");
    }

    /**
     * Returns 0 when the number is valid. SG needs 8 digits starting with 3, 8 or 9, e.g.
     * "91234567". MY accepts "01" with 10 or 11 digits, e.g. "0123456789", or "1" with 9 or 10
     * digits. HK needs 8 digits starting with 5, 6 or 9. Other codes accept any non-empty number
     * free of the pattern's characters.
     */
    public static int checkNumberValid(String number, String contryNameCode){

        int length = number != null ? number.length() : 0;

        // A null or empty number gets the library's enter-a-number message rather than the invalid
        // one.
        if(number == null || number.length() == 0){
            return pp.library.R.string.STR_INPUT_PHONE_NUMBER;
        }
        else {
            if (contryNameCode != null) {
                if (contryNameCode.equalsIgnoreCase("SG")) {
                    if (length == 8 && (number.startsWith("3") || number.startsWith("8") || number.startsWith("9"))){
                        return 0;
                    }
                }
                else if (contryNameCode.equalsIgnoreCase("MY")) {
                    if ((number.startsWith("01") && (length == 10 || length == 11)) || (number.startsWith("1") && (length == 9 || length == 10))) {
                        return 0;
                    }
                }
                else if (contryNameCode.equalsIgnoreCase("HK")) {
                    if (number.length() == 8 && (number.startsWith("5") || number.startsWith("6") || number.startsWith("9"))){
                        return 0;
                    }
                }
                else {
                    return (length != 0 && pattern.matcher(number).matches())?0:R.string.STR_INVALID_NUMBER;
                }
            }
        }
        // Reached when a SG, MY or HK check fails, or when the country code is null.
        return R.string.STR_INVALID_NUMBER;
    }

    public static int checkNumberValid(String number, CountriesManager.Country country){
        return checkNumberValid(number, country != null? country.nameCode:null);
    }

    public int checkNumberValid(){
        return checkNumberValid(getMobileNumber(), country);
    }

    public String getMobileNumber(){
        return getEditString();
    }

    /**
     * A leading zero is dropped before the code is joined on, e.g. label "+60" and number
     * "0123456789" give "+60123456789".
     */
    public String getWholeNumber(){
        String number = getMobileNumber();
        String countryCode = getLabel();
        if(number.startsWith("0")){
            return countryCode + number.substring(1);
        }
        else {
            return countryCode + number;
        }
    }

    public void setMobileNumber(String number){

        setEditString(number);
    }

    public void setWholeNumber(String number){
        // When no country is recognised, the number is kept whole and the current country stays.
        CountriesManager.Country country = CountriesManager.countryByNumber(number);
        if(country != null) {
            number = CountriesManager.numberRemoveCode(number);
            // With country changes turned off, the code is still stripped, but the selected
            // country is kept.
            if(isEnableCountryCodeChanged) {
                setCountry(country);
            }
        }

        setMobileNumber(number);
    }

    public CountriesManager.Country getCountry() {
        return country;
    }

    public String getCountryNameCode(){
        if(country != null){
            return country.nameCode;
        }
        return null;
    }

    public void enableSelectFromContact(boolean enabled){
        ivDetails.setEnabled(enabled);
        // A disabled contact button also shows the grey icon.
        ivDetails.setImageResource(enabled?R.mipmap.ficon_contactlist:R.mipmap.ficon_contactlist_grey);
    }

    public void enableCountryCodeSelect(boolean enabled) {
        // PopupPicker checks this flag before opening.
        isEnableSelectCountryCode = enabled;
    }

    public void enableCountryCodeChanged(boolean changed) {
        isEnableCountryCodeChanged = changed;
    }

    public void setPhoneEditInterface(PhoneEditInterface phoneEditInterface) {
        this.phoneEditInterface = phoneEditInterface;
    }
}
