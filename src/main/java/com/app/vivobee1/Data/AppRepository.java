/*
 * Keeps the signed-in user as static state shared across the app and derives region, formatting
 * and calling settings from it. The user is loaded lazily into a memory field, persisted as
 * encrypted JSON in preferences, and tied to a per-customer LitePal database that setUser and
 * readUser switch to. Region checks read the user's currency symbol, so they return false while no
 * user exists.
 */
package com.app.vivobee1.Data;

import android.content.Context;
import android.content.Intent;

import com.app.vivobee1.IDD.CountryRateHelper;
import com.app.vivobee1.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import net.gotev.sipservice.SipAccountData;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

import pp.library.Action;
import pp.library.Broadcast.PPBroadcast;
import pp.library.Crypt.EncryptHelper;
import pp.library.Crypt.MD5;
import pp.library.DateTime.DateTime;
import pp.library.Preferences.Preferences;
import pp.library.Utils.Device;

public class AppRepository {

    private static String USER_FIELD = "UserJSON2";
    /**
     * Null means either not loaded yet or signed out; getUser retries readUser whenever it is
     * null.
     */
    private static User user = null;

    /**
     * Epoch milliseconds of the last daily-login check; 0 means none since sign-in, and
     * setUser(null) resets it.
     */
    private static long lastCheckDailyLogin = 0;

	public static boolean isSameDay() {
		if (lastCheckDailyLogin == 0) {
			return false;
		}

		Date checkDate = new Date(lastCheckDailyLogin);
		Date currentDate = new Date();

		return DateTime.isSameDay(checkDate, currentDate);
	}

	public static void setLastCheckDailyLogin(long lastCheckDailyLogin) {
		AppRepository.lastCheckDailyLogin = lastCheckDailyLogin;
	}

    public static User getUser() {
        if (user == null) {
            readUser();
        }
        return user;
    }

    private static void changeDB(String fileName) {
        if (fileName != null) {
            LitePal.use(LitePalDB.fromDefault(fileName));
        } else {
            LitePal.useDefault();
        }
    }

    /**
     * Builds the per-customer database name by dropping one leading plus: "+6591234567" gives
     * "User6591234567" and "12345" gives "User12345". A null id returns null, which changeDB
     * treats as the default database.
     */
    private static String fixedDataBaseName(String customerID) {
        if (customerID != null) {
            String fileName;
            if (customerID.startsWith("+")) {
                fileName = customerID.substring(1);
            } else {
                fileName = customerID;
            }
            return "User" + fileName;
        }
        return null;
    }

    /**
     * The cache is set first, then the database is switched, then encrypted JSON is saved. Passing
     * null instead clears the rate helper, resets the daily-login check, returns to the default
     * database and stores null under the key. Both paths end with a local broadcast so listeners
     * refresh user info.
     */
    public static void setUser(User user) {
        AppRepository.user = user;
        if (AppRepository.user != null) {
            String ls_fileName = fixedDataBaseName("" + user.getCustomerID());
            changeDB(ls_fileName);
            String userString = new Gson().toJson(AppRepository.user);
            String  userData = EncryptHelper.encrypt(userString);
            Preferences.save(USER_FIELD, userData);
        } else {
            CountryRateHelper.getHelper().clear();
            setLastCheckDailyLogin(0);
            changeDB(null);
            Preferences.save(USER_FIELD, null);
        }

        PPBroadcast.sendLocalBroadcast(new Intent(Action.ACTION_UPDATE_USER_INFO));
    }

    /**
     * Decrypts and parses the saved JSON, then switches to that customer's database just as
     * setUser does. When nothing is saved, user stays null and the database is left as it is.
     */
    public static void readUser() {
        String stringUser = Preferences.read(USER_FIELD);
        if (stringUser != null) {
            stringUser = EncryptHelper.decrypt(stringUser);
            user = new Gson().fromJson(stringUser, User.class);
            if (user != null) {
                String ls_fileName = fixedDataBaseName("" + user.getCustomerID());
                changeDB(ls_fileName);
            }
        }
    }

    public static String getContactNumber() {
        if (isSG()) {
            return "1800 0000 0000";
        } else if (isHK()) {
            return "1800 0000 0000";
        } else if (isMY()) {
            return "1800 0000 0000";
        } else {
            return null;
        }
    }

    public static String getCountryCode() {
        if (isSG()) {
            return "+65";
        } else if (isHK()) {
            return "+852";
        } else if (isMY()) {
            return "+60";
        } else {
            return null;
        }
    }

    /**
     * The prefixes S$, HK$ and CR cannot overlap, so at most one of isSG, isHK and isMY is true
     * for a given symbol.
     */
    public static boolean isSG() {
        User user = getUser();
        if (user == null) return false;

        return user.getCurrencySymbol().startsWith("S$");
    }

    public static boolean isHK() {
        User user = getUser();
        if (user == null) return false;

        return user.getCurrencySymbol().startsWith("HK$");
    }

    public static boolean isMY() {
        User user = getUser();
        if (user == null) return false;

        return user.getCurrencySymbol().startsWith("CR");
    }

    public static String getCreditString() {
        User user = getUser();
        if (user == null) return null;

        return getAmountString(user.getCurrencySymbol(), user.getCredits());
    }

    public static String getCurrencySymbol() {
        User user = AppRepository.getUser();
        if (user == null) return "";
        return user.getCurrencySymbol();
    }

    public static String getRewardsString() {
        User user = AppRepository.getUser();
        int number = 0;
        if (user != null) {
            number = user.getRewards();
        }

        return getRewardsString(number);
    }

    /**
     * Groups digits with English separators, e.g. 1234567 becomes "1,234,567".
     */
    public static String getRewardsString(int number) {
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        String numberString = nf.format(number);

        return numberString;
    }

    public static String getAmountString(double amount) {
        return getAmountString(AppRepository.getUser() != null ? AppRepository.getUser().getCurrencySymbol() : "", amount);
    }

    /**
     * Always shows exactly two decimals, rounding toward negative infinity: ("S$", 1234.567) gives
     * "S$1,234.56", and -1.005 gives "-1.01" after the symbol. If the third character from the end
     * is a comma, every occurrence of that three-character tail is rewritten with a dot.
     */
    public static String getAmountString(String cur, double dollars) {
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.FLOOR);
        String price = String.format("%s%s", cur, nf.format(dollars));
        if (price.charAt(price.length() - 3) == ',') {
            String substr = price.substring(price.length() - 3, price.length());
            price = price.replace(substr, substr.replace(',', '.'));
        }
        return price;
    }

    public static String getGender(Context context, String gender) {
        String sex;
        if (gender.equalsIgnoreCase("male")) {
            sex = context.getString(R.string.STR_MALE);
        } else {
            sex = context.getString(R.string.STR_FEMALE);
        }
        return sex;
    }

    /**
     * Chooses a dialling code from the SIM's IMSI mobile country code (525, 502, 454), then from
     * the default locale's country, and finally defaults to +65.
     */
    public static String currentIMSICountry(Context context) {
        String subscriberId = Device.getSubscriberId(context);
        if (subscriberId != null) {
            if (subscriberId.startsWith("525")) {
                return "+65";
            } else if (subscriberId.startsWith("502")) {
                return "+60";
            } else if (subscriberId.startsWith("454")) {
                return "+852";
            }
        }

        String language = Locale.getDefault().getCountry();
        if (language != null) {
            if (language.startsWith("MY")) {
                return "+60";
            } else if (language.startsWith("HK")) {
                return "+852";
            }
        }

        return "+65";
    }

	/**
	 * Without a Firebase token, returns a fallback built from the MD5 of the current date string,
	 * so the fallback changes whenever that string does.
	 */
	public static String getDeviceToken() {
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		if (refreshedToken != null) {
			return refreshedToken;
		}
		return "JiaDeToken" + MD5.getMD5("" + DateTime.dateString(new Date()));
	}

	/**
	 * Picks the SIP server by account prefix ("852" gives the Hong Kong host, "60" the Malaysia
	 * host, anything else Singapore), splits it into host and port, and uses the host as both
	 * realm and host. TCP is enabled only for port 6061, so every listed server, all on 6060, gets
	 * false.
	 */
	public static SipAccountData getSipAccountData() {
		User user = AppRepository.getUser();
		if (user == null)
			return null;

		String sipAccount = user.getSIPAccount();

		String serverIP;
		if (sipAccount.startsWith("852")) {
        	serverIP = "hk.sip.example:6060";
		} else if (sipAccount.startsWith("60")) {
        	serverIP = "my.sip.example:6060";
		} else {
        	serverIP = "sg.sip.example:6060";
		}

        String[] sipIP = serverIP.split(":");
        String hostName = sipIP[0];
        int port = Integer.parseInt(sipIP[1]);

        SipAccountData data = new SipAccountData();

	data.setPassword(user.getSIPPassword());
        data.setUsername(user.getSIPAccount());
        data.setTcpTransport(port == 6061);
        data.setRealm(hostName);
        data.setPort(port);
        data.setHost(hostName);

        return data;
	}

    public static boolean isVivoPlan() {
        return false;
    }
}
