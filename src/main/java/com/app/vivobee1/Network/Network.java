/*
 * Wraps the app's backend HTTP API in one singleton. Each request method builds a JSON body, sends
 * it through OkGo (mostly POST, sometimes GET or PUT) and hands a parsed result to a
 * NormalCallback. Most bodies start from defaultMap, which adds the stored user's TokenID, so
 * calls made before login go out without it. Login, registration and mobile-number changes share
 * an OTP resend counter and waiting period that live on the singleton; OtpCallback updates them.
 * The verify calls store the returned User in AppRepository, and several responses write credit or
 * reward balances back to that stored user. The result always arrives later through the callback.
 */
package com.app.vivobee1.Network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.app.vivo.Country.CountriesManager;
import com.app.vivobee.BuildConfig;
import com.app.vivobee1.Data.AccountProfile;
import com.app.vivobee1.Data.AddOnsDetailInfo;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.Banner;
import com.app.vivobee1.Data.BeeTransaction;
import com.app.vivobee1.Data.CardResponse;
import com.app.vivobee1.Data.ComboModel;
import com.app.vivobee1.Data.DailyLogin;
import com.app.vivobee1.Data.DormAddressModel;
import com.app.vivobee1.Data.IDDFindResult;
import com.app.vivobee1.Data.IDDRate;
import com.app.vivobee1.Data.IDDSubscribedPlan;
import com.app.vivobee1.Data.IddCountry;
import com.app.vivobee1.Data.IddPlanDetails;
import com.app.vivobee1.Data.IddPlanSubscribeResult;
import com.app.vivobee1.Data.IddTelco;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.NotificationDetails;
import com.app.vivobee1.Data.NotificationLite;
import com.app.vivobee1.Data.OverseaCountry;
import com.app.vivobee1.Data.OverseaData;
import com.app.vivobee1.Data.OverseaDataTransaction;
import com.app.vivobee1.Data.OverseaOperator;
import com.app.vivobee1.Data.OverseaTopUp;
import com.app.vivobee1.Data.OverseaTopUpTransaction;
import com.app.vivobee1.Data.OverseaVoucher;
import com.app.vivobee1.Data.PastInvoicesInfo;
import com.app.vivobee1.Data.PaypalTransaction;
import com.app.vivobee1.Data.PostpaidAmount;
import com.app.vivobee1.Data.PrepaidPlan;
import com.app.vivobee1.Data.PrepaidTransaction;
import com.app.vivobee1.Data.Promotion;
import com.app.vivobee1.Data.RenewInfo;
import com.app.vivobee1.Data.SellCreditPeople;
import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.Data.ShopNearBy;
import com.app.vivobee1.Data.SimPlanInfo;
import com.app.vivobee1.Data.SubscribedUsages;
import com.app.vivobee1.Data.TopUpTransaction;
import com.app.vivobee1.Data.Transaction;
import com.app.vivobee1.Data.Transfer;
import com.app.vivobee1.Data.TransferVerify;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Data.VasTypes;
import com.app.vivobee1.Data.VeifyComboVasPlanInfo;
import com.app.vivobee1.Data.VerifyVasPlanInfo;
import com.app.vivobee1.Main.UpdateApkInfo;
import com.app.vivobee1.PlanAndVas.OnsAndPlanSummaryInfo;
import com.app.vivobee1.Utils;
import com.app.vivobee1.jackpot.JackpotGetSpinsDialog;
import com.app.vivobee1.jackpot.JackpotPrizesDialog;
import com.app.vivobee1.jackpot.JackpotTopupActivity;
import com.app.vivobee1.jackpot.WinRetInfo;
import com.app.vivobee1.jackpot.Winners;
import com.app.vivobee1.rewards.AdpRewardsBank;
import com.app.vivobee1.rewards.AdpRewardsBankHistory;
import com.app.vivobee1.rewards.PromotionCodeRet;
import com.app.vivobee1.rewards.RewardCategoryInfo;
import com.app.vivobee1.rewards.RewardItemDetailActivity;
import com.app.vivobee1.rewards.RewardsAdInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pp.library.Crypt.Base64Utils;
import pp.library.DateTime.DateTime;
import pp.library.Language.Language;
import pp.library.Networks.JsonCallbackEx;
import pp.library.Networks.NormalCallback;
import pp.library.Networks.NormalCallbackEx;
import pp.library.Networks.dataListCallback;
import pp.library.Networks.gsonCallback;
import pp.library.Utils.FileManager;

/**
 * Every request method returns as soon as the request is queued, so true only means it was handed
 * to OkGo. The exceptions are updateProfilePhoto and checkNumberIfInIDDPlan, which return false
 * without sending anything when their input is unusable. Methods that build their body from
 * defaultMap or defaultJsonObject pick up the current token at call time, not at response time.
 */
public class Network {
    /**
     * Plain int codes for value-added-service types, numbered 1 to 11 with no gaps.
     */
    final public static int VAS_TYPE_ID_LOCAL_DATA = 1;
    final public static int VAS_TYPE_ID_LOCAL_CALLS = 2;
    final public static int VAS_TYPE_ID_LOCAL_SIMIDD = 3;
    final public static int VAS_TYPE_ID_LOCAL_SMS = 4;
    final public static int VAS_TYPE_ID_FACEBOOK = 5;
    final public static int VAS_TYPE_ID_WHATSAPP = 6;
    final public static int VAS_TYPE_ID_IMO = 7;
    final public static int VAS_TYPE_ID_INDIA_PACK = 8;
    final public static int VAS_TYPE_ID_CHINA_PACK = 9;
    final public static int VAS_TYPE_ID_BANGLADESH = 10;
    final public static int VAS_TYPE_ID_BEE_COMBO = 11;

    /**
     * Marketing content ids. The three bonus codes 9 to 11 fill the gap between the ids below,
     * which run 1 to 8 and 12 to 16, so together the two groups use every value from 1 to 16
     * exactly once.
     */
    final public static int MARKET_CONTENT_GOLD_BONUS = 9;
    final public static int MARKET_CONTENT_SLIVER_BONUS = 10;
    final public static int MARKET_CONTENT_BRONZE_BONUS = 11;

    final public static int MARKET_CONTENT_LOCAL_DATA = 1;
    final public static int MARKET_CONTENT_LOCAL_CALLS = 2;
    final public static int MARKET_CONTENT_LOCAL_SIMIDD = 3;
    final public static int MARKET_CONTENT_LOCAL_SMS = 4;
    final public static int MARKET_CONTENT_LOCAL_FACEBOOK = 5;
    final public static int MARKET_CONTENT_LOCAL_WHATSAPP = 6;
    final public static int MARKET_CONTENT_LOCAL_IMO = 7;
    final public static int MARKET_CONTENT_PLAN_TIPS = 8;
    final public static int MARKET_CONTENT_GOLD_ADDONS_TIPS = 12;
    final public static int MARKET_CONTENT_SLIVER_ADDONS_TIPS = 13;
    final public static int MARKET_CONTENT_BRONZE_ADDONS_TIPS = 14;
    final public static int MARKET_CONTENT_MAID_BONUS = 15;
    final public static int MARKET_CONTENT_MAID_ADDONS_TIPS = 16;

    /**
     * OTP resend counter shared by logIn, signUp and updateMobile through resendMap. It starts at
     * -1 so that the first send after a reset reports 1. OtpCallback can force it to 3 when the
     * server returns a waiting period. It is plain instance state on the singleton with no
     * synchronisation, so it counts sends across all screens.
     */
    private int resendCounter = -1;
    /**
     * Created when the class loads; getInstance returns this same object for the life of the
     * process, so the counter and waiting period are shared by every caller.
     */
    static Network network = new Network();
    /**
     * Last WaitingPeriod read by OtpCallback. It starts at 0 and keeps its old value when a
     * response lacks the field, so callers may see a period from an earlier OTP request.
     */
    private double waitingPeriod;

    /**
     * Call before a fresh OTP flow so that the next send is counted as the first again, reporting
     * OTPCounter 1.
     */
    public void resetResendCounter(){
        resendCounter = -1;
    }

    /**
     * Reads the value the last send used without advancing. Java keeps the sign of the left
     * operand for %, so right after a reset (-1) this gives (-1 % 3) + 1 = 0. After counters 0, 1
     * and 2 it gives 1, 2 and 3, and after the forced value 3 it gives 1.
     */
    public int currentResendCounter(){
        return (resendCounter %3) +1;
    }

    /**
     * Advances first, then maps into the range 1 to 3. From a reset, counter -1 becomes 0 and
     * reports 1, then 2, then 3, and the fourth send (counter 3) wraps back to 1. After
     * OtpCallback forces the counter to 3, the next send reaches 4 and reports 2.
     */
    private int getResendCounter() {
        resendCounter++;
        int res = (resendCounter %3);
        return res+1;
    }

    public double getWaitingPeriod() {
        return waitingPeriod;
    }


    /**
     * Builds the body for OTP-sending calls: the token map plus OTPCounter. The counter advances
     * once per call, so every logIn, signUp or updateMobile counts as a send even if the request
     * later fails. The log prints the raw counter, not the 1 to 3 value that was sent.
     */
    private Map resendMap() {
        Map<String, Object> map = getInstance().defaultMap();
        map.put("OTPCounter", getResendCounter());
        Log.i("Network OTPCounter",""+resendCounter);
        return map;
    }

    /**
     * Private so that the eagerly created instance is the only one and the OTP state stays shared.
     */
    private Network() {
    }

    public static Network getInstance() {
        return network;
    }

    /**
     * Joins the configured service base and the path by plain concatenation and adds no separator;
     * every path in this class is written without a leading slash. URL("") gives the bare base,
     * which getPaymentUrlForRDP sends as its return address.
     */
    public String URL(String id) {
        return BuildConfig.SERVICE_URL + id;
    }

    /**
     * Uses the fixed server date-time pattern from the date library, so input must follow that
     * pattern.
     */
    public Date parseDateFromServer(String datetimeString) {

        return DateTime.stringToDate(datetimeString, DateTime.serverDateTimeFormat);
    }

    /**
     * Returns null when no user is stored; defaultMap treats that as logged out and leaves TokenID
     * out.
     */
    public String userToken() {
        User user = AppRepository.getUser();
        return user != null ? user.getToken().getTokenID() : null;
    }

    /**
     * Base of almost every request body. TokenID is added only when a user is stored, so calls
     * made before login, or after the user is cleared, carry no token. A new map is built on each
     * call, so callers may add fields to it freely. The log records only whether a token exists,
     * never its value.
     */
    private Map<String, Object> defaultMap() {
        Map<String, Object> map = new HashMap<>();
        String tt = userToken();
        Log.i("Tocken", "defaultMap: has token " + (tt != null));

        if (tt != null) {
            map.put("TokenID", tt);
        }

        return map;
    }

    /**
     * Shortcut for requests whose body is only the token, or empty when logged out.
     */
    private JSONObject defaultJsonObject() {
        return new JSONObject(defaultMap());
    }

    /**
     * Re-sends an OTP by repeating the original request. Because logIn and signUp both use
     * resendMap, each resend advances the OTP counter. In both branches mobileNo ends up as
     * MobileNo and code as Country: logIn writes its second parameter to MobileNo and its third to
     * Country, and signUp takes them in the same positions.
     */
    public boolean resend(Object tag, boolean isLogin, String mobileNo, String code, NormalCallback callback) {
        if (isLogin) {
            return logIn(tag, mobileNo, code, callback);
        }

        return signUp(tag, mobileNo, code, callback);
    }

    /**
     * Deserialises the whole response envelope into a User with Gson and replaces the stored user.
     * From then on that user supplies TokenID to defaultMap. Gson errors propagate to the caller's
     * catch block.
     */
    private void parseUser(JSONObject object) throws Exception {
        User user = new Gson().fromJson(object.toString(), User.class);
        AppRepository.setUser(user);
    }

    /**
     * Response handler for calls that send an OTP. It keeps the waiting period and resend counter
     * on the enclosing singleton. When the server returns a mobile number, it hands that to the
     * caller instead of the default result.
     */
    class OtpCallback extends JsonCallbackEx {

        public OtpCallback(NormalCallback callback) {
            super(callback);
        }

        /**
         * Runs on an accepted response before the caller is notified; what it returns is what
         * JsonCallbackEx passes on.
         */
        @Override
        public Object successReturnObject(JSONObject data) throws Exception {
            Log.i("Network", "successReturnObject: " + data);
            // A waiting period above 1 forces the counter to 3, so currentResendCounter then reads
            // (3 % 3) + 1 = 1 and the next send reports 2. A value of exactly 1 or lower only
            // updates waitingPeriod.
            if (data.has("WaitingPeriod")) {
                waitingPeriod = data.getDouble("WaitingPeriod");
                if (waitingPeriod > 1) {
                    resendCounter = 3;
                }
            }
            // The response uses the key MobileNO with a capital O, which differs from the MobileNo
            // key sent in requests.
            if (data.has("MobileNO")) {
                return data.getString("MobileNO");
            }
            return super.successReturnObject(data);
        }

        /**
         * Result code 0 is success. With the IGNORE_OTP_ERROR build flag on, code 1008 is accepted
         * as well, so successReturnObject also runs for it. With the flag off, 1008 fails like any
         * other non-zero code.
         */
        @Override
        public boolean isSuccess(int code) {
            boolean ret = (BuildConfig.IGNORE_OTP_ERROR && (code == 1008));

            if (ret == true)
                return true;

            return code == 0;
        }
    }

    /**
     * Requests a login OTP. The countryCode argument is written to MobileNo and mobileNo to
     * Country, which is how resend passes its values. The tag is cast to Context for the language
     * lookup, so a tag that is not a Context throws ClassCastException before anything is sent.
     */
    public boolean logIn(Object tag, String countryCode, String mobileNo, NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/Login");
        Map map = resendMap();
        Context context = (Context) tag;
        Log.i("Network", "logIn: " + countryCode + " " + mobileNo + " " + Language.getLanguage(context));
        map.put("MobileNo", countryCode);
        map.put("Country", mobileNo);
        map.put("LanguageCode",Language.getLanguage(context));

        JSONObject jsonObject = new JSONObject(map);
        Log.i("Network", "logIn: login json " + jsonObject);

        // execute queues the request asynchronously, so the true returned below only means it was
        // queued; the OTP outcome arrives in OtpCallback.
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new OtpCallback(callback));
        return true;
    }


    /**
     * Confirms the login OTP and, on code 0, stores the returned user. The body comes from
     * defaultMap, not resendMap, so confirming does not advance the OTP counter. DeviceID comes
     * from the stored device token, and the tag is not read.
     */
    public boolean verifyLogIn(Object tag, String countryCode, String otpCode, NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/ConfirmLogin");
        Map map = defaultMap();
        map.put("MobileNo", countryCode);
        map.put("OTPCode", otpCode);
        map.put("DeviceID", AppRepository.getDeviceToken());
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {

                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        // Parsing and the caller's onSuccess share one try block. An exception
                        // from either is passed to onError, so the caller can receive onError
                        // after its own onSuccess has started.
                        if (code == 0) {
                            try {
                                parseUser(data);
                                callback.onSuccess(status);
                            } catch (Exception e) {
                                onError(call, response, e);
                            }
                        } else {
                            // Non-zero codes reuse onError with the server message, so every
                            // failure reaches the caller the same way: the code string from the
                            // callback base plus the exception's message.
                            onError(call, response, new  Exception(message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }

    /**
     * Requests a registration OTP and advances the OTP counter through resendMap. The tag is cast
     * to Context for the language code, so a tag that is not a Context throws before any request
     * is made.
     */
    public boolean signUp(Object tag, String mobileNo, String country, NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/Register");
        Map map = resendMap();
        map.put("MobileNo", mobileNo);
        map.put("Country", country);
        map.put("LanguageCode",Language.getLanguage((Context) tag));

        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new OtpCallback(callback));
        return true;
    }

    /**
     * Confirms registration and stores the returned user. Language is sent only when the isNewApi
     * build flag is set; otherwise currentLanguage is not used. DeviceID is added here just as in
     * verifyLogIn.
     */
    public boolean verifySignUp(Object tag, String mobileNo, String otpCode, String name, String country, String currentLanguage, NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/ConfirmRegister");
        Map map = defaultMap();
        map.put("MobileNo", mobileNo);
        map.put("OTPCode", otpCode);
        map.put("Name", name);
        map.put("Country", country);
        map.put("DeviceID", AppRepository.getDeviceToken());
        if(BuildConfig.isNewApi){
            map.put("Language",currentLanguage);
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                parseUser(data);
                                callback.onSuccess(status);
                            } catch (Exception e) {
                                onError(call, response, e);
                            }

                            // Runs after the try for every code 0 response, even when parseUser
                            // failed. The follow-up builds its body with defaultMap, so it carries
                            // TokenID only if a user is stored at that moment.
                            Network.this.requestGetMVNORewards();

                        } else {
                            onError(call, response, new  Exception(message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }

    /**
     * Fetches reward points and writes them to the stored user object without calling setUser.
     * With no stored user, the null dereference happens inside the try and is reported through
     * onError.
     */
    public boolean getRewardPoints(Object tag, NormalCallback callback) {
        String url = URL("api/Service/GetRewardPoints");
        Map<String, Object> map = defaultMap();

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                int rewards = data.getInt("RewardPoints");
                                AppRepository.getUser().setRewards(rewards);
                                callback.onSuccess(status);
                            } catch (Exception e) {
                                onError(call, response, e);
                            }
                        } else {
                            onError(call, response, new  Exception(message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }

    /**
     * Checks a mobile number with the server. Success carries no data: only code 0 matters, and
     * the caller receives null.
     */
    public boolean validateCustomer(String mobileNo, Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Service/ValidateCustomer");
        Map<String, Object> map = defaultMap();
        map.put("MobileNo", mobileNo);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            callback.onSuccess(null);
                        } else {
                            onError(call, response, new  Exception(message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }

    /**
     * First step of a credit transfer. The server checks the number and the amount, sent as a
     * double, and replies with a TransferVerify. doTransfer then sends only a TransferID.
     */
    public boolean verifyTransfer(String mobileNo, double amount, Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Transfer/VerifyTransferCredits");
        Map<String, Object> map = defaultMap();
        map.put("MobileNo", mobileNo);
        map.put("Credits", amount);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, TransferVerify.class));

        return true;
    }

    /**
     *  Transfers a voucher, or only verifies the transfer.
     * @param mobileNo          receiver's mobile number
     * @param rewardBankID      reward bank id of the voucher
     * @param isTransfer        true transfers the voucher, false only verifies the transfer
     * @param callback          callback
     * @return
     */
    public boolean verifyVoucherTransfer(String mobileNo, int rewardBankID, boolean isTransfer, NormalCallback callback) {
        // The same body goes to two endpoints: isTransfer true performs the transfer, false only
        // verifies it. In both cases the raw response object is passed on for code 0.
        String url = isTransfer ? getInstance().URL("api/Rewards/TransferVoucher") : getInstance().URL("api/Rewards/VerifyTransferVoucher");
        Map<String, Object> map = defaultMap();
        map.put("ReceiverMobileNo", mobileNo);
        map.put("RewardBankId", rewardBankID);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            callback.onSuccess(data);
                        } else {
                            onError(call, response, new  Exception(message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }


    /**
     * Second step of a credit transfer. gsonCallbackEx writes any CreditBalance or RewardBalance
     * in the response to the stored user before the Transfer result is delivered.
     */
    public boolean doTransfer(String transferId, Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Transfer/TransferCredits");
        Map<String, Object> map = defaultMap();
        map.put("TransferID", transferId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallbackEx(callback, Transfer.class));
        return true;
    }

    /**
     * Builds its body by hand instead of using defaultMap, so it needs a logged-in user: with
     * none, getUser() returns null and the call throws on the caller's thread before sending. The
     * whole response is passed on with no result-code check.
     */
    public boolean getPaymentUrl(int amount, NormalCallback callback) {
        String url = getInstance().URL("api/Topup/CreatePaymentByCreditCard");
        Map<String, Object> map = new HashMap<>();
        map.put("TokenID", AppRepository.getUser().getToken().getTokenID());
        map.put("Amount", amount);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        Log.i("Network", "onSuccess: " + data.toString());
                        // Any exception thrown by the caller's onSuccess is wrapped and routed
                        // back to the caller's onError.
                        try {
                            callback.onSuccess(data);
                        } catch (Exception e) {
                            onError(call, response, new Exception(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });


        return true;
    }

    /**
     * Asks for card tokenization using the user's mobile number and no token; the return address
     * is the service base from URL(""). Like getPaymentUrl, it needs a stored user and passes the
     * response on without checking the code.
     */
    public boolean getPaymentUrlForRDP( NormalCallback callback) {
        String url = getInstance().URL("api/RDP/GetRDPTokenization");
        Map<String, Object> map = new HashMap<>();
        map.put("MobileNo", AppRepository.getUser().getMobileNo());
        map.put("ReturnUrl",getInstance().URL(""));

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        Log.i("Network","onSuccess: "+data.toString());
                        try {
                            callback.onSuccess(data);
                        } catch (Exception e) {
                            onError(call, response, new Exception(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }

    /**
     * Searches for shops around a point with a fixed Radius of 3 and IsCurrentLocation set. The
     * server groups shops by location, and the handler turns each group into one ShopNearBy.
     */
    public boolean getShopsNearby(double lat, double lan, NormalCallback callback) {
        String url = getInstance().URL("api/Topup/ShopNearbyDistricts");
        Map<String, Object> map = defaultMap();
        map.put("Latitude", lat);
        map.put("Longitude", lan);
        map.put("Radius", 3);
        map.put("IsCurrentLocation",true);
        JSONObject jsonObject = new JSONObject(map);

        Log.i("Network", "getShopsNearby: lat " + lat + " lang " + lan);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        Log.i("Network", "onSuccess: shopnearby resposne " + data.toString());

                        if (code == 0) {
                            try {

                                // Re-parses a copy so the loops can reuse jsonObject at each
                                // level. For DataList [{LocationName: A, ShopsList: [s1, s2]},
                                // {LocationName: B, ShopsList: []}] the result is two ShopNearBy
                                // entries: A with two ShopInfo and B with none.
                                JSONObject jsonObject = new JSONObject(data.toString());
                                JSONArray jsonArray = jsonObject.getJSONArray("DataList");
                                List<ShopNearBy> shopNearBies = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    // ShopsList and LocationName are both required; if either is
                                    // missing in any group, getJSONArray or getString throws and
                                    // the whole result goes to onError.
                                    JSONArray jsonArray1 = jsonObject.getJSONArray("ShopsList");
                                    String location = jsonObject.getString("LocationName");
                                    ArrayList<ShopInfo> shopInfos = new ArrayList<>();
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        jsonObject = jsonArray1.getJSONObject(j);
                                        ShopInfo shopInfo = new Gson().fromJson(jsonObject.toString(), ShopInfo.class);
                                        shopInfos.add(shopInfo);
                                    }
                                    ShopNearBy shopNearBy = new ShopNearBy(location, shopInfos);
                                    shopNearBies.add(shopNearBy);
                                }
                                callback.onSuccess(shopNearBies);

                            } catch (JSONException e) {
                                onError(call, response, new Exception(e));
                                e.printStackTrace();
                            }
                        } else {
                            onError(call, response, new Exception(message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });


        return true;
    }

    /**
     * Fetches a payment result from a full URL supplied by the caller, not from the service base,
     * and maps it to PaypalTransaction. Only the HTTP status is tested here, not an envelope code,
     * and for a non-2xx status this onSuccess makes no callback.
     */
    public boolean getPayPayTransaction(String url, NormalCallback callback) {

        OkGo.<JSONObject>get(url).execute(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data, Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        // Builds a default Gson through GsonBuilder; the result is the same as new
                        // Gson() with no extra options set.
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        PaypalTransaction paypalTransaction = gson.fromJson(jsonObject.toString(),
                                PaypalTransaction.class);
                        Log.i("Network", "onSuccess: " + paypalTransaction.getTransasctionID());
                        callback.onSuccess(paypalTransaction);

                    } catch (Exception e) {
                        onError(call, response, new Exception(e));
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callback.onError(getCodeString(), e.getLocalizedMessage());
            }
        });

        return true;
    }

    /**
     * After an HTTP 2xx, passes on the raw JSON from a URL supplied by the caller. No envelope
     * code is checked, so reading the result is left to the caller.
     */
    public boolean getRDPTransaction(String url, NormalCallback callback) {

        OkGo.<JSONObject>get(url).execute(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data, Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        callback.onSuccess(data);

                    } catch (Exception e) {
                        onError(call, response, new Exception(e));
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callback.onError(getCodeString(), e.getLocalizedMessage());
            }
        });

        return true;
    }

    /**
     * Reads saved cards from a URL supplied by the caller, with three outcomes. A 2xx with at
     * least one card delivers one CardResponse. A 2xx with an empty array calls the caller's
     * onError directly with the HTTP message. A non-2xx goes through onError with that same
     * message. For three cards, index 2 is delivered.
     */
    public boolean getCardDetails(String url, NormalCallback callback) {

        OkGo.<JSONObject>get(url).execute(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject data = new JSONObject(jsonObject.toString());
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        // A missing CardDetails key throws here and is reported through the catch.
                        JSONArray jsonArray = data.getJSONArray("CardDetails");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // The most recent card is the last entry
                            CardResponse cardResponse = gson.fromJson(jsonArray.get(jsonArray.length() - 1).toString(),
                                    CardResponse.class);
                            callback.onSuccess(cardResponse);
                        } else
                            callback.onError(getCodeString(), response.message());

                    } catch (Exception e) {
                        onError(call, response, new Exception(e));
                        e.printStackTrace();
                    }
                } else
                    onError(call, response, new Exception(response.message()));
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callback.onError(getCodeString(), e.getLocalizedMessage());
            }
        });

        return true;
    }

    /**
     * After an HTTP 2xx, hands the JSON from a URL supplied by the caller to onSuccess as a fresh
     * copy. Reading the validation result is left to the caller.
     */
    public boolean ValidatePin(String url, NormalCallback callback) {

        OkGo.<JSONObject>get(url).execute(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject data = new JSONObject(jsonObject.toString());
                        callback.onSuccess(data);

                    } catch (Exception e) {
                        onError(call, response, new Exception(e));
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callback.onError(getCodeString(), e.getLocalizedMessage());
            }
        });

        return true;
    }

    /**
     * Unlike the other GET helpers, this checks the envelope code: only code 0 reaches the
     * caller's onSuccess, and other codes produce no callback from this handler.
     */
    public boolean getPayPalSettings(String url, NormalCallback callback) {

        OkGo.<JSONObject>get(url).execute(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data, Call call, Response response) {
                if (code == 0) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callback.onError(getCodeString(), e.getLocalizedMessage());
            }
        });

        return true;
    }

    public boolean getShopsNearby1(double lat, double lan, NormalCallback callback) {
        String url = getInstance().URL("api/Topup/ShopNearby");
        Map<String, Object> map = defaultMap();
        map.put("Latitude", lat);
        map.put("Longitude", lan);
        map.put("Radius", 3);
        JSONObject jsonObject = new JSONObject(map);


        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                data.getJSONArray("DataList");
                            } catch (JSONException e) {
                                onError(call, response, new Exception(e));
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });

        return true;
    }

    /**
     * Lists people selling credit near a point. Each entry is mapped field by field, so a missing
     * StatusMessage, Name, Distance, Latitude or Longitude in any entry fails the whole list
     * through onError.
     */
    public boolean getPeopleNearby(Object tag, double lat, double lan, NormalCallback callback) {
        String url = getInstance().URL("api/Topup/PeopleNearby");
        Map<String, Object> map = defaultMap();
        map.put("Latitude", lat);
        map.put("Longitude", lan);

        JSONObject jsonObject = new JSONObject(map);


        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                JSONArray jsonArray = data.getJSONArray("DataList");
                                List<SellCreditPeople> sellCreditPeopleList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    SellCreditPeople sellCreditPeople = new SellCreditPeople();
                                    sellCreditPeople.setStatusMessage(jsonObject1.getString("StatusMessage"));
                                    sellCreditPeople.setName(jsonObject1.getString("Name"));
                                    sellCreditPeople.setDistance(jsonObject1.getDouble("Distance"));
                                    sellCreditPeople.setLatitude(jsonObject1.getDouble("Latitude"));
                                    sellCreditPeople.setLongitude(jsonObject1.getDouble("Longitude"));
                                    sellCreditPeopleList.add(sellCreditPeople);
                                }
                                callback.onSuccess(sellCreditPeopleList);
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });

        return true;
    }

    /**
     * Turns off sell-credit mode. The body is just the token, and success hands null to the
     * caller.
     */
    public boolean deactivateSellCredit(Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Topup/DeactivateSellCredit");
        JSONObject jsonObject = defaultJsonObject();

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                callback.onSuccess(null);
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });

        return true;
    }

    /**
     * Turns on sell-credit mode at the given point with a status message. Inside the handler,
     * message means the handler's inherited server message, not this parameter, because an
     * inherited field shadows enclosing locals in an anonymous class.
     */
    public boolean activateSellCredit(Object tag, double lat, double lan, String message, NormalCallback callback) {
        String url = getInstance().URL("api/Topup/ActivateSellCredit");
        Map<String, Object> map = defaultMap();
        map.put("Latitude", lat);
        map.put("Longitude", lan);
        map.put("StatusMessage", message);
        JSONObject jsonObject = new JSONObject(map);


        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                callback.onSuccess(null);
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });


        return true;
    }

    /**
     * Reports whether the user is currently a seller, as the IsSeller boolean; a missing field
     * fails through onError.
     */
    public boolean checkSellCreditState(Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Topup/CheckUserState");
        JSONObject jsonObject = defaultJsonObject();


        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                boolean isSelling = data.getBoolean("IsSeller");
                                callback.onSuccess(isSelling);
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });


        return true;

    }

    /**
     * Refreshes the credit balance. The override stores Credits on the stored user and saves it
     * back through setUser before the base result reaches the caller. With no stored user the
     * balance is read but not kept.
     */
    public boolean getCredit(Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Service/GetCreditBalance");
        JSONObject jsonObject = defaultJsonObject();

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback) {
                    @Override
                    public Object successReturnObject(JSONObject data) throws Exception {
                        double credits = data.getDouble("Credits");
                        User user = AppRepository.getUser();
                        if (user != null) {
                            user.setCredits(credits);
                            AppRepository.setUser(user);
                        }

                        return super.successReturnObject(data);
                    }
                });

        return true;

    }

    /**
     * Same pattern as getCredit for the reward balance. The field read is Rewards here, while
     * gsonCallbackEx and requestActivateBeeCoin read RewardBalance.
     */
    public boolean getRewards(Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Service/GetRewardBalance");
        JSONObject jsonObject = defaultJsonObject();
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback) {
                    @Override
                    public Object successReturnObject(JSONObject data) throws Exception {
                        int rewards = data.getInt("Rewards");
                        User user = AppRepository.getUser();
                        if (user != null) {
                            user.setRewards(rewards);
                            AppRepository.setUser(user);
                        }

                        return super.successReturnObject(data);
                    }
                });

        return true;
    }

    /**
     * Tops up with a card PIN. gsonCallbackEx updates the stored balances from the response before
     * the TopUpTransaction is delivered.
     */
    public boolean topUpByCard(Object tag, String topupPin, NormalCallback callback) {
        String url = getInstance().URL("api/Topup/TopupByCard");
        Map<String, Object> map = defaultMap();
        map.put("TopupPin", topupPin);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallbackEx(callback, TopUpTransaction.class));
        return true;
    }


    /**
     * Category 1 selects the data-bundle country list, 2 the home-bills list, and 0 or any other
     * value the top-up list. Only for category 0 are entries with CountryID 903 skipped. An empty
     * DataList gives an empty list, not null.
     */
    public boolean getOverseasCountries(Object tag, int categoryId, NormalCallback callback) {
        String url = getInstance().URL("api/OverseasTopup/GetCountryList");
        if (categoryId == 1) {
            url = getInstance().URL("api/OverseasDataBundles/GetCountryList");
        } else if (categoryId == 2) {
            url = getInstance().URL("api/OverseasHomeBills/GetCountryList");
        }

        JSONObject jsonObject = defaultJsonObject();
        int finalCategoryId = categoryId;
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                JSONArray jsonArray = data.getJSONArray("DataList");
                                List<OverseaCountry> list = new ArrayList<>();
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if (finalCategoryId == 0 && jsonObject.getInt("CountryID") == 903) {
                                            continue;
                                        }
                                        OverseaCountry overseaCountry = new OverseaCountry();
                                        overseaCountry.setId(jsonObject.getInt("CountryID"));
                                        overseaCountry.setName(jsonObject.getString("Country"));
                                        list.add(overseaCountry);
                                    }
                                }
                                callback.onSuccess(list);
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else {
                            onError(call, response, new Exception(message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });

        return true;
    }

    /**
     * Lists top-up products for the number passed in ratecountry, which is sent as MobileNo. Each
     * DataList entry is decoded by Gson from its string form, so an entry Gson cannot map fails
     * the whole list.
     */
    public boolean getOverseasTopUpList(Object tag, String ratecountry, NormalCallback callback) {
        String url = getInstance().URL("api/OverseasTopup/GetTopupList");
        Map<String, Object> map = defaultMap();
        map.put("MobileNo", ratecountry);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                JSONArray jsonArray = data.getJSONArray("DataList");
                                List<OverseaTopUp> overseaTopUpList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    OverseaTopUp overseaTopUp = new Gson().fromJson(jsonArray.getString(i), OverseaTopUp.class);
                                    overseaTopUpList.add(overseaTopUp);
                                }

                                callback.onSuccess(overseaTopUpList);
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else {
                            onError(call, response, new Exception(message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });

        return true;
    }

    /**
     * Buys an overseas top-up. RewardBankID is added only when rewardBankId is 0 or more, so a
     * negative value pays without a voucher: -1 leaves it out and 5 sends RewardBankID 5. ID and
     * TopupValueDisplay come from the OverseaTopUp the caller passes in.
     */
    public boolean doOverseasTopUp(Object tag, int rewardBankId, String ratecountry, OverseaTopUp overseaTopUp, NormalCallback callback) {
        String url = getInstance().URL("api/OverseasTopup/Topup");
        Map<String, Object> map = defaultMap();
        map.put("MobileNo", ratecountry);
        map.put("ID", overseaTopUp.getID());
        map.put("TopupValueDisplay", overseaTopUp.getTopupValueDisplay());
        if (rewardBankId >= 0) {
            map.put("RewardBankID", rewardBankId);
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallbackEx(callback, OverseaTopUpTransaction.class));
        return true;
    }

    /**
     * Returns the bundles for the given number as one OverseaData object through gsonCallback;
     * doOverseasData takes one of its DataBundleListBean entries.
     */
    public boolean getOverseasDataList(Object tag, String ratecountry, NormalCallback callback) {
        String url = getInstance().URL("api/OverseasDataBundles/GetDataBundleList");
        Map<String, Object> map = defaultMap();
        map.put("MobileNo", ratecountry);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, OverseaData.class));
        return true;
    }

    /**
     * Pays for a data bundle. RewardBankID follows the same rule as doOverseasTopUp and is sent
     * only for 0 or above. Balances in the reply are stored by gsonCallbackEx.
     */
    public boolean doOverseasData(Object tag, int rewardBankId, String ratecountry, OverseaData.DataBundleListBean dataList, NormalCallback callback) {
        String url = getInstance().URL("api/OverseasDataBundles/PayDataBundle");
        Map<String, Object> map = defaultMap();
        map.put("MobileNo", ratecountry);
        map.put("ID", dataList.getID());
        map.put("DataBundleDisplay", dataList.getDataBundleDisplay());
        if (rewardBankId >= 0) {
            map.put("RewardBankID", rewardBankId);
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallbackEx(callback, OverseaDataTransaction.class));
        return true;
    }

    /**
     * Lists home-bill operators for a country; the operId argument is sent as CountryID.
     */
    public boolean getOverseasOperator(Object tag, int operId, NormalCallback callback) {
        String url = getInstance().URL("api/OverseasHomeBills/GetOperatorList");
        Map<String, Object> map = defaultMap();
        map.put("CountryID", operId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                JSONArray jsonArray = data.getJSONArray("DataList");
                                List<OverseaOperator> list = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    OverseaOperator overseaOperator = new Gson().fromJson(jsonArray.getString(i), OverseaOperator.class);
                                    list.add(overseaOperator);
                                }

                                callback.onSuccess(list);
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else {
                            onError(call, response, new Exception(message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });

        return true;
    }

    /**
     * Lists prepaid plans for the operator id sent as OperatorID, decoding each entry with Gson as
     * in getOverseasOperator.
     */
    public boolean getPrepaidPlanList(Object tag, int operId, NormalCallback callback) {
        String url = getInstance().URL("api/OverseasHomeBills/GetPrepaidPlanList");
        Map<String, Object> map = defaultMap();
        map.put("OperatorID", operId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                JSONArray jsonArray = data.getJSONArray("DataList");
                                List<PrepaidPlan> list = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PrepaidPlan prepaidPlan = new Gson().fromJson(jsonArray.getString(i), PrepaidPlan.class);
                                    list.add(prepaidPlan);
                                }

                                callback.onSuccess(list);
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else {
                            onError(call, response, new Exception(message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });

        return true;
    }

    /**
     * Pays a prepaid plan. proId is sent as MobileNo and input as AccountNumber, while ProductID
     * and DisplayAmount come from the chosen PrepaidPlan. RewardBankID follows the 0-or-above
     * rule, and the reply is a PrepaidTransaction with balances written back by gsonCallbackEx.
     */
    public boolean payPrepaidPlan(Object tag, int operId, String proId, String input, PrepaidPlan prepaidPlan, int rewardBankId, NormalCallback callback) {
        String url = getInstance().URL("api/OverseasHomeBills/PayByPrepaid");
        Map<String, Object> map = defaultMap();
        map.put("MobileNo", proId);
        map.put("AccountNumber", input);
        map.put("OperatorID", operId);
        map.put("ProductID", prepaidPlan.getProductID());
        map.put("DisplayAmount", prepaidPlan.getDisplayAmount());
        if (rewardBankId >= 0) {
            map.put("RewardBankID", rewardBankId);
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallbackEx(callback, PrepaidTransaction.class));
        return true;
    }

    /**
     * Looks up what is owed on an account. The reply is a PostpaidAmount, which payPostpaidAmount
     * takes as its postpaidAmount argument.
     */
    public boolean getPostpaidAmount(Object tag, int operId, String input, NormalCallback callback) {
        String url = getInstance().URL("api/OverseasHomeBills/GetPostpaidAmount");
        Map<String, Object> map = defaultMap();
        map.put("OperatorID", operId);
        map.put("AccountNumber", input);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, PostpaidAmount.class));

        return true;
    }

    /**
     * Pays a postpaid bill. ProductID, DisplayAmount and PaymentMethodID are copied from the
     * PostpaidAmount, while PayAmount is the caller's figure, so the amount paid can differ from
     * the amount displayed. The reply is decoded as PrepaidTransaction.
     */
    public boolean payPostpaidAmount(Object tag, int operId, double payAmount, String proId, String input, PostpaidAmount postpaidAmount, int rewardBankId, NormalCallback callback) {
        String url = getInstance().URL("api/OverseasHomeBills/PayByPostpaid");
        Map<String, Object> map = defaultMap();
        map.put("MobileNo", proId);
        map.put("AccountNumber", input);
        map.put("OperatorID", operId);
        map.put("ProductID", postpaidAmount.getProductID());
        map.put("DisplayAmount", postpaidAmount.getDisplayAmount());
        map.put("PaymentMethodID", postpaidAmount.getPaymentMethodID());
        map.put("PayAmount", payAmount);
        if (rewardBankId >= 0) {
            map.put("RewardBankID", rewardBankId);
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallbackEx(callback, PrepaidTransaction.class));
        return true;
    }

    /**
     * Loads the profile with a token-only body.
     */
    public boolean requestProfile(Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/ViewProfile");
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, AccountProfile.class));
        return true;
    }

    /**
     * Saves profile fields and returns the updated AccountProfile. Email is added only when it is
     * not null, so passing null leaves the key out of the body.
     */
    public boolean updateProfile(Object tag, String name, String gender, String birthDay, String nationality, String email, String address, NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/UpdateProfile");
        Map<String, Object> map = defaultMap();
        map.put("Name", name);
        map.put("Gender", gender);
        map.put("DOB", birthDay);
        map.put("Nationality", nationality);
        map.put("Address", address);
        if (email != null) {
            map.put("Email", email);
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, AccountProfile.class));
        return true;
    }

    /**
     * Reads the whole file at the URI path into memory, Base64-encodes it and posts it inside the
     * JSON body, so large images make large requests. Only the path part of the URI is read, so it
     * must name a readable file.
     */
    public boolean updateProfilePhoto(Object tag, Uri uri, NormalCallback callback) {
        byte[] buff = FileManager.readByte(uri.getPath());
        // An unreadable file returns false here, and no request or callback follows.
        if (buff == null) {
            return false;
        }

        String img = Base64Utils.encode(buff);
        String url = getInstance().URL("api/Authentication/UploadProfilePicture");
        Map<String, Object> map = defaultMap();
        map.put("ProfilePicture", img);
        JSONObject jsonObject = new JSONObject(map);
        // The request is tagged, so OkGo can cancel it by the same tag.
        OkGo.<JSONObject>post(url)
                .tag(tag)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback));
        return true;
    }

    /**
     * Requests an OTP for a new mobile number. It advances the shared resend counter, and
     * OtpCallback handles the waiting period just as for login.
     */
    public boolean updateMobile(Object tag, String mobileNo, NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/UpdateMobileNo");
        Map map = resendMap();
        map.put("MobileNo", mobileNo);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new OtpCallback(callback));
        return true;
    }

    /**
     * Confirms the new number with its OTP and hands back the response status instead of data. The
     * stored user is not changed here.
     */
    public boolean confirmUpdateMobile(Object tag, String mobileNo, String otpCode, NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/ConfirmUpdateMobileNo");
        Map<String, Object> map = getInstance().defaultMap();
        map.put("MobileNo", mobileNo);
        map.put("OTPCode", otpCode);

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback) {
                    @Override
                    public Object successReturnObject(JSONObject data) throws Exception {
                        return status;
                    }
                });
        return true;
    }

    /**
     * If the argument matches a dial number known to CountriesManager, it is replaced by that
     * country's code; otherwise the original string is sent as given. Rate is passed on as
     * whatever JSON type it holds, so callers should not assume a number or a string.
     */
    public boolean getIddRateByCountryCode(Object tag, String countryCode, NormalCallback callback) {
        String url = getInstance().URL("api/IDD/RetrieveIndividualCallRate");
        CountriesManager.Country country = CountriesManager.countryByNumber(countryCode);
        if (country != null) {
            countryCode = country.code;
        }
        Map<String, Object> map = defaultMap();
        map.put("CountryCode", countryCode);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback) {
                    @Override
                    public Object successReturnObject(JSONObject data) throws Exception {
                        return data.get("Rate");
                    }
                });
        return true;
    }

    /**
     * Records reward spending on IDD. The result class is null, but gsonCallbackEx still stores
     * any balances found in the response.
     */
    public boolean doIDDRewards(Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Rewards/IDDRewardSpent");
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url).upJson(jsonObject).execute(new gsonCallbackEx(callback, null));

        return true;
    }

    // Get IDD Plan Country List
    public boolean requestIDDPlanCountryList(Object tag, NormalCallback callback) {

        String url = getInstance().URL("api/IDD/GetIDDPlanCountryList");
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, IddCountry.class));

        return true;
    }

    // Get IDD Plan Telcos
    public boolean requestIDDTelcos(Object tag, int destinationCode, NormalCallback callback) {
        String url = getInstance().URL("api/IDD/GetIDDPlanTelcos");
        Map<String, Object> map = defaultMap();
        map.put("DestinationCode", destinationCode);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, IddTelco.class));

        return true;
    }

    // Find IDD Plan
    public boolean requestIDDFindPlan(Object tag, int destinationCode, String destinationMobileNo, NormalCallback callback) {

        String url = getInstance().URL("api/IDD/GetIDDPlanPackages");
        Map<String, Object> map = defaultMap();
        map.put("DestinationCode", destinationCode);
        map.put("DestinationMobileNo", destinationMobileNo);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, IDDFindResult.class));

        return true;
    }

    // Get IDD Plan Details
    public boolean requestIDDPlanDetails(Object tag, int packageNo, NormalCallback callback) {

        String url = getInstance().URL("api/IDD/GetIDDPlanPackageDetail");
        Map<String, Object> map = defaultMap();
        map.put("PackageNo", packageNo);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, IddPlanDetails.class));

        return true;
    }

    // Get Subscribed IDD Plan, optionally without the expired ones
    public boolean requestSubscribedIDDPlan(Object tag, boolean excludesExpire, NormalCallback callback) {
        String url = getInstance().URL("api/IDD/GetSubscribedPackages");
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(new NormalCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (callback != null) {

                            if (excludesExpire) {
                                ArrayList<IDDSubscribedPlan> filterResult = new ArrayList<>();
                                // The cast expects dataListCallback to deliver an ArrayList of
                                // IDDSubscribedPlan; any other type would throw ClassCastException
                                // here.
                                ArrayList<IDDSubscribedPlan> originResult = (ArrayList<IDDSubscribedPlan>) result;
                                for (IDDSubscribedPlan item : originResult) {
                                    long serverTime = DateTime.parseDateFromServerToLong(item.getServerDateTime());
                                    long expireTime = DateTime.parseDateFromServerToLong(item.getExpiryDate());
                                    if (serverTime < expireTime) {
                                        filterResult.add(item);
                                    }
                                }
                                result = filterResult;
                            }


                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (callback != null)
                            callback.onError(code, message);
                    }
                }, IDDSubscribedPlan.class));
        return true;
    }

    /**
     * Same as the three-argument form with no filtering, so expired plans stay in the list.
     */
    public boolean requestSubscribedIDDPlan(Object tag, NormalCallback callback) {
        return requestSubscribedIDDPlan(tag, false, callback);
    }

    // Subscribe IDD Plan
    public boolean requestSubscribeIDDPlan(Object tag, int rewardBankID, IddPlanDetails iddPlanDetails, NormalCallback callback) {
        String url = getInstance().URL("api/IDD/SubscribePackage");

        String phoneNumber = "";
        if (AppRepository.getUser() != null)
            phoneNumber = AppRepository.getUser().getMobileNo();

        Map<String, Object> map = defaultMap();
        map.put("PackageNo", iddPlanDetails.getPackageNo());
        map.put("OperatorName", iddPlanDetails.getOperatorName());
        map.put("RecipientMobileNo", phoneNumber);
        if (rewardBankID >= 0) {
            map.put("RewardBankID", rewardBankID);
        }
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, IddPlanSubscribeResult.class));
        return true;
    }

    // Check Number If In IDD Plan
    public boolean checkNumberIfInIDDPlan(Object tag, String mobileNo, NormalCallback callback) {
        // A null number returns false without sending. One leading + is dropped, so +12345 is sent
        // as 12345; any other prefix is kept.
        if (mobileNo == null) {
            return false;
        }

        if (mobileNo.startsWith("+")) {
            mobileNo = mobileNo.substring(1);
        }

        String url = getInstance().URL("api/IDD/GetActiveSubscribedPackage");
        Map<String, Object> map = defaultMap();
        map.put("RecipientMobileNo", mobileNo);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, IDDSubscribedPlan.class));

        return true;
    }

    // Get Promotions and Events(Promotion)
    public boolean requestPromotion(Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Events/GetPromotionAndEvents");
        Map<String, Object> map = defaultMap();
        map.put("Type", 0);
        map.put("LastIndexID", -1);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, Promotion.class));
        return true;
    }

    // Get Promotions and Events(Event)
    public boolean requestEvent(Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Events/GetPromotionAndEvents");
        Map<String, Object> map = defaultMap();
        map.put("Type", 1);
        map.put("LastIndexID", -1);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, Promotion.class));
        return true;
    }

    // Update Promotion and Event
    public boolean requestUpdatePromotionAndEvent(Object tag, int id, NormalCallback callback) {
        String url = getInstance().URL("api/Events/AddViewCount");
        Map<String, Object> map = defaultMap();
        map.put("ID", id);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, Promotion.class));
        return true;
    }

    // Get Banners
    public boolean requestBanners(Object tag, int type, NormalCallback callback) {

        String url = getInstance().URL("api/Events/GetAds");
        Map<String, Object> map = defaultMap();
        map.put("Type", type);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, Banner.class));
        return true;
    }

    // Home page Banners
    public boolean requestHomeBanners(Object tag, NormalCallback callback) {
        return requestBanners(tag, 0, callback);
    }

    // Reward page Banners
    public boolean requestRewardBanners(Object tag, NormalCallback callback) {
        return requestBanners(tag, 1, callback);
    }

    // TopUp page Banners
    public boolean requestTopUpBanners(Object tag, NormalCallback callback) {
        return requestBanners(tag, 2, callback);
    }


    // Get Notification
    public boolean requestNotificationList(Object tag, int lastIndexID, NormalCallback callback) {
        Map<String, Object> map = defaultMap();
        map.put("LastIndexID", lastIndexID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Notification/GetVBNotificationList");
        OkGo.<JSONObject>post(url)
                .tag(tag)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, NotificationLite.class));
        return true;
    }

    // Get Notification Details
    public boolean requestNotificationDetails(Object tag, int id, NormalCallback callback) {
        Map<String, Object> map = defaultMap();
        map.put("ID", id);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Notification/GetVBNotificationDetails");
        OkGo.<JSONObject>post(url)
                .tag(tag)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, NotificationDetails.class));
        return true;
    }

    // Get Transactions History
    public boolean requestTransactionList(Object tag, int lastIndexID, NormalCallback callback) {
        Map<String, Object> map = defaultMap();
        map.put("LastIndexID", lastIndexID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Transaction/GetTransactionList");
        OkGo.<JSONObject>post(url)
                .tag(tag)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, Transaction.class));
        return true;
    }

    // Get Bee Coins History
    public boolean requestBeeList(Object tag, int lastIndexID, NormalCallback callback) {
        Map<String, Object> map = defaultMap();
        map.put("LastIndexID", lastIndexID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Transaction/GetRewardTransactionList");
        OkGo.<JSONObject>post(url)
                .tag(tag)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, BeeTransaction.class));
        return true;
    }


    // IDD Country List
    public boolean getIDDCountries(Object tag, NormalCallback callback) {
        JSONObject jsonObject = defaultJsonObject();
        String url = getInstance().URL("api/IDD/IDDCountryList");
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, IddCountry.class));
        return true;
    }

    // IDD Country Rates
    public boolean getIDDCountriesrates(Object tag, NormalCallback callback) {
        JSONObject jsonObject = defaultJsonObject();
        String url = getInstance().URL("api/VivoBeeMVNO/GetIddRates");
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, IddCountry.class));
        return true;
    }


    // IDD Rate
    public boolean getIDDRates(Object tag, int countryId, NormalCallback callback) {
        String url = getInstance().URL("api/IDD/RetrieveCallRate");
        Map<String, Object> map = getInstance().defaultMap();
        map.put("CountryCode", countryId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, IDDRate.class));
        return true;
    }

    // Daily Login Reward
    public boolean requestDailyLogin(Object tag, NormalCallback callback) {
        String url = getInstance().URL("api/Rewards/DailyLoginReward");
        Map<String, Object> map = getInstance().defaultMap();
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, DailyLogin.class));
        return true;
    }

    // Get Voucher List
    public boolean requestVoucherList(Object tag, String serviceType, NormalCallback callback) {
        String url = getInstance().URL("api/Rewards/GetAvailableVoucherList");
        Map<String, Object> map = getInstance().defaultMap();
        map.put("ServiceType", serviceType);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, OverseaVoucher.class));
        return true;
    }

    /**
     * Charges a saved card. Amount is parsed with Double.parseDouble before any request, so a
     * non-numeric string throws NumberFormatException to the caller. Currency is fixed to SGD. The
     * body carries no TokenID; the user is identified by mobile number and the card references, so
     * a stored user is required.
     */
    public boolean doRDPPayMent(String amount, CardResponse cardResponse, String emailAddress, NormalCallback callback) {
        String url = getInstance().URL("api/RDP/Pay");
        Map map = new HashMap<>();
        map.put("Currency", "SGD");
        map.put("Amount", Double.parseDouble(amount));
        map.put("CardToken", cardResponse.getCardToken());


        // A null or empty email is replaced by a fixed default address, so the field is never
        // empty.
        map.put("CustomerEmail", (emailAddress == null || emailAddress.length() <= 0) ? "noreply@mail.example" : emailAddress);
        map.put("CustomerMobileNo", AppRepository.getUser().getMobileNo());
        // true asks Utils for an IPv4 address and false for an IPv6 one; both are sent.
        map.put("IPV4", Utils.getIPAddress(true));
        map.put("IPV6", Utils.getIPAddress(false));
        map.put("RdpCustomerReferenceId", cardResponse.getRdpCustomerReference());
        map.put("CardRid", cardResponse.getCardRid());

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                Gson gson = new Gson();
                                callback.onSuccess(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onError(call, response, e);
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }

                    // When an HTTP response exists its status code is reported, otherwise the
                    // envelope code string, so an HTTP 500 reaches the caller as the code "500".
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(response != null ? "" + response.code() : getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }

    /**
     * Posts the user's mobile number to the retokenization endpoint and passes the response on for
     * code 0. Errors report the HTTP status code when one exists, as in doRDPPayMent.
     */
    public boolean doRetokenozation(NormalCallback callback) {
        String url = getInstance().URL("api/RDP/TestRetokenization");
        Map map = new HashMap<>();
        map.put("MobileNo", AppRepository.getUser().getMobileNo());

        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                Gson gson = new Gson();
                                callback.onSuccess(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onError(call, response, e);
                            }
                        } else
                            onError(call, response, new Exception(message));

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(response != null ? "" + response.code() : getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }

    /**
     * Deletes a saved card with PUT, not POST. The body names the card by its merchant and
     * customer references and adds the token by hand, so a stored user is required. Success is
     * reported as Boolean true.
     */
    public boolean deleteCard(CardResponse cardResponse, NormalCallback callback) {
        String url = getInstance().URL("api/RDP/DeleteCard");
        Map map = new HashMap<>();
        map.put("TokenID", AppRepository.getUser().getToken().getTokenID());
        map.put("MerchantReferenceId", cardResponse.getMerchantReferenceId());
        map.put("CustomerRefId", cardResponse.getRdpCustomerReference());

        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>put(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        Log.i("Network", "onSuccess: deleteCARD " + data.toString());
                        if (code == 0) {
                            callback.onSuccess(true);
                        } else
                            onError(call, response, new Exception(message));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });


        return true;
    }


    // Reward Redemption
    public boolean requestRedeem(int CategoryID, int RewardID, NormalCallback callback, Context tag) {
        Map<String, Object> map = defaultMap();
        map.put("CategoryID", CategoryID);
        map.put("RewardID", RewardID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Rewards/RewardRedemption");
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        NormalCallback callBack = getCallBack();
                        if (callBack == null) {
                            return;
                        }

                        RewardItemDetailActivity.RedeemRet redeemRet = new RewardItemDetailActivity.RedeemRet();
                        redeemRet.setCode(code);
                        // bankId is RewardBankID when the field exists and parses, otherwise -1:
                        // {RewardBankID: 42} gives 42 and a missing field gives -1.
                        if (data.has("RewardBankID")) {
                            try {
                                redeemRet.setBankId(data.getInt("RewardBankID"));
                                callBack.onSuccess(redeemRet);
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        redeemRet.setBankId(-1);
                        callBack.onSuccess(redeemRet);
                    }
                });

        return true;
    }

    // Get Reward Bank List
    public boolean requestRewardsbank(int LastIndexID, NormalCallbackEx callback, Context tag) {
        Map<String, Object> map = defaultMap();
        map.put("LastIndexID", LastIndexID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Rewards/GetRewardBankList");

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(null, tag, LastIndexID) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {

                        if (code == 0) {
                            try {
                                JSONArray dataList = data.getJSONArray("DataList");
                                if (dataList.length() > 0) {
                                    List<AdpRewardsBank.RedeemRewadsInfo> rewadsBankList = new ArrayList<>();
                                    for (int i = 0; i < dataList.length(); i++) {
                                        JSONObject jsonObject = dataList.getJSONObject(i);
                                        Log.i("requestRewardsbank", "onSuccess: " + jsonObject);
                                        AdpRewardsBank.RedeemRewadsInfo redeemRewadsInfo = new AdpRewardsBank.RedeemRewadsInfo();
                                        redeemRewadsInfo.setItemId(jsonObject.getInt("RewardBankID"));
                                        redeemRewadsInfo.setName(jsonObject.getString("ProductName"));
                                        redeemRewadsInfo.setIcon(getJsonString(jsonObject, "ProductImageURL"));
                                        redeemRewadsInfo.setLeftDay(jsonObject.getInt("ExpiryDays"));
                                        redeemRewadsInfo.setExclusive(jsonObject.getBoolean("IsExclusive"));
                                        // Mode physical gives item type 0 with the voucher flag
                                        // set; every other mode gives type 1 with the flag
                                        // cleared. This numbering differs from
                                        // requestRewardsListByCategory, where physical is 1.
                                        String mode = jsonObject.getString("Mode");
                                        if (mode.equalsIgnoreCase("physical")) {
                                            redeemRewadsInfo.setItemType(0);
                                            redeemRewadsInfo.setVouvher(true);
                                        } else {
                                            redeemRewadsInfo.setItemType(1);
                                            redeemRewadsInfo.setVouvher(false);
                                        }


                                        // RedeemType maps to redeem-way codes: Spin and Win Reward
                                        // gives 1, Daily Free 2 and Rewards from Top Up 4;
                                        // missing, empty or unknown values give 0. Matching
                                        // ignores case, and no value maps to 3.
                                        String redeem_type = getJsonString(jsonObject, "RedeemType");
                                        if (TextUtils.isEmpty(redeem_type)) {
                                            redeemRewadsInfo.setRedeemWay(0);
                                        } else if (redeem_type.equalsIgnoreCase("Spin and Win Reward")) {
                                            redeemRewadsInfo.setRedeemWay(1);
                                        } else if (redeem_type.equalsIgnoreCase("Daily Free")) {
                                            redeemRewadsInfo.setRedeemWay(2);
                                        } else if (redeem_type.equalsIgnoreCase("Rewards from Top Up")) {
                                            redeemRewadsInfo.setRedeemWay(4);
                                        } else {
                                            redeemRewadsInfo.setRedeemWay(0);
                                        }

                                        // IsNew, RouteTo and IsTransferrable are required; if any
                                        // is missing in one entry, the whole page fails through
                                        // onError.
                                        redeemRewadsInfo.setNew(jsonObject.getBoolean("IsNew"));
                                        redeemRewadsInfo.setRouteTo(jsonObject.getString("RouteTo"));
                                        redeemRewadsInfo.setTransferrable(jsonObject.getBoolean("IsTransferrable"));
                                        rewadsBankList.add(redeemRewadsInfo);
                                    }
                                    callback.onSuccess(rewadsBankList, getUserObject());
                                } else
                                    callback.onSuccess(null, getUserObject());
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }

                    // When getCakkbackHandle() returns a handle, its parseError may replace the
                    // exception before it is reported; otherwise the original exception is used.
                    // The page's user object goes along with the error.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception released = e;
                        if (getCakkbackHandle() != null) {
                            released = getCakkbackHandle().parseError(call, code, e);
                        }
                        callback.onError(getCodeString(), released.getLocalizedMessage(), getUserObject());
                    }
                });

        return true;
    }

    // Get Reward Bank History
    public boolean requestBankHistory(int LastIndexID, NormalCallbackEx callback, Context tag) {
        Map<String, Object> map = defaultMap();
        map.put("LastIndexID", LastIndexID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Rewards/GetRewardBankHistories");
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(null, tag, LastIndexID) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                JSONArray dataList = data.getJSONArray("DataList");
                                if (dataList.length() > 0) {
                                    List<AdpRewardsBankHistory.RedeemHistoryInfo> rewadsBankList = new ArrayList<>();
                                    for (int i = 0; i < dataList.length(); i++) {
                                        JSONObject jsonObject = dataList.getJSONObject(i);
                                        AdpRewardsBankHistory.RedeemHistoryInfo historyInfo = new AdpRewardsBankHistory.RedeemHistoryInfo();
                                        historyInfo.setItemId(jsonObject.getInt("RewardBankID"));
                                        historyInfo.setName(jsonObject.getString("ProductName"));

                                        // A missing or empty Date, and the same for ExpiryDate
                                        // below, falls back to the current time, so such entries
                                        // show as now instead of failing the page.
                                        String date = getJsonString(jsonObject, "Date");
                                        if (TextUtils.isEmpty(date)) {
                                            historyInfo.setTranDateTime(DateTime.now());
                                        } else {
                                            historyInfo.setTranDateTime(DateTime.parseDateFromServerToLong(date));
                                        }

                                        date = getJsonString(jsonObject, "ExpiryDate");
                                        if (TextUtils.isEmpty(date)) {
                                            historyInfo.setExpiryDate(DateTime.now());
                                        } else {
                                            historyInfo.setExpiryDate(DateTime.parseDateFromServerToLong(date));
                                        }

                                        historyInfo.setId(jsonObject.getString("TransactionID"));

                                        // Status is checked in order. Empty gives 0, Used 1 and
                                        // redeemed 3, both ignoring case. Then case-sensitive
                                        // substring tests give 4 for Voucher sent to and 5 for
                                        // Voucher received, and both keep the full text as the
                                        // status message. Anything else is 0.
                                        String status = getJsonString(jsonObject, "Status");
                                        if (TextUtils.isEmpty(status)) {
                                            historyInfo.setRedeemWay(0);
                                        } else if (status.equalsIgnoreCase("Used")) {
                                            historyInfo.setRedeemWay(1);
                                        } else if (status.equalsIgnoreCase("redeemed")) {
                                            historyInfo.setRedeemWay(3);
                                        } else if (status.contains("Voucher sent to")) {
                                            historyInfo.setRedeemWay(4);
                                            historyInfo.setStatusMessage(status);
                                        } else if (status.contains("Voucher received")) {
                                            historyInfo.setRedeemWay(5);
                                            historyInfo.setStatusMessage(status);
                                        } else {
                                            historyInfo.setRedeemWay(0);
                                        }

                                        rewadsBankList.add(historyInfo);
                                    }
                                    callback.onSuccess(rewadsBankList, getUserObject());
                                } else
                                    callback.onSuccess(null, getUserObject());
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                                e.printStackTrace();
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception released = e;
                        if (getCakkbackHandle() != null) {
                            released = getCakkbackHandle().parseError(call, code, e);
                        }
                        callback.onError(getCodeString(), released.getLocalizedMessage(), getUserObject());
                    }
                });
        return true;
    }


    // Get Reward Bank Detail
    public boolean requestRewardBankDetail(int rewardBankId, NormalCallback callback, Context tag) {
        Map<String, Object> map = defaultMap();
        map.put("RewardBankID", rewardBankId);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Rewards/GetRewardBankDetail");
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                AdpRewardsBank.RedeemRewadsInfo info = new AdpRewardsBank.RedeemRewadsInfo();

                                info.setName(data.getString("ProductName"));
                                info.setIcon(getJsonString(data, "ProductImageURL"));
                                info.setLeftDay(data.getInt("ExpiryDays"));

                                info.setId(data.getString("TransactionID"));

                                String expiry = getJsonString(data, "ExpiryDate");
                                if (TextUtils.isEmpty(expiry)) {
                                    info.setExpiryDate(DateTime.now());
                                } else {
                                    info.setExpiryDate(DateTime.parseDateFromServerToLong(expiry));
                                }

                                info.setSerialNo(data.getString("SerialNumber"));

                                expiry = getJsonString(data, "IssueDate");

                                if (TextUtils.isEmpty(expiry)) {
                                    info.setIssueDate(DateTime.now());
                                } else {
                                    info.setIssueDate(DateTime.parseDateFromServerToLong(expiry));
                                }

                                info.setItemDetail(getJsonString(data, "Remark"));
                                // ProductValue is read as an int and stored as its text, so 15
                                // becomes "15"; a fractional value would fail getInt.
                                info.setPrice(String.valueOf(data.getInt("ProductValue")));

                                if (getCallBack() != null) {
                                    getCallBack().onSuccess(info);
                                }
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }
                });
        return true;
    }

    // Activate Credit Wallet
    public boolean requestActivateVirtual(int RewardBankID, NormalCallback callback, Context tag) {
        Map<String, Object> map = defaultMap();
        map.put("RewardBankID", RewardBankID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Rewards/ActivateCreditWallet");
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            if (getCallBack() != null) {
                                getCallBack().onSuccess(null);
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }
                });
        return true;
    }

    // Activate MVNO VAS
    public boolean requestActivateMVNOVAS(int RewardBankID, NormalCallback callback, Context tag) {
        Map<String, Object> map = defaultMap();
        map.put("RewardBankID", RewardBankID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Rewards/ActivateMVNOVAS");
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            if (getCallBack() != null) {
                                getCallBack().onSuccess(null);
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }
                });
        return true;
    }

    // Activate Physical Product
    public boolean requestActivatePhysical(int RewardBankID, NormalCallback callback, Context tag) {
        Map<String, Object> map = defaultMap();
        map.put("RewardBankID", RewardBankID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Rewards/ActivatePhysicalProduct");

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            if (getCallBack() != null) {
                                getCallBack().onSuccess(null);
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }
                });
        return true;
    }


    // Activate Spin
    public boolean requestActivateSpin(int RewardBankID, NormalCallback callback, Context tag) {
        Map<String, Object> map = defaultMap();
        map.put("RewardBankID", RewardBankID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Rewards/ActivateSpin");

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                int SpinBalance = data.getInt("SpinBalance");
                                if (getCallBack() != null) {
                                    getCallBack().onSuccess(SpinBalance);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }
                });
        return true;
    }

    // Activate Bee Coin
    public boolean requestActivateBeeCoin(int RewardBankID, NormalCallback callback, Context tag) {
        Map<String, Object> map = defaultMap();
        map.put("RewardBankID", RewardBankID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Rewards/ActivateBeeCoin");

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback) {
                    @Override
                    public Object successReturnObject(JSONObject data) throws Exception {
                        int RewardBalance = data.getInt("RewardBalance");
                        User user = AppRepository.getUser();
                        if (user != null) {
                            user.setRewards(RewardBalance);
                            AppRepository.setUser(user);
                        }
                        return super.successReturnObject(data);
                    }
                });
        return true;
    }



    // Reward Redeem for Redeem Code
    public boolean requestRewardPromotion(String rewardCode, NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Rewards/RedeemPromotionReward");
        Map<String, Object> map = defaultMap();
        map.put("RewardCode", rewardCode);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, PromotionCodeRet.class, tag));

        return true;
    }


    // Spin and win
    public boolean requestJackpot(NormalCallback callback) {
        String url = getInstance().URL("api/Rewards/SpinAndWin");
        JSONObject jsonObject = defaultJsonObject();
        OkGo.<JSONObject>post(url).
                upJson(jsonObject).
                execute(new gsonCallback(callback, WinRetInfo.class));

        return true;
    }


    // Rewards Category List
    public boolean requestRewardsCategoryList(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Rewards/GetCategoryList");
        JSONObject jsonObject = defaultJsonObject();

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        NormalCallback callBack = getCallBack();
                        if (code == 0) {
                            try {
                                JSONArray dataList = data.getJSONArray("DataList");
                                if (dataList.length() > 0) {
                                    List<RewardCategoryInfo> list = new ArrayList<>();
                                    for (int i = 0; i < dataList.length(); i++) {
                                        JSONObject jsonObject = dataList.getJSONObject(i);
                                        RewardCategoryInfo rewardCategoryInfo = new RewardCategoryInfo();
                                        rewardCategoryInfo.setId(jsonObject.getInt("CategoryID"));
                                        rewardCategoryInfo.setName(jsonObject.getString("CategoryName"));
                                        list.add(rewardCategoryInfo);
                                    }
                                    if (callBack != null) {
                                        callBack.onSuccess(list);
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onSuccess(null);
                                    }
                                }
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }
                });
        return true;
    }


    // Rewards List By Category
    public boolean requestRewardsListByCategory(int CategoryID, int LastIndexID, NormalCallback callback, Context tag) {
        Map<String, Object> map = defaultMap();
        map.put("LastIndexID", LastIndexID);
        map.put("CategoryID", CategoryID);
        map.put("MinBeeCoinsRequired", 0);
        map.put("MaxBeeCoinsRequired", 0);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Rewards/GetRewardListByCategory");

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag, CategoryID) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        NormalCallback callBack = getCallBack();
                        if (code == 0) {
                            try {
                                // The cast unboxes the Integer passed as CategoryID; it is read
                                // once, so every item in the page gets the same category.
                                int cataId = (int) getUserObject();
                                JSONArray dataList = data.getJSONArray("DataList");
                                if (dataList.length() > 0) {
                                    List<RewardsAdInfo> list = new ArrayList<>();
                                    for (int i = 0; i < dataList.length(); i++) {
                                        JSONObject jsonObject = dataList.getJSONObject(i);

                                        RewardsAdInfo rewardsAdInfo = new RewardsAdInfo();
                                        rewardsAdInfo.setItemId(jsonObject.getInt("RewardID"));
                                        rewardsAdInfo.setName(jsonObject.getString("ProductName"));
                                        rewardsAdInfo.setIconUrl(getJsonString(jsonObject, "ProductImageURL"));
                                        rewardsAdInfo.setPrice(jsonObject.getInt("BeeCoinsRequired"));
                                        // The final price starts equal to the coin price, and
                                        // nothing in this method changes it.
                                        rewardsAdInfo.setFinalPrice(rewardsAdInfo.getPrice());
                                        String stateStr = getJsonString(jsonObject, "Status");
                                        rewardsAdInfo.setState(stateStr);
                                        // Only a Status of available, in any case, counts as
                                        // redeemable (1); anything else, including a missing
                                        // status, is 0. The raw text is kept as well.
                                        if (TextUtils.isEmpty(stateStr)) {
                                            rewardsAdInfo.setRedeemedState(0);
                                        } else if (stateStr.equalsIgnoreCase("available")) {
                                            rewardsAdInfo.setRedeemedState(1);
                                        } else {
                                            rewardsAdInfo.setRedeemedState(0);
                                        }


                                        rewardsAdInfo.setDetail(jsonObject.getString("ProductDescription"));
                                        rewardsAdInfo.setLimit(jsonObject.getInt("RedemptionLimit"));
                                        rewardsAdInfo.setiDataType(0);
                                        String dateExpire = getJsonString(jsonObject, "ExpiryDate");
                                        if (TextUtils.isEmpty(dateExpire)) {
                                            rewardsAdInfo.setDateTime(DateTime.now());
                                        } else {
                                            rewardsAdInfo.setDateTime(DateTime.parseDateFromServerToLong(dateExpire));
                                        }


                                        rewardsAdInfo.setExclusive(jsonObject.getBoolean("IsExclusive"));

                                        // ItemType maps physical to 1, mvno to 2, non mvno to 3
                                        // and anything else to 0, ignoring case. The field is
                                        // required, so if it is missing the page fails.
                                        String itemType = jsonObject.getString("ItemType");
                                        if (itemType.equalsIgnoreCase("physical")) {
                                            rewardsAdInfo.setItemType(1);
                                        } else if (itemType.equalsIgnoreCase("mvno")) {
                                            rewardsAdInfo.setItemType(2);
                                        } else if (itemType.equalsIgnoreCase("non mvno")) {
                                            rewardsAdInfo.setItemType(3);
                                        } else {
                                            rewardsAdInfo.setItemType(0);
                                        }

                                        rewardsAdInfo.setRouteTo(jsonObject.getString("RouteTo"));
                                        rewardsAdInfo.setCataId(cataId);
                                        list.add(rewardsAdInfo);
                                    }
                                    if (callBack != null) {
                                        callBack.onSuccess(list);
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onSuccess(null);
                                    }
                                }
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }
                });
        return true;
    }


    // Check Spin and Win Status
    public boolean requestCheckSpinAndWinStatus(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Rewards/CheckSpinAndWinStatus");
        JSONObject jsonObject = defaultJsonObject();

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                boolean isAvailable = data.getBoolean("IsAvailable");
                                String Remark = data.getString("Remark");
                                if (isAvailable) {
                                    if (getCallBack() != null) {
                                        getCallBack().onSuccess(null);
                                    }
                                } else
                                    onError(call, response, new Exception(Remark));
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }
                });
        return true;
    }


    // Get Spin Balance
    public boolean requestSpinBalance(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Service/GetSpinBalance");
        JSONObject jsonObject = defaultJsonObject();
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                int spinBalance = data.getInt("Spins");
                                if (getCallBack() != null) {
                                    getCallBack().onSuccess(spinBalance);
                                }
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }
                });
        return true;
    }


    // Get Earn Spin List
    public boolean requestEarnSpinList(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Rewards/GetEarnSpinList");
        JSONObject jsonObject = defaultJsonObject();

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, JackpotGetSpinsDialog.EarnSpin.class, tag));
        return true;
    }


    // Get Conversion Spin List
    public boolean requestConversionSpinList(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Rewards/GetConversionSpinList");
        JSONObject jsonObject = defaultJsonObject();

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, JackpotGetSpinsDialog.ConversionSpin.class, tag));
        return true;
    }


    // Get Spin and Win Reward List
    public boolean requestPrizesList(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Rewards/GetSpinRewardList");
        JSONObject jsonObject = defaultJsonObject();

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, JackpotPrizesDialog.PrizesInfo.class, tag));
        return true;
    }


    // Spin Conversion With Bee Coins
    public boolean requestSpinConversionWithBeeCoins(int SpinID, NormalCallback callback, Context tag) {
        Map<String, Object> map = defaultMap();
        map.put("SpinID", SpinID);
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/Rewards/SpinConversionWithBeeCoins");
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, JackpotTopupActivity.ConverRet.class, tag));
        return true;
    }

    /**
     * Returns null when the object or key is null, or when the key is absent or holds JSON null.
     * The isNull test keeps org.json from turning a JSON null into the text null. Other values are
     * coerced to text, so a number 5 becomes "5".
     */
    static public String getJsonString(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return null;
        }

        try {
            return jsonObject.getString(key);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return null;
        }
    }


    // Get Spin and Win Winners
    public boolean requestapiWinners(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Rewards/GetSpinAndWinWinners");
        JSONObject jsonObject = defaultJsonObject();
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, Winners.class, tag));
        return true;
    }




    public boolean requestKeeperCheck(Object tag, NormalCallback callback, Context tag2) {
        return true;
    }

    public boolean requestPromoRedeem(Object tag, NormalCallback callback, Context tag2) {
        return true;
    }

    /**
     * Submits a referral code under the ReferralCode key with no result class; redeemReferal uses
     * the ReferalCode key on another endpoint.
     */
    public boolean requestReferFriends(String refer, NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Authentication/UpdateReferalCode");
        Map<String, Object> map = defaultMap();
        map.put("ReferralCode", refer);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, null, tag));
        return true;
    }

    //返回referal码
    public boolean getReferalCode(NormalCallback callback) {
        String url = getInstance().URL("api/VivoBeeMVNO/GetReferalCode");
        JSONObject jsonObject = new JSONObject(defaultMap());
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            callback.onSuccess(data);
                        } else
                            onError(call, response, new Exception(message));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }


    //确认是不是referal码
    public boolean redeemReferal(String referal, NormalCallback callback) {

        String url = getInstance().URL("api/Authentication/RedeemInvitationCode");
        Map<String, Object> map = defaultMap();
        map.put("ReferalCode", referal);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            callback.onSuccess(data);
                        } else
                            onError(call, response, new Exception(message));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }


    //拿到refer文字结述
    public boolean getReferalCodeStrings(NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/GetInviteFriendBannerSetting");
        Map<String, Object> map = defaultMap();

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            callback.onSuccess(data);
                        } else
                            onError(call, response, new Exception(message));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }


    //拿到推荐了多少个人
    public boolean getRefralCount(NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/GetCountForReferralCode");
        Map<String, Object> map = defaultMap();

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            callback.onSuccess(data);
                        } else
                            onError(call, response, new Exception(message));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }

    //设置版本号
    public boolean setUpdateApk(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Service/UpdateAPPVersion");
        Map<String, Object> map = defaultMap();
        map.put("AppName", "VB");
        map.put("VersionCode", "101");
        map.put("VersionName", "1.00.101");
        map.put("Description", "Further enhance APP IDD call quality, IDD call mapping, and other bug fixes");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });
        return true;
    }

    //拿到版本号
    public boolean requestUpdateApk(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Service/GetAPPVersion");
        Map<String, Object> map = defaultMap();
        map.put("AppName", "VB");

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallbackEx(callback, UpdateApkInfo.class));
        return true;
    }

    // 更新用户语言
    public boolean requestUpdateLanguage(String lang, NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/UpdateLanguage");
        Map<String, Object> map = defaultMap();
        map.put("Language", lang);

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallbackEx(callback, null));
        return true;
    }


    // SIM Plan List
    public boolean requestSimPlanList(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/VivoBeeMVNO/GetSIMPlans");
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = defaultJsonObject();
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, SimPlanInfo.class, tag));

        return true;
    }


    /**
     * Posts to the spin reward list endpoint and decodes PrizesInfo, the same as
     * requestPrizesList; requestAddOneList below does the same.
     */
    public boolean requestStoreList(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Rewards/GetSpinRewardList");
        JSONObject jsonObject = defaultJsonObject();

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, JackpotPrizesDialog.PrizesInfo.class, tag));
        return true;
    }

    public boolean requestAddOneList(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/Rewards/GetSpinRewardList");
        JSONObject jsonObject = defaultJsonObject();

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, JackpotPrizesDialog.PrizesInfo.class, tag));
        return true;
    }

    //VAS Plans
    public boolean requestVasPlans(int VASTypeID, int LastSequenceID, NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/VivoBeeMVNO/GetVBVASPlans");
        Map<String, Object> map = defaultMap();
        map.put("VASTypeID", VASTypeID);
        map.put("LastSequenceID", LastSequenceID);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, AddOnsDetailInfo.class, tag));

        return true;
    }

    //Get Past Invoices List
    public boolean requestPastInvoicesList(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/VivoBeeMVNO/GetInvoiceAvailableMonths");
        JSONObject jsonObject = defaultJsonObject();
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, PastInvoicesInfo.class, tag));
        return true;
    }

    //Get Invoice
    public boolean requestGenerateInvoicet(int Year, int Month, NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/VivoBeeMVNO/GenerateInvoice");
        Map<String, Object> map = defaultMap();
        map.put("Month", Month);
        map.put("Year", Year);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                String invoiceLink = data.getString("InvoiceLink");
                                if (getCallBack() != null) {
                                    getCallBack().onSuccess(invoiceLink);
                                }
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }
                });
        return true;
    }

    //Configure Auto Renewal
    public boolean requestRenew(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/VivoBeeMVNO/ConfigureAutoRenewal");
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, RenewInfo.class, tag));
        return true;
    }

    //Get Auto Renewal Status
    public boolean requestRenewStatus(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/VivoBeeMVNO/GetAutoRenewalStatus");
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, RenewInfo.class, tag));
        return true;
    }


    //我订阅了什么套餐列表
    public boolean requestSubscrubedUsagesList(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/VivoBeeMVNO/GetSubscribedUsages");
        JSONObject jsonObject = defaultJsonObject();
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new dataListCallback(callback, SubscribedUsages.class, tag));

        return true;
    }

    /**
     * Fetches marketing content by ID and reports its Content string; if Content is missing,
     * onError is called instead.
     */
    public boolean requestGetMVNOMarketingContent(int id, NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/VivoBeeMVNO/GetMVNOMarketingContent");
        Map<String, Object> map = defaultMap();
        map.put("ID", id);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallbackEx(callback, tag) {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        if (code == 0) {
                            try {
                                String Content = data.getString("Content");
                                if (getCallBack() != null) {
                                    getCallBack().onSuccess(Content);
                                }
                            } catch (Exception e) {
                                onError(call, response, new Exception(e));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }
                });
        return true;
    }

    //获取VAS类型
    public boolean requestVasTypes(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/VivoBeeMVNO/GetVBVASTypes");
        Map<String, Object> map = defaultMap();
        OkGo.<JSONObject>post(url)
                .upJson(new JSONObject(map))
                .execute(new dataListCallback(callback, VasTypes.class, tag));
        return true;
    }

    //确认VAS是不是可以订阅
    public boolean requestVerifyVASPlan(int ADDOnPlanID, NormalCallback callback) {
        String url = getInstance().URL("api/VivoBeeMVNO/VerifyVBVASPlan");
        Map<String, Object> map = defaultMap();
        map.put("ADDOnPlanID", ADDOnPlanID);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, VerifyVasPlanInfo.class));

        return true;
    }


    //确认套餐内的VAS是不是可以订阅
    public boolean requestVerifyComboVASPlan(int ComboID, NormalCallback callback) {
        String url = getInstance().URL("api/VivoBeeMVNO/VerifyBeeComboPlan");
        Map<String, Object> map = defaultMap();
        map.put("BeeComboID", ComboID);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, VeifyComboVasPlanInfo.class));

        return true;
    }

    //使用VaS
    public boolean sumbitVasAndPlan(int ADDOnPlanID, int rewardBankID, NormalCallback callback) {
        String url = getInstance().URL("api/VivoBeeMVNO/BuyVBVASPlan");
        Map<String, Object> map = defaultMap();
        map.put("ADDOnPlanID", ADDOnPlanID);
        if (rewardBankID != -1) {
            map.put("RewardBankID", rewardBankID);
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, OnsAndPlanSummaryInfo.class));
        return true;
    }


    //使用套餐
    public boolean sumbitComboPlan(int ComboID, int rewardBankID, NormalCallback callback) {
        String url = getInstance().URL("api/VivoBeeMVNO/BuyComboPlan");
        Map<String, Object> map = defaultMap();
        map.put("BeeComboID", ComboID);
        if (rewardBankID != -1) {
            map.put("RewardBankID", rewardBankID);
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, OnsAndPlanSummaryInfo.class));
        return true;
    }

    //使用套餐
    public boolean sumbitPlan(int ComboID, int rewardBankID, NormalCallback callback) {
        String url = getInstance().URL("api/VivoBeeMVNO/VBBuySIMPlan");
        Map<String, Object> map = defaultMap();
        map.put("PlanID", ComboID);
        if (rewardBankID != -1) {
            map.put("RewardBankID", rewardBankID);
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, OnsAndPlanSummaryInfo.class));
        return true;
    }

    /**
     * Loads member information into MemberAcountInfo.
     */
    public boolean requestMemberInfo(NormalCallback callback, Context tag) {
        String url = getInstance().URL("api/VivoBeeMVNO/GetMVNOMemberinfo");
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(callback, MemberAcountInfo.class, tag));

        return true;
    }

    /**
     * The body holds a TokenIds list containing the single current token, built without
     * defaultMap; with no stored user the list contains null.
     */
    public boolean SpinAndWinTest(NormalCallback callback) {
        String url = getInstance().URL("api/Rewards/SpinAndWinTest");
        Map<String, Object> map = new HashMap<>();

        List<String> tockenList = new ArrayList<>();
        tockenList.add(userToken());
        map.put("TokenIds", tockenList);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
        return true;
    }

    /**
     * Passes a copy of the combo title response for code 0; other codes get no callback from this
     * onSuccess.
     */
    public boolean requestComboTitle(NormalCallback callback) {
        String url = getInstance().URL("api/VivoBeeMVNO/GetBeeComboTitle");
        Map<String, Object> map = defaultMap();

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        Log.i("Network", "onSuccess: combo title " + data.toString());
                        if (code == 0)
                            try {
                                JSONObject jsonObject1 = new JSONObject(data.toString());
                                callback.onSuccess(jsonObject1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onError(call, response, new Exception(e));
                            }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });


        return true;
    }


    /**
     * Decodes each DataList entry into ComboModel with Gson and reports the list for code 0; an
     * empty DataList gives an empty list. Other codes get no callback from this onSuccess.
     */
    public boolean requestComboInfo(NormalCallback callback) {
        String url = getInstance().URL("api/VivoBeeMVNO/GetComboList");
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        Log.i("Network", "onSuccess: combo data " + data.toString());
                        List<ComboModel> lists = null;
                        if (code == 0)
                            try {
                                JSONObject jsonObject1 = new JSONObject(data.toString());
                                JSONArray jsonArray = jsonObject1.getJSONArray("DataList");
                                Log.i("Network", "onSuccess: " + jsonArray);
                                lists = new ArrayList<>();
                                ComboModel comboModel = new ComboModel();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                    ComboModel comboModele = new Gson().fromJson(jsonObject2.toString(), ComboModel.class);
                                    lists.add(comboModele);
                                }
                                Log.i("Network", "onSuccess: " + lists.size());
                                callback.onSuccess(lists);


                            } catch (Exception e) {
                                e.printStackTrace();
                                onError(call, response, new Exception(e));
                            }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });


        return true;
    }

    /**
     * Sent without waiting for a result after sign-up confirmation. Its callback does nothing, so
     * neither the result nor any error reaches the app.
     */
    public boolean requestGetMVNORewards() {
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = new JSONObject(map);
        String url = getInstance().URL("api/VivoBeeMVNO/GetMVNORewards");

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new gsonCallback(new NormalCallback() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                }, null));

        return true;
    }

    /**
     * Fetches addresses from a URL supplied by the caller, using the library's JsonCallback named
     * by its full package. After an HTTP 2xx the JSON is passed on without a code check.
     */
    public boolean getAddressList(String url, NormalCallback callback) {
        OkGo.<JSONObject>get(url).execute(new pp.library.Networks.JsonCallback() {
            @Override
            public void onSuccess(JSONObject data, Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());

                        callback.onSuccess(jsonObject);

                    } catch (Exception e) {
                        onError(call, response, new Exception(e));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callback.onError(getCodeString(), e.getLocalizedMessage());
            }
        });

        return true;
    }

    /**
     * Saves the address. Success passes the server message text. A non-zero code goes straight to
     * the caller's onError with the numeric code as text, without going through this handler's
     * onError.
     */
    public boolean updateAddressDetails(String address, NormalCallback callback) {
        String url = getInstance().URL("api/Authentication/UpdateAddressDetails");
        Map<String, Object> map = defaultMap();
        map.put("Address", address);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        Log.i("Network", "onSuccess: combo data " + data.toString());
                        if (code == 0) {
                            callback.onSuccess(message);
                        } else
                            callback.onError(code + "", message);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });


        return true;
    }

    /**
     * Reports the IsAddressUpdated boolean; if the field is missing, onError is called.
     */
    public boolean checkAddressUdpatedOrNot(NormalCallback callback) {
        String url = getInstance().URL("api/VivoBeeMVNO/CheckAddressUpdate");
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        Log.i("Network", "onSuccess: combo data " + data.toString());
                        if (code == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(data.toString());
                                boolean isAddressUpdated = jsonObject.getBoolean("IsAddressUpdated");
                                callback.onSuccess(isAddressUpdated);

                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                                onError(call, response, new Exception(ignored));
                            }
                        } else
                            onError(call, response, new Exception(message));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });


        return true;
    }

    //获取宿舍地址
    public boolean getDromAddress(NormalCallback callback) {
        String url = getInstance().URL("api/MVNO/GetVivoBeeDormAddresses");
        Map<String, Object> map = defaultMap();
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSONObject>post(url)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data, Call call, Response response) {
                        try {
                            if (!data.isNull("DataList")) {
                                List<DormAddressModel> mList = new ArrayList<>();
                                JSONArray jsonArray = data.getJSONArray("DataList");
                                int length = jsonArray.length();
                                for (int i = 0; i < length; i++) {
                                    String dormString = jsonArray.getString(i);
                                    DormAddressModel dormAddressModel = new Gson().fromJson(dormString, DormAddressModel.class);
                                    mList.add(dormAddressModel);
                                }
                                callback.onSuccess(mList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(call, response, new Exception(e));
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(getCodeString(), e.getLocalizedMessage());
                    }
                });
        return true;
    }

    // Stores credit and reward balances returned with a response on the current user
    class gsonCallbackEx extends gsonCallback {

        public gsonCallbackEx(NormalCallback callback, Class cls) {
            super(callback, cls);
        }

        @Override
        public Object successReturnObject(JSONObject data) throws Exception {
            User user = null;
            if (data.has("CreditBalance")) {
                user = AppRepository.getUser();
                user.setCredits(data.getDouble("CreditBalance"));
            }
            if (data.has("RewardBalance")) {
                user = AppRepository.getUser();
                user.setRewards(data.getInt("RewardBalance"));
            }
            if (user != null) {
                AppRepository.setUser(user);
            }
            return super.successReturnObject(data);
        }
    }
}
