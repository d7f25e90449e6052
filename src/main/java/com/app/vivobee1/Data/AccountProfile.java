/*
 * Plain mutable holder for an account's profile: name, mobile number, email, credit balance,
 * reward and spin counts, date of birth, gender, nationality, picture and address. Each field has
 * one getter and one setter that store and return the value unchanged. There is no validation and
 * no derived value, and defaults are only Java's zero and null.
 */
package com.app.vivobee1.Data;

public class AccountProfile {


    private String Name;
    private String MobileNo;
    private String Email;
    /**
     * Credit is a fractional amount, unlike the whole-number Rewards and Spin counts; a new
     * instance starts all three at zero.
     */
    private double Credit;
    private int Rewards;
    private int Spin;
    /**
     * Date of birth stays a raw string; no format is parsed or checked here.
     */
    private String DOB;
    private String Gender;
    private String Nationality;
    private String ProfilePicture;
    private String Address;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public double getCredit() {
        return Credit;
    }

    public void setCredit(double credit) {
        Credit = credit;
    }

    public int getRewards() {
        return Rewards;
    }

    public void setRewards(int rewards) {
        Rewards = rewards;
    }

    public int getSpin() {
        return Spin;
    }

    public void setSpin(int spin) {
        Spin = spin;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getProfilePicture() {
        return ProfilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        ProfilePicture = profilePicture;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
