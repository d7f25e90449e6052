/*
 * Describes an IDD plan the user already holds: operator, package name and number, country, expiry
 * date, total and remaining minutes, and the server's date and time. It only stores values;
 * nothing here parses the date strings or checks that BalanceMinutes stays within TotalMinutes.
 */
package com.app.vivobee1.Data;

public class IDDSubscribedPlan {

    private String OperatorName;
    private String PackageName;
    private String Country;
    private String ExpiryDate;
    /**
     * Whole minutes are held as ints, so a partial minute cannot be stored.
     */
    private int TotalMinutes;
    private int BalanceMinutes;
    /**
     * Stored as text alongside ExpiryDate, so working out the time left means parsing both outside
     * this class.
     */
    private String ServerDateTime;
    private int PackageNo;

    public int getPackageNo() {
        return PackageNo;
    }

    public void setPackageNo(int packageNo) {
        PackageNo = packageNo;
    }

    public String getServerDateTime() {
        return ServerDateTime;
    }

    public void setServerDateTime(String serverDateTime) {
        ServerDateTime = serverDateTime;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String OperatorName) {
        this.OperatorName = OperatorName;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String ExpiryDate) {
        this.ExpiryDate = ExpiryDate;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

    public int getBalanceMinutes() {
        return BalanceMinutes;
    }

    public void setBalanceMinutes(int BalanceMinutes) {
        this.BalanceMinutes = BalanceMinutes;
    }

    public int getTotalMinutes() {
        return TotalMinutes;
    }

    public void setTotalMinutes(int TotalMinutes) {
        this.TotalMinutes = TotalMinutes;
    }
}
