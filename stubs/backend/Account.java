// Stand-in for the app's backend services (not part of the app): one customer account as the
// stand-in keeps it in memory. Fields are public so tests can read and set them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Account {
    public int customerId;
    public String mobileNo, name, email = "", gender = "", dob = "", nationality = "", address = "";
    public String country = "SG", language = "en", currencySymbol = "S$";
    public String sipAccount, sipPassword, profilePicture = "";
    public byte[] pictureBytes;
    /** Session token of the last login; null when logged out. */
    public String token, tokenCreated;
    public double credit;
    public int coins, spins;
    public boolean isMVNO, addressUpdated;

    /** SIM plan: 0 = none. Dates in the server format. */
    public int simPlanId;
    public String memberSince, planStart, planExpiry;
    public boolean autoRenew, parentalControl;

    public String referralCode, referredBy;
    public int referralCount;
    public boolean signUpRewardGiven;
    public String lastDailyReward;

    public boolean seller;
    public double sellerLatitude, sellerLongitude;
    public String sellerMessage;

    public final List<Txn> transactions = new ArrayList<>();
    public final List<BeeTxn> beeTransactions = new ArrayList<>();
    /** Owned, unused reward items (newest first). */
    public final List<Voucher> rewardBank = new ArrayList<>();
    /** Used, redeemed, sent or received reward items (newest first). */
    public final List<Voucher> rewardHistory = new ArrayList<>();
    /** Plan, add-on and reward usages: Group, UsageType, UsageCategory, Name, Description, InitialUsage, BalanceUsage, ExpiryDate. */
    public final List<JsonObject> usages = new ArrayList<>();
    /** IDD packages in the IDDSubscribedPlan format (plus DestinationCode). */
    public final List<JsonObject> iddPackages = new ArrayList<>();
    /** Saved cards in the CardResponse format. */
    public final JsonArray cards = new JsonArray();
    public final Set<Integer> readNotifications = new HashSet<>();
    public final Set<String> usedPromotionCodes = new HashSet<>();
    public final Set<String> invoices = new HashSet<>();
    /** Rewards redeemed per RewardID. */
    public final Map<Integer, Integer> redeemed = new HashMap<>();
    /** Outstanding overseas bills per "OperatorID:AccountNumber". */
    public final Map<String, Double> bills = new HashMap<>();
    int txnSeq, beeSeq;

    /** An item of the reward bank or its history. */
    public static class Voucher {
        public int rewardBankId, rewardId;
        public String productName, imageUrl, itemType, routeTo, redeemType, serialNumber, transactionId;
        public String issueDate, expiryDate, remark = "", status, historyDate;
        public double value;
        public boolean isNew = true, exclusive, transferrable;
        /** Usage the item adds when it is an MVNO add-on (Group, UsageType...), else null. */
        public JsonObject usage;
    }

    /** A line of the credit history. */
    public static class Txn {
        public int indexId;
        public String transactionId, date, type, mobileNo, value;
        public double amount;

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("TransactionID", transactionId);
            o.addProperty("TransactionDate", date);
            o.addProperty("TransactionType", type);
            o.addProperty("MobileNO", mobileNo);
            o.addProperty("Value", value);
            o.addProperty("Type", amount < 0 ? "Debit" : "Credit");
            o.addProperty("IndexID", indexId);
            return o;
        }
    }

    /** A line of the bee-coin history. */
    public static class BeeTxn {
        public int indexId, rewardValue;
        public String transactionId, name, date;

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("TransactionID", transactionId);
            o.addProperty("RewardValue", rewardValue);
            o.addProperty("TransactionName", name);
            o.addProperty("IndexID", indexId);
            o.addProperty("TransactionType", rewardValue < 0 ? "Bee Coins Spent" : "Bee Coins Earned");
            o.addProperty("RewardType", "Bee Coins");
            o.addProperty("TransactionDate", date);
            return o;
        }
    }

    public Voucher voucher(int rewardBankId) {
        for (Voucher v : rewardBank) {
            if (v.rewardBankId == rewardBankId) return v;
        }
        return null;
    }
}
