// Stand-in for the app's backend services (not part of the app): accounts, OTP, balances, credit
// transfer, top-ups and payment pages, saved cards, shops and credit sellers nearby.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.BASE;
import static backend.BackendServer.err;
import static backend.BackendServer.list;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.round2;
import static backend.BackendServer.str;
import static backend.BackendServer.with;

final class AccountApi {
    private final BackendServer s;

    AccountApi(BackendServer s) {
        this.s = s;
    }

    JsonObject handle(String path, BackendServer.Req r) {
        Account a = r.acc;
        String no = r.s("MobileNo");
        switch (path) {
            // ---- authentication ----
            case "api/Authentication/Login":
                if (s.account(no) == null) return err(1007, "This mobile number is not registered");
                s.newOtp(no, "login");
                return otpSent(no);
            case "api/Authentication/ConfirmLogin": {
                Account acc = s.account(no);
                if (acc == null || !otpOk(no, r.s("OTPCode"), "login")) return err(1003, "Invalid OTP code");
                s.login(acc);
                return s.user(acc);
            }
            case "api/Authentication/Register":
                if (no == null || s.account(no) != null) return err(1006, "This mobile number is already registered");
                s.newOtp(no, "register");
                return otpSent(no);
            case "api/Authentication/ConfirmRegister": {
                if (s.account(no) != null) return err(1006, "This mobile number is already registered");
                if (!otpOk(no, r.s("OTPCode"), "register")) return err(1003, "Invalid OTP code");
                Account acc = newAccount(no, r.s("Name"));
                if (r.s("Country") != null) acc.country = r.s("Country");
                if (r.s("Language") != null) acc.language = r.s("Language");
                s.login(acc);
                return s.user(acc);
            }
            case "api/Authentication/UpdateMobileNo":
                if (no == null || s.account(no) != null) return err(1004, "This mobile number is already in use");
                s.newOtp(no, a.mobileNo);
                return otpSent(no);
            case "api/Authentication/ConfirmUpdateMobileNo":
                if (!otpOk(no, r.s("OTPCode"), a.mobileNo)) return err(1003, "Invalid OTP code");
                s.accounts.remove(a.mobileNo);
                s.tokens.remove(a.token);
                a.token = null;
                a.mobileNo = no;
                a.sipAccount = no.replace("+", "");
                s.accounts.put(no, a);
                return ok();
            case "api/Authentication/ViewProfile":
                return profile(a);
            case "api/Authentication/UpdateProfile":
                if (r.s("Name") != null) a.name = r.s("Name");
                if (r.s("Gender") != null) a.gender = r.s("Gender");
                if (BackendServer.parse(r.s("DOB")) != -1) a.dob = r.s("DOB");
                if (r.s("Nationality") != null) a.nationality = r.s("Nationality");
                if (r.s("Address") != null) a.address = r.s("Address");
                if (r.s("Email") != null) a.email = r.s("Email");
                return profile(a);
            case "api/Authentication/UploadProfilePicture":
                a.pictureBytes = Base64.getMimeDecoder().decode(r.s("ProfilePicture"));
                a.profilePicture = BASE + "img/profile/" + a.customerId + ".jpg?v=" + (++s.seq);
                return ok();
            case "api/Authentication/UpdateLanguage":
                a.language = r.s("Language");
                return ok();
            case "api/Authentication/UpdateAddressDetails": {
                a.address = r.s("Address");
                a.addressUpdated = true;
                JsonObject o = ok();
                o.addProperty("ControlMessage", "Your address has been updated");
                return o;
            }
            case "api/Authentication/UpdateReferalCode":
                return referral(a, r.s("ReferralCode"), 0);
            case "api/Authentication/RedeemInvitationCode":
                return referral(a, r.s("ReferalCode"), (int) num(s.data, "InvitationReward", 0));
            case "api/Authentication/GetInviteFriendBannerSetting":
                return with(ok(), s.data.getAsJsonObject("InviteBanner"));
            case "api/Authentication/GetCountForReferralCode":
                return value("Count", a.referralCount);
            case "api/VivoBeeMVNO/GetReferalCode": {
                JsonObject o = ok();
                o.addProperty("ReferalCode", a.referralCode);
                return o;
            }
            // ---- balances ----
            case "api/Service/GetCreditBalance":
                return value("Credits", a.credit);
            case "api/Service/GetRewardBalance":
                return value("Rewards", a.coins);
            case "api/Service/GetRewardPoints":
                return value("RewardPoints", a.coins);
            case "api/Service/GetSpinBalance":
                return value("Spins", a.spins);
            case "api/Service/ValidateCustomer":
                return s.account(no) == null ? err(1011, "This mobile number is not registered") : ok();
            case "api/Service/GetAPPVersion": {
                JsonObject o = with(ok(), s.data.getAsJsonObject("AppVersion"));
                o.addProperty("VersionCode", s.appVersionCode);
                return o;
            }
            case "api/Service/UpdateAPPVersion":
                if (r.s("VersionCode") != null) s.appVersionCode = r.s("VersionCode");
                return ok();
            case "api/Transaction/GetTransactionList": {
                List<JsonObject> items = new ArrayList<>();
                for (Account.Txn t : a.transactions) items.add(t.json());
                return BackendServer.page(items, "IndexID", r.i("LastIndexID", -1), 10);
            }
            case "api/Transaction/GetRewardTransactionList": {
                List<JsonObject> items = new ArrayList<>();
                for (Account.BeeTxn t : a.beeTransactions) items.add(t.json());
                return BackendServer.page(items, "IndexID", r.i("LastIndexID", -1), 10);
            }
            // ---- transfer ----
            case "api/Transfer/VerifyTransferCredits": {
                double credits = round2(r.d("Credits", 0));
                if (a.mobileNo.equals(no)) return err(1005, "You can't transfer credit to your own number");
                if (credits < num(s.data, "MinimumTransfer", 1)) return err(990000, "Below the minimum transfer amount");
                if (s.account(no) == null) return err(1011, "This mobile number is not registered");
                if (credits > a.credit) return err(1002, "Insufficient credit");
                JsonObject o = ok();
                o.addProperty("TransferID", s.id("TF"));
                o.addProperty("TransferTo", no);
                o.addProperty("TransferCredits", credits);
                JsonObject pending = o.deepCopy();
                pending.addProperty("TransferFrom", a.mobileNo);
                s.transfers.put(o.get("TransferID").getAsString(), pending);
                return o;
            }
            case "api/Transfer/TransferCredits": {
                JsonObject t = s.transfers.get(r.s("TransferID"));
                if (t == null || !a.mobileNo.equals(str(t, "TransferFrom", ""))) return err(203, "This transaction was already made");
                double credits = num(t, "TransferCredits", 0);
                Account to = s.account(str(t, "TransferTo", ""));
                if (to == null) return err(1011, "This mobile number is not registered");
                if (credits > a.credit) return err(1002, "Insufficient credit");
                s.transfers.remove(r.s("TransferID"));
                a.credit = round2(a.credit - credits);
                to.credit = round2(to.credit + credits);
                Account.Txn txn = s.addTxn(a, "Credit Transfer", to.mobileNo, -credits);
                s.addTxn(to, "Credit Received", a.mobileNo, credits);
                JsonObject o = ok();
                o.addProperty("TransactionID", txn.transactionId);
                o.addProperty("TransferTo", to.mobileNo);
                o.addProperty("Status", "M00001");
                o.addProperty("CurrencySymbol", a.currencySymbol);
                o.addProperty("TransferAmount", credits);
                o.addProperty("TransferFrom", a.mobileNo);
                o.addProperty("CreditBalance", a.credit);
                return o;
            }
            // ---- top-up ----
            case "api/Topup/TopupByCard": {
                String pin = r.s("TopupPin");
                JsonElement value = pin == null ? null : s.data.getAsJsonObject("Pins").get(pin);
                if (value == null || s.usedPins.contains(pin)) return err(1014, "Invalid PIN");
                s.usedPins.add(pin);
                double amount = value.getAsDouble();
                a.credit = round2(a.credit + amount);
                Account.Txn t = s.addTxn(a, "Top Up", a.mobileNo, amount);
                earnSpins(a, amount);
                JsonObject o = ok();
                o.addProperty("TransasctionID", t.transactionId);
                o.addProperty("TransactionDate", t.date);
                o.addProperty("CurrencySymbol", a.currencySymbol);
                o.addProperty("TransactionAmount", amount);
                o.addProperty("TopupMethod", "Top-Up Card");
                o.addProperty("TopupPin", pin);
                o.addProperty("Status", "M00002");
                o.addProperty("CreditBalance", a.credit);
                o.addProperty("SpinBalance", a.spins);
                return o;
            }
            case "api/Topup/GetPayPalSettings":
                return with(ok(), s.data.getAsJsonObject("PayPalSettings"));
            case "api/Topup/CreatePaymentByCreditCard": {
                if (r.d("Amount", 0) <= 0) return err(101, "Invalid amount");
                BackendServer.Payment p = newPayment("card", a, r.d("Amount", 0));
                JsonObject o = ok();
                o.addProperty("ApprovalUrl", BASE + "pay/card?PaymentID=" + p.id);
                return o;
            }
            case "api/Topup/CreditCardRedirect": {
                BackendServer.Payment p = s.payments.get(r.s("PaymentID"));
                if (p == null || !p.kind.equals("card")) {
                    r.status = 404;
                    return err(101, "Unknown payment");
                }
                Account acc = credit(p);
                JsonObject o = ok();
                o.addProperty("TransasctionID", p.transactionId);
                o.addProperty("TransactionDate", p.date);
                o.addProperty("CurrencySymbol", acc.currencySymbol);
                o.addProperty("TransactionAmount", (int) p.amount);
                o.addProperty("TopupMethod", "Credit Card");
                o.addProperty("TopupPin", 0);
                o.addProperty("Status", "M00002");
                o.addProperty("CreditBalance", String.valueOf(acc.credit));
                o.addProperty("SpinBalance", String.valueOf(acc.spins));
                return o;
            }
            // ---- saved cards and RDP card payments ----
            case "api/RDP/GetRDPTokenization": {
                if (s.account(no) == null) return err(1011, "This mobile number is not registered");
                JsonObject o = ok();
                // the card page is on the provider's host, not the API's: the app closes it on reaching the API's
                o.addProperty("PageURI", BASE.replace("localhost", "127.0.0.1") + "pay/token?MobileNo=" + no.replace("+", "%2B"));
                return o;
            }
            case "api/RDP/GetRDPCardDetails": {
                String mobile = r.query.get("mobileNo");
                if (a == null && mobile == null) return err(1000, "Your session has expired, please log in again");
                Account acc = a != null ? a : s.account("+" + mobile);
                JsonObject o = ok();
                o.add("CardDetails", acc == null ? new JsonArray() : acc.cards.deepCopy());
                return o;
            }
            case "api/RDP/Pay": {
                Account acc = s.account(r.s("CustomerMobileNo"));
                if (acc == null || card(acc, "CardToken", r.s("CardToken")) == null) return err(101, "Unknown card");
                if (r.d("Amount", 0) <= 0) return err(101, "Invalid amount");
                BackendServer.Payment p = newPayment("rdp", acc, r.d("Amount", 0));
                JsonObject o = ok();
                o.addProperty("PageURI", BASE + "pay/rdp?PaymentID=" + p.id);
                return o;
            }
            case "api/RDP/RDPReturnUrl": {
                BackendServer.Payment p = s.payments.get(r.s("PaymentID"));
                if (p == null || !p.kind.equals("rdp")) return err(101, "Unknown payment");
                JsonObject o = p.paid && !p.cancelled ? ok() : err(1, "The payment is not completed");
                if (p.paid && !p.cancelled) credit(p);
                o.addProperty("TransactionId", p.transactionId != null ? p.transactionId : p.id);
                o.addProperty("Status", p.paid && !p.cancelled ? "success" : "unpaid");
                return o;
            }
            case "api/RDP/DeleteCard": {
                JsonObject c = card(a, "MerchantReferenceId", r.s("MerchantReferenceId"));
                if (c == null) return err(101, "Unknown card");
                a.cards.remove(c);
                return ok();
            }
            case "api/RDP/TestRetokenization": {
                Account acc = s.account(no);
                if (acc == null || acc.cards.size() == 0) return err(101, "No saved card");
                JsonObject c = acc.cards.get(acc.cards.size() - 1).getAsJsonObject();
                JsonObject o = ok();
                o.addProperty("OldCardToken", str(c, "CardToken", ""));
                o.addProperty("OldCardTokenExpiresDate", BackendServer.now());
                c.addProperty("CardToken", s.newToken());
                o.addProperty("NewCardToken", str(c, "CardToken", ""));
                o.addProperty("NewCardTokenExpiresDate", BackendServer.inDays(365));
                return o;
            }
            // ---- shops and credit sellers nearby ----
            case "api/Topup/ShopNearbyDistricts":
            case "api/Topup/ShopNearby": {
                double lat = r.d("Latitude", 0), lng = r.d("Longitude", 0), radius = r.d("Radius", 3);
                JsonArray districts = new JsonArray(), all = new JsonArray();
                for (JsonElement e : s.cat("Shops")) {
                    JsonArray shops = new JsonArray();
                    for (JsonElement shop : e.getAsJsonObject().getAsJsonArray("ShopsList")) {
                        JsonObject o = shop.getAsJsonObject().deepCopy();
                        double d = km(lat, lng, num(o, "Latitude", 0), num(o, "Longitude", 0));
                        if (d > radius) continue;
                        o.addProperty("Distance", round2(d * 1000)); // metres, as the app shows it
                        o.addProperty("IsCurrentLocation", r.s("IsCurrentLocation") != null && Boolean.parseBoolean(r.s("IsCurrentLocation")));
                        shops.add(o);
                        all.add(o);
                    }
                    if (shops.size() == 0) continue;
                    JsonObject district = new JsonObject();
                    district.addProperty("LocationName", str(e.getAsJsonObject(), "LocationName", ""));
                    district.add("ShopsList", shops);
                    districts.add(district);
                }
                return list(path.endsWith("Districts") ? districts : all);
            }
            case "api/Topup/PeopleNearby": {
                double lat = r.d("Latitude", 0), lng = r.d("Longitude", 0);
                JsonArray people = new JsonArray();
                for (Account each : s.accounts.values()) {
                    if (!each.seller || each == a) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("StatusMessage", each.sellerMessage);
                    o.addProperty("Name", each.name);
                    o.addProperty("Distance", round2(km(lat, lng, each.sellerLatitude, each.sellerLongitude)));
                    o.addProperty("Latitude", each.sellerLatitude);
                    o.addProperty("Longitude", each.sellerLongitude);
                    people.add(o);
                }
                return list(people);
            }
            case "api/Topup/ActivateSellCredit":
                a.seller = true;
                a.sellerLatitude = r.d("Latitude", 0);
                a.sellerLongitude = r.d("Longitude", 0);
                a.sellerMessage = r.s("StatusMessage") == null ? "" : r.s("StatusMessage");
                return ok();
            case "api/Topup/DeactivateSellCredit":
                a.seller = false;
                return ok();
            case "api/Topup/CheckUserState":
                return value("IsSeller", a.seller);
            default:
                return null;
        }
    }

    /** Creates an account from a seed entry of the data file. */
    void seed(JsonObject o) {
        Account a = newAccount(str(o, "MobileNo", ""), str(o, "Name", ""));
        a.email = str(o, "Email", "");
        a.gender = str(o, "Gender", "");
        a.dob = str(o, "DOB", "");
        a.nationality = str(o, "Nationality", "");
        a.address = str(o, "Address", "");
        a.addressUpdated = o.get("AddressUpdated").getAsBoolean();
        a.sipPassword = str(o, "SIPPassword", a.sipPassword);
        a.referralCode = str(o, "ReferralCode", a.referralCode);
        a.credit = num(o, "Credit", 0);
        a.coins = (int) num(o, "Coins", 0);
        a.spins = (int) num(o, "Spins", 0);
        a.signUpRewardGiven = true;
        a.memberSince = BackendServer.inDays(num(o, "MemberSinceDays", 0));
        for (JsonElement t : o.getAsJsonArray("Transactions")) {
            JsonObject tx = t.getAsJsonObject();
            s.addTxn(a, str(tx, "TransactionType", ""), str(tx, "MobileNo", a.mobileNo), num(tx, "Amount", 0)).date =
                    BackendServer.inDays(num(tx, "Days", 0));
        }
        for (JsonElement id : o.getAsJsonArray("RewardBank")) {
            s.addVoucher(a, s.find("Rewards", "RewardID", id.getAsInt()), "Rewards from Top Up");
        }
        a.cards.addAll(o.getAsJsonArray("Cards"));
        JsonObject plan = s.find("SIMPlans", "PlanID", (int) num(o, "SIMPlanID", 0));
        if (plan != null) {
            a.autoRenew = o.get("AutoRenew").getAsBoolean();
            PlanApi.setPlan(a, plan, BackendServer.inDays(num(o, "PlanStartDays", 0)), BackendServer.inDays(num(o, "PlanExpiryDays", 30)));
        }
    }

    Account newAccount(String no, String name) {
        Account a = new Account();
        a.customerId = s.nextCustomer++;
        a.mobileNo = no;
        a.name = name;
        a.currencySymbol = no.startsWith("+852") ? "HK$" : "S$";
        a.sipAccount = no.replace("+", "");
        a.sipPassword = Long.toHexString(s.random.nextLong());
        StringBuilder code = new StringBuilder();
        while (code.length() < 8) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(s.random.nextInt(32)));
        a.referralCode = code.toString();
        a.memberSince = BackendServer.now();
        s.accounts.put(no, a);
        return a;
    }

    /** HTML of the payment pages the app opens in its WebViews; none of them takes a payment. */
    String paymentPage(String path, Map<String, String> q) {
        BackendServer.Payment p = s.payments.get(q.get("PaymentID"));
        String note = "<p>The payment is not completed: this stand-in takes no payments.</p>";
        if (path.equals("pay/card") && p != null) {
            return BackendServer.page("Card payment " + String.format(Locale.ENGLISH, "%.2f", p.amount), note
                    + "<p><a href=\"/api/Topup/CreditCardRedirect?PaymentID=" + p.id + "\">Back to the app</a> | "
                    + "<a href=\"/api/Topup/CancelTransactionRedirect?PaymentID=" + p.id + "\">Cancel</a></p>");
        }
        if (path.equals("pay/rdp") && p != null) {
            return BackendServer.page("Card payment " + String.format(Locale.ENGLISH, "%.2f", p.amount), note
                    + "<p><a href=\"/api/RDP/RDPReturnUrl?PaymentID=" + p.id + "\">Back to the app</a> | "
                    + "<a href=\"/api/RDP/RDPReturnUrl\">Cancel</a></p>");
        }
        return BackendServer.page("Add a card", "<p>Card details can't be entered here: no card is saved.</p>");
    }

    private BackendServer.Payment newPayment(String kind, Account a, double amount) {
        BackendServer.Payment p = new BackendServer.Payment();
        p.id = s.id(kind.equals("card") ? "PC" : "PR");
        p.kind = kind;
        p.mobileNo = a.mobileNo;
        p.amount = round2(amount);
        s.payments.put(p.id, p);
        return p;
    }

    /** Credits a paid payment to its account, once. */
    private Account credit(BackendServer.Payment p) {
        Account a = s.account(p.mobileNo);
        if (!p.credited) {
            p.credited = true;
            a.credit = round2(a.credit + p.amount);
            Account.Txn t = s.addTxn(a, "Top Up", a.mobileNo, p.amount);
            p.transactionId = t.transactionId;
            p.date = t.date;
            earnSpins(a, p.amount);
        }
        return a;
    }

    /** Spins earned by a top-up, by the amount ranges of EarnSpins. */
    private void earnSpins(Account a, double amount) {
        for (JsonElement e : s.cat("EarnSpins")) {
            JsonObject rule = e.getAsJsonObject();
            if (amount >= num(rule, "Min", 0) && amount <= num(rule, "Max", 0)) a.spins += (int) num(rule, "NumberOfSpin", 0);
        }
    }

    private JsonObject card(Account a, String key, String value) {
        for (JsonElement e : a.cards) {
            if (str(e.getAsJsonObject(), key, "").equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject referral(Account a, String code, int reward) {
        Account owner = null;
        for (Account each : s.accounts.values()) {
            if (each.referralCode.equalsIgnoreCase(code == null ? "" : code.trim())) owner = each;
        }
        if (owner == null || owner == a) return err(101, "Invalid referral code");
        if (a.referredBy != null) return err(203, "A referral code was already used");
        a.referredBy = owner.referralCode;
        owner.referralCount++;
        if (reward > 0) s.addCoins(a, reward, "Invitation Reward");
        return ok();
    }

    private boolean otpOk(String no, String code, String purpose) {
        String[] otp = s.otps.get(no);
        if (otp == null || !otp[0].equals(code) || !otp[1].equals(purpose)) return false;
        s.otps.remove(no);
        return true;
    }

    private JsonObject otpSent(String no) {
        JsonObject o = ok();
        o.addProperty("MobileNO", no);
        return o;
    }

    private JsonObject profile(Account a) {
        JsonObject o = ok();
        o.addProperty("Name", a.name);
        o.addProperty("MobileNo", a.mobileNo);
        o.addProperty("Email", a.email);
        o.addProperty("Credit", a.credit);
        o.addProperty("Rewards", a.coins);
        o.addProperty("Spin", a.spins);
        o.addProperty("DOB", a.dob);
        o.addProperty("Gender", a.gender);
        o.addProperty("Nationality", a.nationality);
        o.addProperty("ProfilePicture", a.profilePicture);
        o.addProperty("Address", a.address);
        return o;
    }

    static JsonObject value(String key, Object value) {
        JsonObject o = ok();
        if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, (Number) value);
        return o;
    }

    /** Distance in km between two points. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
