// Stand-in for the app's backend services (not part of the app): SIM plans, add-ons, Bee Combos,
// usages, invoices, IDD rates and packages, overseas top-up / data / bills, address search.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.BASE;
import static backend.BackendServer.DAY;
import static backend.BackendServer.err;
import static backend.BackendServer.list;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.objects;
import static backend.BackendServer.ok;
import static backend.BackendServer.parse;
import static backend.BackendServer.round2;
import static backend.BackendServer.str;
import static backend.BackendServer.with;

final class PlanApi {
    private final BackendServer s;

    PlanApi(BackendServer s) {
        this.s = s;
    }

    JsonObject handle(String path, BackendServer.Req r) {
        Account a = r.acc;
        switch (path) {
            // ---- SIM plan ----
            case "api/VivoBeeMVNO/GetMVNOMemberinfo": {
                JsonObject plan = s.find("SIMPlans", "PlanID", a.simPlanId);
                if (plan == null) return err(1048, "You have no SIM plan");
                JsonObject o = ok();
                o.addProperty("SIMPlanID", a.simPlanId);
                o.addProperty("SIMPlanName", str(plan, "PlanName", ""));
                o.addProperty("BillingStartDate", a.planStart);
                o.addProperty("BillingEndDate", a.planExpiry);
                o.addProperty("AutoRenewDate", a.planExpiry);
                o.addProperty("IsAutoRenew", a.autoRenew);
                o.addProperty("IsParentalControl", a.parentalControl);
                o.addProperty("SIMPlanValidity", (int) num(plan, "MonthValidity", 1));
                o.addProperty("SIMPlanExpiryDate", a.planExpiry);
                o.addProperty("IsExpired", parse(a.planExpiry) < System.currentTimeMillis());
                o.addProperty("SIMPlanPrice", num(plan, "Price", 0));
                return o;
            }
            case "api/VivoBeeMVNO/GetSIMPlans": {
                JsonObject mine = s.find("SIMPlans", "PlanID", a.simPlanId);
                List<JsonObject> plans = objects(s.cat("SIMPlans").deepCopy());
                for (JsonObject p : plans) {
                    p.addProperty("CreatedDate", now());
                    p.addProperty("ExpiryDate", BackendServer.inDays(30 * num(p, "MonthValidity", 1)));
                    p.addProperty("IsBeeUnlimitedPlanExists", mine != null && str(mine, "PlanName", "").equals("Bee Unlimited"));
                    p.addProperty("MobileNo", a.mobileNo);
                }
                return list(plans);
            }
            case "api/VivoBeeMVNO/VBBuySIMPlan": {
                JsonObject plan = s.find("SIMPlans", "PlanID", r.i("PlanID", 0));
                if (plan == null) return err(101, "Unknown plan");
                BackendServer.Charge c = s.charge(a, r, num(plan, "Price", 0), "MVNOMembership", "Renew SIM Plan", a.mobileNo);
                if (c.error != null) return c.error;
                long from = Math.max(System.currentTimeMillis(), parse(a.planExpiry));
                setPlan(a, plan, now(), BackendServer.date(from + (long) (30 * num(plan, "MonthValidity", 1)) * DAY));
                int coins = (int) num(plan, "BeeCoins", 0);
                if (coins > 0) s.addCoins(a, coins, "SIM Plan Reward");
                return summary(a, c, str(plan, "PlanName", ""), "", "", num(plan, "Price", 0), plan.get("PlanID").getAsString(), coins, a.planExpiry, "");
            }
            case "api/VivoBeeMVNO/ConfigureAutoRenewal":
            case "api/VivoBeeMVNO/GetAutoRenewalStatus": {
                if (path.endsWith("ConfigureAutoRenewal")) a.autoRenew = !a.autoRenew;
                JsonObject o = ok();
                o.addProperty("isAutoRenewal", a.autoRenew);
                o.addProperty("Date", a.planExpiry != null ? a.planExpiry : now());
                return o;
            }
            case "api/VivoBeeMVNO/GetSubscribedUsages": {
                Map<String, Map<String, Map<String, JsonArray>>> groups = new LinkedHashMap<>();
                for (JsonObject u : a.usages) {
                    Map<String, Map<String, JsonArray>> types = groups.computeIfAbsent(str(u, "GroupName", ""), k -> new LinkedHashMap<>());
                    Map<String, JsonArray> infos = types.computeIfAbsent(str(u, "UsageType", ""), k -> new LinkedHashMap<>());
                    infos.computeIfAbsent(str(u, "UsageCategory", ""), k -> new JsonArray()).add(u);
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<String, Map<String, Map<String, JsonArray>>> g : groups.entrySet()) {
                    JsonArray usages = new JsonArray();
                    for (Map.Entry<String, Map<String, JsonArray>> t : g.getValue().entrySet()) {
                        JsonArray infos = new JsonArray();
                        for (Map.Entry<String, JsonArray> i : t.getValue().entrySet()) {
                            JsonObject info = new JsonObject();
                            info.addProperty("UsageCategory", i.getKey());
                            info.add("UsageDetails", i.getValue());
                            infos.add(info);
                        }
                        JsonObject usage = new JsonObject();
                        usage.addProperty("UsageType", t.getKey());
                        usage.add("UsageInfos", infos);
                        usages.add(usage);
                    }
                    JsonObject group = new JsonObject();
                    group.addProperty("GroupName", g.getKey());
                    group.add("Usages", usages);
                    out.add(group);
                }
                return list(out);
            }
            case "api/VivoBeeMVNO/GetInvoiceAvailableMonths": {
                JsonArray months = new JsonArray();
                for (Calendar m : months(a)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Year", m.get(Calendar.YEAR));
                    o.addProperty("Month", m.get(Calendar.MONTH) + 1);
                    String key = key(m.get(Calendar.YEAR), m.get(Calendar.MONTH) + 1);
                    o.addProperty("Url", a.invoices.contains(key) ? invoiceUrl(a, key) : "");
                    o.addProperty("Display", new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(m.getTime()));
                    months.add(o);
                }
                return list(months);
            }
            case "api/VivoBeeMVNO/GenerateInvoice": {
                String key = key(r.i("Year", 0), r.i("Month", 0));
                boolean known = false;
                for (Calendar m : months(a)) known |= key.equals(key(m.get(Calendar.YEAR), m.get(Calendar.MONTH) + 1));
                if (!known) return err(101, "No invoice for this month");
                a.invoices.add(key);
                JsonObject o = ok();
                o.addProperty("InvoiceLink", invoiceUrl(a, key));
                return o;
            }
            case "api/VivoBeeMVNO/GetMVNORewards":
                if (!a.signUpRewardGiven) {
                    a.signUpRewardGiven = true;
                    s.addCoins(a, (int) num(s.data, "SignUpReward", 0), "Sign Up Reward");
                }
                return ok();
            case "api/VivoBeeMVNO/GetMVNOMarketingContent": {
                JsonObject contents = s.data.getAsJsonObject("MarketingContent");
                JsonObject o = ok();
                o.addProperty("Content", str(contents, String.valueOf(r.i("ID", 0)), str(contents, "default", "")));
                return o;
            }
            case "api/VivoBeeMVNO/CheckAddressUpdate":
                return AccountApi.value("IsAddressUpdated", a.addressUpdated);
            case "api/MVNO/GetVivoBeeDormAddresses":
                return list(s.cat("Dorms"));
            // ---- add-ons and Bee Combos ----
            case "api/VivoBeeMVNO/GetVBVASTypes":
                return list(s.cat("VASTypes"));
            case "api/VivoBeeMVNO/GetVBVASPlans": {
                List<JsonObject> plans = new ArrayList<>();
                for (JsonObject p : objects(s.cat("VASPlans"))) {
                    if (num(p, "VASTypeID", 0) == r.i("VASTypeID", 0)) plans.add(p);
                }
                return BackendServer.page(plans, "SequenceID", r.i("LastSequenceID", 0), 10);
            }
            case "api/VivoBeeMVNO/VerifyVBVASPlan":
            case "api/VivoBeeMVNO/VerifyBeeComboPlan": {
                boolean combo = path.endsWith("VerifyBeeComboPlan");
                JsonObject item = combo ? combo(r.i("BeeComboID", 0)) : s.find("VASPlans", "ID", r.i("ADDOnPlanID", 0));
                if (item == null) return err(101, "Unknown add-on");
                if (a.simPlanId == 0) return err(1048, "You have no SIM plan");
                double days = num(item, combo ? "ExpiryDays" : "Days", 30);
                long expiry = parse(a.planExpiry);
                JsonObject o = ok();
                o.addProperty("isSIMPlanValidityLower", expiry < System.currentTimeMillis() + (long) (days * DAY));
                o.addProperty("SIMPlanLeftOverDays", Math.max(0, (expiry - System.currentTimeMillis()) / DAY));
                o.addProperty(combo ? "BeeComboPlanStartDate" : "VASPlanStartDate", now());
                o.addProperty(combo ? "BeeComboPlanEndDate" : "VASPlanEndDate", BackendServer.inDays(days));
                o.addProperty("SIMPlanLastActiveDate", a.planExpiry);
                return o;
            }
            case "api/VivoBeeMVNO/BuyVBVASPlan": {
                JsonObject vas = s.find("VASPlans", "ID", r.i("ADDOnPlanID", 0));
                if (vas == null) return err(101, "Unknown add-on");
                JsonObject type = s.find("VASTypes", "ID", (int) num(vas, "VASTypeID", 0));
                if (a.simPlanId == 0) return err(1048, "You have no SIM plan");
                BackendServer.Charge c = s.charge(a, r, num(vas, "Price", 0), str(type, "ServiceType", ""), "Purchase VAS", a.mobileNo);
                if (c.error != null) return c.error;
                String end = BackendServer.inDays(num(vas, "Days", 30));
                a.usages.add(usage(str(type, "GroupName", ""), str(type, "UsageType", ""), "AddOn", str(vas, "VASPlan", ""), num(vas, "Usage", 0), end));
                return summary(a, c, planName(a), str(vas, "VASPlan", ""), str(type, "VASType", ""), num(vas, "Price", 0), vas.get("ID").getAsString(), 0, end, "");
            }
            case "api/VivoBeeMVNO/GetBeeComboTitle": {
                JsonObject o = ok();
                o.addProperty("Title", str(s.data, "ComboTitle", "null"));
                return o;
            }
            case "api/VivoBeeMVNO/GetComboList":
                return list(s.cat("Combos"));
            case "api/VivoBeeMVNO/BuyComboPlan": {
                JsonObject combo = combo(r.i("BeeComboID", 0));
                if (combo == null) return err(101, "Unknown Bee Combo");
                if (a.simPlanId == 0) return err(1048, "You have no SIM plan");
                BackendServer.Charge c = s.charge(a, r, num(combo, "Amount", 0), "MVNOBeeCombo", "Purchase VAS Bee Combo", a.mobileNo);
                if (c.error != null) return c.error;
                String end = BackendServer.inDays(num(combo, "ExpiryDays", 30));
                String amount = str(combo, "Data", "0").replaceAll("^([0-9.]*).*$", "$1");
                a.usages.add(usage("Bee Combo", "Bee Combo", "AddOn", str(combo, "Title", ""), amount.isEmpty() ? 0 : Double.parseDouble(amount), end));
                return summary(a, c, planName(a), str(combo, "Title", ""), "Bee Combo", num(combo, "Amount", 0), combo.get("ID").getAsString(), 0, end, str(combo, "Title", ""));
            }
            // ---- IDD ----
            case "api/IDD/IDDCountryList":
                return list(s.cat("IDDCountries"));
            case "api/VivoBeeMVNO/GetIddRates":
                return list(s.cat("Rates1539"));
            case "api/IDD/RetrieveCallRate": {
                JsonObject country = s.find("IDDCountries", "CountryCode", r.i("CountryCode", 0));
                return list(country == null ? new JsonArray() : country.getAsJsonArray("rate"));
            }
            case "api/IDD/RetrieveIndividualCallRate": {
                String digits = String.valueOf(r.s("CountryCode")).replaceAll("[^0-9]", "");
                JsonObject best = null;
                for (JsonObject c : objects(s.cat("IDDCountries"))) {
                    String code = c.get("CountryCode").getAsString();
                    if (digits.startsWith(code) && (best == null || code.length() > best.get("CountryCode").getAsString().length())) best = c;
                }
                if (best == null) return err(101, "No rate for this number");
                JsonObject o = ok();
                o.addProperty("Rate", str(best.getAsJsonArray("rate").get(0).getAsJsonObject(), "Rate", ""));
                return o;
            }
            case "api/IDD/GetIDDPlanCountryList": {
                List<JsonObject> countries = new ArrayList<>();
                for (JsonObject c : objects(s.cat("IDDCountries"))) {
                    if (!packages(c.get("CountryCode").getAsInt()).isEmpty()) countries.add(c);
                }
                return list(countries);
            }
            case "api/IDD/GetIDDPlanTelcos": {
                Map<String, JsonObject> telcos = new LinkedHashMap<>();
                for (JsonObject p : packages(r.i("DestinationCode", 0))) {
                    JsonObject t = telcos.get(str(p, "OperatorName", ""));
                    if (t == null) {
                        t = new JsonObject();
                        t.addProperty("OperatorName", str(p, "OperatorName", ""));
                        t.addProperty("OperatorImageURL", str(p, "OperatorImageURL", ""));
                        t.addProperty("LowestAverageRate", num(p, "AverageRate", 0));
                        telcos.put(str(p, "OperatorName", ""), t);
                    }
                    t.addProperty("LowestAverageRate", Math.min(num(t, "LowestAverageRate", 0), num(p, "AverageRate", 0)));
                }
                return list(telcos.values());
            }
            case "api/IDD/GetIDDPlanPackages": {
                Map<String, JsonObject> operators = new LinkedHashMap<>();
                List<JsonObject> found = packages(r.i("DestinationCode", 0));
                for (JsonObject p : found) {
                    JsonObject op = operators.get(str(p, "OperatorName", ""));
                    if (op == null) {
                        op = new JsonObject();
                        op.addProperty("OperatorName", str(p, "OperatorName", ""));
                        op.addProperty("OperatorImageURL", str(p, "OperatorImageURL", ""));
                        op.add("PackageInfo", new JsonArray());
                        operators.put(str(p, "OperatorName", ""), op);
                    }
                    op.getAsJsonArray("PackageInfo").add(p);
                }
                JsonObject country = s.find("IDDCountries", "CountryCode", r.i("DestinationCode", 0));
                JsonObject o = ok();
                o.addProperty("Country", country == null ? "" : str(country, "CountryName", ""));
                o.addProperty("CurrencySymbol", a.currencySymbol);
                o.addProperty("PlanMatchCount", found.size());
                JsonArray plans = new JsonArray();
                for (JsonObject op : operators.values()) plans.add(op);
                o.add("IDDPlan", plans);
                return o;
            }
            case "api/IDD/GetIDDPlanPackageDetail": {
                JsonObject p = s.find("IDDPlans", "PackageNo", r.i("PackageNo", 0));
                if (p == null) return err(101, "Unknown package");
                JsonObject o = with(ok(), p);
                o.addProperty("BalanceMinutes", (int) num(p, "TotalMinutes", 0));
                o.addProperty("PackageStartDate", now());
                o.addProperty("PackageEndDate", BackendServer.inDays(num(p, "TotalDays", 30)));
                o.addProperty("ExpiryDate", BackendServer.inDays(num(p, "TotalDays", 30)));
                return o;
            }
            case "api/IDD/GetSubscribedPackages": {
                for (JsonObject p : a.iddPackages) p.addProperty("ServerDateTime", now());
                return list(a.iddPackages);
            }
            case "api/IDD/SubscribePackage": {
                JsonObject p = s.find("IDDPlans", "PackageNo", r.i("PackageNo", 0));
                if (p == null) return err(101, "Unknown package");
                String target = r.s("RecipientMobileNo") == null ? a.mobileNo : r.s("RecipientMobileNo");
                BackendServer.Charge c = s.charge(a, r, num(p, "Rate", 0), "IddPackage", "IDD Package", target);
                if (c.error != null) return c.error;
                JsonObject pkg = new JsonObject();
                for (String k : new String[]{"OperatorName", "PackageName", "Country", "TotalMinutes", "PackageNo", "DestinationCode"}) pkg.add(k, p.get(k));
                pkg.addProperty("ExpiryDate", BackendServer.inDays(num(p, "TotalDays", 30)));
                pkg.addProperty("BalanceMinutes", (int) num(p, "TotalMinutes", 0));
                pkg.addProperty("ServerDateTime", now());
                a.iddPackages.add(0, pkg);
                JsonObject o = ok();
                o.addProperty("TransactionID", c.txn.transactionId);
                o.addProperty("TransactionDate", c.txn.date);
                o.addProperty("Country", str(p, "Country", ""));
                o.addProperty("TargetMobileNo", target);
                o.addProperty("Operator", str(p, "OperatorName", ""));
                o.addProperty("Package", str(p, "PackageName", ""));
                o.addProperty("CurrencySymbol", a.currencySymbol);
                o.addProperty("Price", num(p, "Rate", 0));
                o.addProperty("Status", "Successful");
                return paid(o, a, c);
            }
            case "api/IDD/GetActiveSubscribedPackage": {
                String number = String.valueOf(r.s("RecipientMobileNo")).replaceAll("[^0-9]", "");
                for (JsonObject p : a.iddPackages) {
                    if (number.startsWith(p.get("DestinationCode").getAsString()) && num(p, "BalanceMinutes", 0) > 0
                            && parse(str(p, "ExpiryDate", "")) > System.currentTimeMillis()) {
                        p.addProperty("ServerDateTime", now());
                        return with(ok(), p);
                    }
                }
                return err(101, "No active IDD plan for this number");
            }
            case "api/Rewards/IDDRewardSpent": {
                s.addCoins(a, (int) num(s.data, "IDDRewardCoins", 0), "IDD Call Reward");
                JsonObject o = ok();
                o.addProperty("CreditBalance", a.credit);
                o.addProperty("RewardBalance", a.coins);
                return o;
            }
            // ---- overseas ----
            case "api/OverseasTopup/GetCountryList":
            case "api/OverseasDataBundles/GetCountryList":
            case "api/OverseasHomeBills/GetCountryList": {
                String part = path.startsWith("api/OverseasTopup") ? "Topup" : path.startsWith("api/OverseasData") ? "Data" : "Bills";
                JsonArray countries = new JsonArray();
                for (JsonObject c : objects(s.cat("OverseasCountries"))) {
                    if (!c.has(part)) continue;
                    JsonObject o = new JsonObject();
                    o.add("CountryID", c.get("CountryID"));
                    o.add("Country", c.get("Country"));
                    countries.add(o);
                }
                return list(countries);
            }
            case "api/OverseasTopup/GetTopupList": {
                JsonObject c = country(r.s("MobileNo"), "Topup");
                return c == null ? err(101, "No top-up for this number") : list(c.getAsJsonArray("Topup"));
            }
            case "api/OverseasDataBundles/GetDataBundleList": {
                JsonObject c = country(r.s("MobileNo"), "Data");
                return c == null ? err(101, "No data bundle for this number") : with(ok(), c.getAsJsonObject("Data"));
            }
            case "api/OverseasTopup/Topup":
            case "api/OverseasDataBundles/PayDataBundle": {
                boolean topup = path.endsWith("Topup");
                String number = r.s("MobileNo");
                JsonObject c = country(number, topup ? "Topup" : "Data");
                JsonObject item = null;
                JsonArray items = c == null ? new JsonArray() : topup ? c.getAsJsonArray("Topup") : c.getAsJsonObject("Data").getAsJsonArray("DataBundleList");
                for (JsonObject each : objects(items)) {
                    if (each.get("ID").getAsInt() == r.i("ID", 0)) item = each;
                }
                if (item == null) return err(101, "Unknown product");
                BackendServer.Charge ch = s.charge(a, r, num(item, "Value", 0), topup ? "OverseasAirtime" : "OverseasData",
                        topup ? "Oversea Top Up" : "Oversea Data Bundle", number);
                if (ch.error != null) return ch.error;
                JsonObject o = ok();
                o.addProperty("TransactionID", ch.txn.transactionId);
                o.addProperty("CurrencySymbol", a.currencySymbol);
                o.addProperty("RewardBalance", a.coins);
                if (topup) {
                    o.addProperty("CreatedDate", ch.txn.date);
                    o.addProperty("TopupFrom", a.mobileNo);
                    o.addProperty("TopupTo", number);
                    o.addProperty("Status", "M00002");
                    o.addProperty("TopupAmount", str(item, "TopupValueDisplay", ""));
                    o.addProperty("ProductCountry", str(c, "Country", ""));
                    o.addProperty("Service", "Airtime");
                } else {
                    o.addProperty("TransactionDate", ch.txn.date);
                    o.addProperty("Country", str(c, "Country", ""));
                    o.addProperty("ReceiverMobileNo", number);
                    o.addProperty("Telco", str(c.getAsJsonObject("Data"), "OperatorName", ""));
                    o.addProperty("Package", str(item, "DataBundleDisplay", ""));
                    o.addProperty("Price", num(item, "Value", 0));
                    o.addProperty("Status", "Successful");
                }
                return paid(o, a, ch);
            }
            case "api/OverseasHomeBills/GetOperatorList": {
                List<JsonObject> ops = new ArrayList<>();
                for (JsonObject op : objects(s.cat("BillOperators"))) {
                    if (num(op, "CountryID", 0) == r.i("CountryID", 0)) ops.add(op);
                }
                return list(ops);
            }
            case "api/OverseasHomeBills/GetPrepaidPlanList": {
                JsonObject op = s.find("BillOperators", "OperatorID", r.i("OperatorID", 0));
                return op == null ? err(101, "Unknown operator") : list(prepaidPlans(op));
            }
            case "api/OverseasHomeBills/GetPostpaidAmount": {
                JsonObject op = s.find("BillOperators", "OperatorID", r.i("OperatorID", 0));
                if (op == null || r.s("AccountNumber") == null) return err(101, "Unknown operator");
                double bill = bill(a, op, r.s("AccountNumber"));
                if (bill <= 0) return err(101, "There is no outstanding bill for this account");
                JsonObject c = country(op), o = ok();
                o.addProperty("Amount", bill);
                o.addProperty("DisplayAmount", String.format(Locale.ENGLISH, "%s %.2f", str(c, "Currency", ""), bill / num(c, "Rate", 1)));
                o.addProperty("ProductID", op.get("OperatorID").getAsInt() * 100);
                o.addProperty("PaymentMethod", str(op, "PaymentMethod", "Bill Payment"));
                o.addProperty("PaymentMethodID", 1);
                o.addProperty("ProductCurrency", str(c, "Currency", ""));
                return o;
            }
            case "api/OverseasHomeBills/PayByPrepaid":
            case "api/OverseasHomeBills/PayByPostpaid": {
                JsonObject op = s.find("BillOperators", "OperatorID", r.i("OperatorID", 0));
                String account = r.s("AccountNumber");
                if (op == null || account == null) return err(101, "Unknown operator");
                boolean prepaid = path.endsWith("Prepaid");
                double price = 0;
                String display = r.s("DisplayAmount");
                if (prepaid) {
                    for (JsonObject p : prepaidPlans(op)) {
                        if (p.get("ProductID").getAsInt() == r.i("ProductID", 0)) {
                            price = num(p, "Amount", 0);
                            display = str(p, "DisplayAmount", "");
                        }
                    }
                    if (price <= 0) return err(101, "Unknown product");
                } else {
                    price = round2(r.d("PayAmount", 0));
                    if (price <= 0 || bill(a, op, account) <= 0) return err(101, "There is no outstanding bill for this account");
                }
                String number = r.s("MobileNo");
                BackendServer.Charge c = s.charge(a, r, price, "OverseasServices", "Oversea Bill Payment", number);
                if (c.error != null) return c.error;
                if (!prepaid) a.bills.put(op.get("OperatorID").getAsString() + ":" + account, round2(Math.max(0, bill(a, op, account) - price)));
                JsonObject o = ok();
                o.addProperty("TransactionDate", c.txn.date);
                o.addProperty("ReceiverMobileNo", number);
                o.addProperty("Country", str(country(op), "Country", ""));
                o.addProperty("OperatorName", str(op, "OperatorName", ""));
                o.addProperty("DisplayAmount", display);
                o.addProperty("TransactionID", c.txn.transactionId);
                o.addProperty("CurrencySymbol", a.currencySymbol);
                o.addProperty("PayAmount", price);
                o.addProperty("Status", "Successful");
                o.addProperty("AccountNumber", account);
                o.addProperty("RewardBalance", a.coins);
                return paid(o, a, c);
            }
            default:
                return null;
        }
    }

    /** Gives the account the SIM plan with its basic usages, replacing those of an earlier plan. */
    static void setPlan(Account a, JsonObject plan, String start, String expiry) {
        a.simPlanId = plan.get("PlanID").getAsInt();
        a.isMVNO = true;
        a.planStart = start;
        a.planExpiry = expiry;
        a.usages.removeIf(u -> str(u, "UsageCategory", "").equals("BasicPlan"));
        for (JsonObject u : objects(plan.getAsJsonArray("Usages"))) {
            a.usages.add(usage(str(u, "GroupName", ""), str(u, "UsageType", ""), "BasicPlan", str(u, "Name", ""), num(u, "InitialUsage", 0), expiry));
        }
    }

    static JsonObject usage(String group, String type, String category, String name, double amount, String expiry) {
        JsonObject o = new JsonObject();
        o.addProperty("GroupName", group);
        o.addProperty("UsageType", type);
        o.addProperty("UsageCategory", category);
        o.addProperty("Name", name);
        o.addProperty("Description", name);
        o.addProperty("InitialUsage", amount);
        o.addProperty("BalanceUsage", amount);
        o.addProperty("ExpiryDate", expiry);
        return o;
    }

    /** The OneMap-style reply of the address search. */
    JsonObject addressSearch(String text) {
        String needle = text == null ? "" : text.trim().toLowerCase(Locale.ENGLISH);
        JsonArray results = new JsonArray();
        for (JsonObject place : objects(s.cat("Addresses"))) {
            String hay = (str(place, "SEARCHVAL", "") + " " + str(place, "ADDRESS", "")).toLowerCase(Locale.ENGLISH);
            if (!needle.isEmpty() && hay.contains(needle)) results.add(place);
        }
        JsonObject o = new JsonObject();
        o.addProperty("found", results.size());
        // Every match is returned on a single page, with totalNumPages and pageNum fixed at 1 and
        // no page number read from the request. The public OneMap search differs: it splits
        // results into pages of ten and takes the page to return as a parameter.
        o.addProperty("totalNumPages", 1);
        o.addProperty("pageNum", 1);
        o.add("results", results);
        return o;
    }

    /** A one-page PDF of a generated invoice: "invoice/<CustomerID>-<yyyy-MM>.pdf". */
    Object[] invoicePdf(String path) {
        String name = path.substring("invoice/".length()).replace(".pdf", "");
        int dash = name.indexOf('-');
        Account a = null;
        for (Account each : s.accounts.values()) {
            if (dash > 0 && name.substring(0, dash).equals(String.valueOf(each.customerId))) a = each;
        }
        if (a == null || !a.invoices.contains(name.substring(dash + 1))) return BackendServer.json(404, err(101, "No such invoice"));
        double total = 0;
        for (Account.Txn t : a.transactions) {
            if (t.date.startsWith(name.substring(dash + 1)) && t.amount < 0) total -= t.amount;
        }
        String text = String.format(Locale.ENGLISH, "Invoice %s  %s %s  Charges %s%.2f", name.substring(dash + 1), a.name, a.mobileNo, a.currencySymbol, total);
        String stream = "BT /F1 12 Tf 40 780 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format(Locale.ENGLISH, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return new Object[]{200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1)};
    }

    private JsonObject summary(Account a, BackendServer.Charge c, String plan, String vas, String vasType, double total, String id, int coins, String expiry, String combo) {
        JsonObject o = ok();
        o.addProperty("TransactionID", c.txn.transactionId);
        o.addProperty("TransactionDate", c.txn.date);
        o.addProperty("SIMPlanName", plan);
        o.addProperty("MobileNumber", a.mobileNo);
        o.addProperty("VAS", vas);
        o.addProperty("VASType", vasType);
        o.addProperty("TotalAmount", total);
        o.addProperty("status", "Success");
        o.addProperty("id", id);
        o.addProperty("CreditBalance", a.credit);
        o.addProperty("VoucherUsed", c.voucherUsed);
        o.addProperty("BeeCoinsReward", coins);
        o.addProperty("ExpiredDate", expiry);
        o.addProperty("BeeComboName", combo);
        return o;
    }

    private static JsonObject paid(JsonObject o, Account a, BackendServer.Charge c) {
        o.addProperty("CreditBalance", a.credit);
        o.addProperty("VoucherUsed", c.voucherUsed);
        o.addProperty("PaidAmount", c.paid);
        return o;
    }

    private String planName(Account a) {
        JsonObject plan = s.find("SIMPlans", "PlanID", a.simPlanId);
        return plan == null ? "" : str(plan, "PlanName", "");
    }

    private JsonObject combo(int id) {
        for (JsonObject group : objects(s.cat("Combos"))) {
            for (JsonObject c : objects(group.getAsJsonArray("ComboDetails"))) {
                if (c.get("ID").getAsInt() == id) return c;
            }
        }
        return null;
    }

    private List<JsonObject> packages(int destination) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : objects(s.cat("IDDPlans"))) {
            if (p.get("DestinationCode").getAsInt() == destination) found.add(p);
        }
        return found;
    }

    /** The overseas country whose dialling code starts the number and that offers the part. */
    private JsonObject country(String number, String part) {
        for (JsonObject c : objects(s.cat("OverseasCountries"))) {
            if (number != null && number.startsWith("+" + c.get("CountryID").getAsString()) && c.has(part)) return c;
        }
        return null;
    }

    private JsonObject country(JsonObject operator) {
        for (JsonObject c : objects(s.cat("OverseasCountries"))) {
            if (c.get("CountryID").getAsInt() == operator.get("CountryID").getAsInt()) return c;
        }
        return new JsonObject();
    }

    /** Prepaid products of a bill operator; ProductID = OperatorID * 100 + position. */
    private List<JsonObject> prepaidPlans(JsonObject op) {
        List<JsonObject> plans = new ArrayList<>();
        int i = 0;
        JsonObject c = country(op);
        for (JsonElement amount : c.getAsJsonArray("Bills")) {
            JsonObject p = new JsonObject();
            p.addProperty("ProductID", op.get("OperatorID").getAsInt() * 100 + (++i));
            p.addProperty("Amount", amount.getAsDouble());
            p.addProperty("DisplayAmount", String.format(Locale.ENGLISH, "%s %.0f", str(c, "Currency", ""), amount.getAsDouble() / num(c, "Rate", 1)));
            plans.add(p);
        }
        return plans;
    }

    /** The outstanding bill of an account number, made up from its digits on first sight. */
    private double bill(Account a, JsonObject op, String account) {
        String key = op.get("OperatorID").getAsString() + ":" + account;
        if (!a.bills.containsKey(key)) {
            int sum = 0;
            for (char ch : account.toCharArray()) sum += Character.isDigit(ch) ? ch - '0' : 0;
            a.bills.put(key, 5.0 + sum % 30);
        }
        return a.bills.get(key);
    }

    /** Months with an invoice: from the month the account joined up to last month, newest first. */
    private List<Calendar> months(Account a) {
        List<Calendar> months = new ArrayList<>();
        if (a.simPlanId == 0) return months;
        Calendar first = Calendar.getInstance();
        first.setTime(new Date(parse(a.memberSince)));
        Calendar m = Calendar.getInstance();
        m.set(Calendar.DAY_OF_MONTH, 1);
        m.add(Calendar.MONTH, -1);
        while (m.get(Calendar.YEAR) * 12 + m.get(Calendar.MONTH) >= first.get(Calendar.YEAR) * 12 + first.get(Calendar.MONTH)) {
            months.add((Calendar) m.clone());
            m.add(Calendar.MONTH, -1);
        }
        return months;
    }

    private static String key(int year, int month) {
        return String.format(Locale.ENGLISH, "%04d-%02d", year, month);
    }

    private static String invoiceUrl(Account a, String key) {
        return BASE + "invoice/" + a.customerId + "-" + key + ".pdf";
    }
}
