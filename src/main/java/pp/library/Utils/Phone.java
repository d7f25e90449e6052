package pp.library.Utils;

import android.telephony.PhoneNumberUtils;

public class Phone {

    /**
     * A dialable number: digits with an optional leading "+", e.g. "+6591234567" or "0065...".
     */
    public static boolean isValidPhoneNumber(String number) {
        return number != null && PhoneNumberUtils.isGlobalPhoneNumber(number);
    }
}
