/*
 * Describes one IDD package in full: its number, name and operator, its minutes and days, its rate
 * and average rate, a description, the country, and its expiry, start and end dates. Each field
 * has a plain getter and setter with no checks or conversions, so the object holds whatever values
 * were last set or parsed.
 */
package com.app.vivobee1.Data;

public class IddPlanDetails {

    private int PackageNo;
    private String PackageName;
    private String OperatorName;
    /**
     * TotalMinutes and BalanceMinutes are stored independently; nothing here keeps the balance at
     * or above zero or at or below the total.
     */
    private int TotalMinutes;
    private int TotalDays;
    private int BalanceMinutes;
    /**
     * Held as raw doubles; unlike ComboDetails.getAmount, these getters apply no rounding, so 0.1
     * + 0.2 prints as 0.30000000000000004 if shown directly.
     */
    private double Rate;
    private double AverageRate;
    private String PackageDescription;
    private String Country;
    /**
     * ExpiryDate, PackageStartDate and PackageEndDate are plain strings in whatever format the
     * source supplied, and no order between them is checked.
     */
    private String ExpiryDate;
    private String PackageStartDate;
    private String PackageEndDate;

    public int getPackageNo() {
        return PackageNo;
    }

    public void setPackageNo(int PackageNo) {
        this.PackageNo = PackageNo;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String OperatorName) {
        this.OperatorName = OperatorName;
    }

    public int getTotalMinutes() {
        return TotalMinutes;
    }

    public void setTotalMinutes(int TotalMinutes) {
        this.TotalMinutes = TotalMinutes;
    }

    public int getTotalDays() {
        return TotalDays;
    }

    public void setTotalDays(int TotalDays) {
        this.TotalDays = TotalDays;
    }

    public int getBalanceMinutes() {
        return BalanceMinutes;
    }

    public void setBalanceMinutes(int BalanceMinutes) {
        this.BalanceMinutes = BalanceMinutes;
    }

    public double getRate() {
        return Rate;
    }

    public void setRate(double Rate) {
        this.Rate = Rate;
    }

    public double getAverageRate() {
        return AverageRate;
    }

    public void setAverageRate(double AverageRate) {
        this.AverageRate = AverageRate;
    }

    public String getPackageDescription() {
        return PackageDescription;
    }

    public void setPackageDescription(String PackageDescription) {
        this.PackageDescription = PackageDescription;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String ExpiryDate) {
        this.ExpiryDate = ExpiryDate;
    }

    public String getPackageStartDate() {
        return PackageStartDate;
    }

    public void setPackageStartDate(String PackageStartDate) {
        this.PackageStartDate = PackageStartDate;
    }

    public String getPackageEndDate() {
        return PackageEndDate;
    }

    public void setPackageEndDate(String PackageEndDate) {
        this.PackageEndDate = PackageEndDate;
    }
}
