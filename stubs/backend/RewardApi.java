// Stand-in for the app's backend services (not part of the app): bee-coin rewards, reward bank and
// activations, promotion codes, voucher transfer, spin & win, inbox, promotions and banners.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.BackendServer.DAY;
import static backend.BackendServer.err;
import static backend.BackendServer.list;
import static backend.BackendServer.num;
import static backend.BackendServer.objects;
import static backend.BackendServer.ok;
import static backend.BackendServer.parse;
import static backend.BackendServer.round2;
import static backend.BackendServer.str;

final class RewardApi {
    private final BackendServer s;

    RewardApi(BackendServer s) {
        this.s = s;
    }

    JsonObject handle(String path, BackendServer.Req r) {
        Account a = r.acc;
        switch (path) {
            case "api/Rewards/DailyLoginReward": {
                int reward = 0;
                String today = BackendServer.now().substring(0, 10);
                if (!today.equals(a.lastDailyReward)) {
                    a.lastDailyReward = today;
                    reward = (int) num(s.data, "DailyReward", 0);
                    s.addCoins(a, reward, "Daily Login Reward");
                }
                return AccountApi.value("DailyReward", reward);
            }
            case "api/Rewards/GetAvailableVoucherList": {
                JsonArray vouchers = new JsonArray();
                for (Account.Voucher v : a.rewardBank) {
                    if (!v.routeTo.equalsIgnoreCase(String.valueOf(r.s("ServiceType")))) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("RewardBankID", v.rewardBankId);
                    o.addProperty("VoucherName", v.productName);
                    o.addProperty("VoucherValue", v.value);
                    vouchers.add(o);
                }
                return list(vouchers);
            }
            case "api/Rewards/GetCategoryList":
                return list(s.cat("RewardCategories"));
            case "api/Rewards/GetRewardListByCategory": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject reward : objects(s.cat("Rewards"))) {
                    if (num(reward, "CategoryID", 0) != r.i("CategoryID", 0)) continue;
                    JsonObject o = reward.deepCopy();
                    o.addProperty("Status", num(reward, "Stock", 0) > 0 ? "available" : "out of stock");
                    o.addProperty("ExpiryDate", BackendServer.inDays(num(reward, "ValidDays", 30)));
                    items.add(o);
                }
                return BackendServer.page(items, "RewardID", r.i("LastIndexID", 0), 10);
            }
            case "api/Rewards/RewardRedemption": {
                JsonObject reward = s.find("Rewards", "RewardID", r.i("RewardID", 0));
                if (reward == null) return err(101, "Unknown reward");
                int price = (int) num(reward, "BeeCoinsRequired", 0), limit = (int) num(reward, "RedemptionLimit", 0);
                Integer done = a.redeemed.get(reward.get("RewardID").getAsInt());
                if (num(reward, "Stock", 0) <= 0) return err(1033, "This reward is out of stock");
                if (limit > 0 && done != null && done >= limit) return err(1032, "You have reached the redemption limit");
                if (price > a.coins) return err(1002, "Insufficient bee coins");
                reward.addProperty("Stock", (int) num(reward, "Stock", 0) - 1);
                a.redeemed.put(reward.get("RewardID").getAsInt(), done == null ? 1 : done + 1);
                if (price > 0) s.addCoins(a, -price, "Redeem " + str(reward, "ProductName", ""));
                Account.Voucher v = s.addVoucher(a, reward, num(reward, "CategoryID", 0) == 7 ? "Daily Free" : null);
                return AccountApi.value("RewardBankID", v.rewardBankId);
            }
            case "api/Rewards/GetRewardBankList": {
                List<JsonObject> items = new ArrayList<>();
                for (Account.Voucher v : a.rewardBank) {
                    JsonObject o = new JsonObject();
                    o.addProperty("RewardBankID", v.rewardBankId);
                    o.addProperty("ProductName", v.productName);
                    o.addProperty("ProductImageURL", v.imageUrl);
                    o.addProperty("ExpiryDays", expiryDays(v));
                    o.addProperty("IsExclusive", v.exclusive);
                    o.addProperty("Mode", v.itemType);
                    o.addProperty("RedeemType", v.redeemType);
                    o.addProperty("IsNew", v.isNew);
                    o.addProperty("RouteTo", v.routeTo);
                    o.addProperty("IsTransferrable", v.transferrable);
                    items.add(o);
                }
                return BackendServer.page(items, "RewardBankID", r.i("LastIndexID", -1), 10);
            }
            case "api/Rewards/GetRewardBankHistories": {
                List<JsonObject> items = new ArrayList<>();
                for (Account.Voucher v : a.rewardHistory) {
                    JsonObject o = new JsonObject();
                    o.addProperty("RewardBankID", v.rewardBankId);
                    o.addProperty("ProductName", v.productName);
                    o.addProperty("Date", v.historyDate);
                    o.addProperty("ExpiryDate", v.expiryDate);
                    o.addProperty("TransactionID", v.transactionId);
                    o.addProperty("Status", v.status);
                    items.add(o);
                }
                return BackendServer.page(items, "RewardBankID", r.i("LastIndexID", -1), 10);
            }
            case "api/Rewards/GetRewardBankDetail": {
                Account.Voucher v = a.voucher(r.i("RewardBankID", 0));
                for (Account.Voucher h : a.rewardHistory) {
                    if (v == null && h.rewardBankId == r.i("RewardBankID", 0)) v = h;
                }
                if (v == null) return err(101, "Unknown reward");
                v.isNew = false;
                JsonObject o = ok();
                o.addProperty("ProductName", v.productName);
                o.addProperty("ProductImageURL", v.imageUrl);
                o.addProperty("ExpiryDays", expiryDays(v));
                o.addProperty("TransactionID", v.transactionId);
                o.addProperty("ExpiryDate", v.expiryDate);
                o.addProperty("SerialNumber", v.serialNumber);
                o.addProperty("IssueDate", v.issueDate);
                o.addProperty("Remark", v.remark);
                o.addProperty("ProductValue", (int) v.value);
                return o;
            }
            case "api/Rewards/ActivateCreditWallet":
            case "api/Rewards/ActivateMVNOVAS":
            case "api/Rewards/ActivatePhysicalProduct":
            case "api/Rewards/ActivateSpin":
            case "api/Rewards/ActivateBeeCoin": {
                String kind = path.substring("api/Rewards/Activate".length());
                String route = kind.equals("CreditWallet") ? "VivoBeeCreditTopup" : kind.equals("MVNOVAS") ? "MVNOAddOns"
                        : kind.equals("PhysicalProduct") ? "NoRouting" : kind.equals("Spin") ? "VivoBeeSpinTopup" : "VivoBeeCoinTopup";
                Account.Voucher v = a.voucher(r.i("RewardBankID", 0));
                if (v == null || !route.equalsIgnoreCase(v.routeTo)) return err(101, "This reward can't be activated here");
                JsonObject o = ok();
                if (kind.equals("CreditWallet")) {
                    a.credit = round2(a.credit + v.value);
                    s.addTxn(a, "Reward Credit", a.mobileNo, v.value);
                } else if (kind.equals("MVNOVAS")) {
                    if (a.simPlanId == 0 || v.usage == null) return err(1048, "You need a SIM plan to use this reward");
                    a.usages.add(PlanApi.usage(str(v.usage, "GroupName", ""), str(v.usage, "UsageType", ""), "Reward", v.productName,
                            num(v.usage, "InitialUsage", 0), BackendServer.inDays(num(v.usage, "Days", 30))));
                } else if (kind.equals("Spin")) {
                    a.spins += (int) v.value;
                    o.addProperty("SpinBalance", a.spins);
                } else if (kind.equals("BeeCoin")) {
                    s.addCoins(a, (int) v.value, "Reward Bee Coins");
                    o.addProperty("RewardBalance", a.coins);
                }
                s.useVoucher(a, v, kind.equals("PhysicalProduct") ? "redeemed" : "Used");
                return o;
            }
            case "api/Rewards/RedeemPromotionReward": {
                String code = r.s("RewardCode") == null ? "" : r.s("RewardCode").trim().toUpperCase(Locale.ENGLISH);
                JsonElement id = s.data.getAsJsonObject("PromotionCodes").get(code);
                if (id == null) return err(101, "Invalid promotion code");
                if (!a.usedPromotionCodes.add(code)) return err(203, "This promotion code was already used");
                Account.Voucher v = s.addVoucher(a, s.find("Rewards", "RewardID", id.getAsInt()), null);
                JsonObject o = AccountApi.value("RewardBankID", v.rewardBankId);
                o.addProperty("ProductName", v.productName);
                o.addProperty("RouteTo", v.routeTo);
                return o;
            }
            case "api/Rewards/VerifyTransferVoucher":
            case "api/Rewards/TransferVoucher": {
                Account to = s.account(r.s("ReceiverMobileNo"));
                Account.Voucher v = a.voucher(r.i("RewardBankId", 0));
                if (to == a) return err(1005, "You can't transfer a voucher to your own number");
                if (to == null) return err(1011, "This mobile number is not registered");
                if (v == null || !v.transferrable) return err(101, "This voucher can't be transferred");
                if (path.equals("api/Rewards/TransferVoucher")) {
                    s.useVoucher(a, v, "Voucher sent to " + to.mobileNo);
                    Account.Voucher got = copy(v);
                    got.rewardBankId = ++s.seq;
                    got.transactionId = s.id("RB");
                    got.isNew = true;
                    to.rewardBank.add(0, got);
                    Account.Voucher note = copy(got);
                    note.status = "Voucher received from " + a.mobileNo;
                    note.historyDate = BackendServer.now();
                    to.rewardHistory.add(0, note);
                }
                return ok();
            }
            case "api/Rewards/ConfirmRedeem": {
                for (JsonElement code : s.cat("AdminCodes")) {
                    if (code.getAsString().equals(r.s("code"))) return ok();
                }
                return err(1, "Invalid admin code");
            }
            // ---- spin & win ----
            case "api/Rewards/CheckSpinAndWinStatus":
                return BackendServer.with(ok(), s.data.getAsJsonObject("SpinAndWinStatus"));
            case "api/Rewards/SpinAndWin": {
                if (a.spins < 1) return err(1002, "You have no spins left");
                a.spins--;
                int total = 0;
                for (JsonObject p : objects(s.cat("SpinPrizes"))) total += (int) num(p, "Weight", 1);
                int pick = s.prizes.nextInt(total);
                JsonObject prize = null;
                for (JsonObject p : objects(s.cat("SpinPrizes"))) {
                    pick -= (int) num(p, "Weight", 1);
                    if (prize == null && pick < 0) prize = p;
                }
                Account.Voucher v = s.addVoucher(a, prize, "Spin and Win Reward");
                JsonObject winner = new JsonObject();
                winner.addProperty("Winner", a.name + " (" + a.mobileNo.substring(Math.max(0, a.mobileNo.length() - 4)) + ")");
                winner.addProperty("Prize", v.productName);
                s.winners.add(0, winner);
                JsonObject o = AccountApi.value("SpinBalance", a.spins);
                o.add("IsGrandPrize", prize.get("IsGrandPrize"));
                o.addProperty("ProductName", v.productName);
                o.addProperty("ProductImageURL", v.imageUrl);
                o.addProperty("RewardBankID", v.rewardBankId);
                o.addProperty("RouteTo", v.routeTo);
                return o;
            }
            case "api/Rewards/GetEarnSpinList":
                return list(s.cat("EarnSpins"));
            case "api/Rewards/GetConversionSpinList":
                return list(s.cat("ConversionSpins"));
            case "api/Rewards/GetSpinRewardList":
                return list(s.cat("SpinPrizes"));
            case "api/Rewards/GetSpinAndWinWinners":
                return list(s.winners);
            case "api/Rewards/SpinConversionWithBeeCoins": {
                JsonObject conversion = s.find("ConversionSpins", "SpinID", r.i("SpinID", 0));
                if (conversion == null) return err(101, "Unknown conversion");
                int price = (int) num(conversion, "BeeCoinsRequired", 0);
                if (price > a.coins) return err(1002, "Insufficient bee coins");
                s.addCoins(a, -price, "Spin Conversion");
                a.spins += (int) num(conversion, "NumberOfSpin", 0);
                JsonObject o = AccountApi.value("RewardBalance", a.coins);
                o.addProperty("SpinBalance", a.spins);
                return o;
            }
            case "api/Rewards/SpinAndWinTest":
                return ok();
            // ---- inbox, promotions, banners ----
            case "api/Notification/GetVBNotificationList": {
                List<JsonObject> items = objects(s.cat("Notifications").deepCopy());
                for (JsonObject n : items) {
                    n.addProperty("Status", a.readNotifications.contains(n.get("ID").getAsInt()) ? "read" : "new");
                }
                return list(items);
            }
            case "api/Notification/GetVBNotificationDetails": {
                JsonObject n = s.find("Notifications", "ID", r.i("ID", 0));
                if (n == null) return err(101, "Unknown message");
                a.readNotifications.add(r.i("ID", 0));
                JsonObject o = ok();
                o.add("MessageTitle", n.get("MessageTitle"));
                o.add("MessageBody", n.get("MessageBody"));
                o.add("Type", n.get("Type"));
                return o;
            }
            case "api/Events/GetPromotionAndEvents":
            case "api/Events/GetAds": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject p : objects(s.cat(path.endsWith("GetAds") ? "Banners" : "Promotions"))) {
                    if (num(p, "Type", 0) == r.i("Type", 0)) items.add(p);
                }
                return list(items);
            }
            case "api/Events/AddViewCount": {
                JsonObject p = s.find("Promotions", "ID", r.i("ID", 0));
                if (p == null) return err(101, "Unknown promotion");
                p.addProperty("ViewCount", (int) num(p, "ViewCount", 0) + 1);
                JsonArray one = new JsonArray();
                one.add(p);
                return list(one);
            }
            default:
                return null;
        }
    }

    private static int expiryDays(Account.Voucher v) {
        return (int) Math.max(0, (parse(v.expiryDate) - System.currentTimeMillis() + DAY - 1) / DAY);
    }

    private static Account.Voucher copy(Account.Voucher v) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(v), Account.Voucher.class);
    }
}
