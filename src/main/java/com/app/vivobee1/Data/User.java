/*
 * Account model whose capitalized fields mirror the server's keys, with a nested token bean.
 * Besides plain accessors, it derives the SIP server address from the SIP account's leading
 * digits. It also takes the IDD-call balance thresholds from the country code held by
 * AppRepository. Each derivation tests two prefixes in order and uses a third value as the
 * fallback.
 */
package com.app.vivobee1.Data;

import com.app.vivobee.BuildConfig;

public class User {
    private String Name;
    private int CustomerID;
    private String MobileNo;
    private boolean IsMVNO;
    private String SIPAccount;
    private String SIPPassword;
    private String ProfilePicture;
    private TokenBean Token;
    private double Credits;
    private int Rewards;
    private String CurrencySymbol;
    /**
     * Token expiry kept as raw text; nothing here parses it.
     */
    private String TokenExpiredTime;

    /**
     * Picks the SIP host by the leading digits of SIPAccount, testing 852 first, then 60, and
     * otherwise using the third host. For example, an account starting 6012 takes the second
     * branch. SIPAccount must be set first, because startsWith is called on it.
     */
    public String getSipService() {
        if (SIPAccount.startsWith("852")){
            return "sip-hk.example:6060";
        }else if (SIPAccount.startsWith("60")){
            return "sip-my.example:6060";
        }else {
            return "sip-sg.example:6060";
        }
    }

    /**
     * Returns the low-balance warning threshold for IDD calls. The country code's prefix is tested
     * as +852, then +60, and every other code gets the third BuildConfig value. The code from
     * AppRepository must be non-null.
     */
    public double getIddCallWarringBalance() {
        String countryCode = AppRepository.getCountryCode();
        if (countryCode.startsWith("+852")){
            return BuildConfig.HKIddCallWarring;
        }else if (countryCode.startsWith("+60")){
            return BuildConfig.MYIddCallWarring;
        }else {
            return BuildConfig.SGIddCallWarring;
        }
    }

    /**
     * Same prefix selection as the warning threshold, but it returns the insufficient-balance
     * limit.
     */
    public double getIddCallInsufficientBalance() {
        String countryCode = AppRepository.getCountryCode();
        if (countryCode.startsWith("+852")){
            return BuildConfig.HKInsufficient;
        }else if (countryCode.startsWith("+60")){
            return BuildConfig.MYInsufficient;
        }else {
            return BuildConfig.SGInsufficient;
        }
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public TokenBean getToken() {
        return Token;
    }

    public void setToken(TokenBean Token) {
        this.Token = Token;
    }

    public double getCredits() {
        return Credits;
    }

    public void setCredits(double credits) {
        Credits = credits;
    }

    public int getRewards() {
        return Rewards;
    }

    public void setRewards(int rewards) {
        Rewards = rewards;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        CurrencySymbol = currencySymbol;
    }

    public String getProfilePicture() {
        return ProfilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        ProfilePicture = profilePicture;
    }

    public String getTokenExpiredTime() {
        return TokenExpiredTime;
    }

    public void setTokenExpiredTime(String tokenExpiredTime) {
        TokenExpiredTime = tokenExpiredTime;
    }

    public String getSIPAccount() {
        return SIPAccount;
    }

    public void setSIPAccount(String SIPAccount) {
        this.SIPAccount = SIPAccount;
    }

    public String getSIPPassword() {
        return SIPPassword;
    }

    public void setSIPPassword(String SIPPassword) {
        this.SIPPassword = SIPPassword;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }


    public boolean isMVNO() {
        return IsMVNO;
    }

    public void setMVNO(boolean MVNO) {
        IsMVNO = MVNO;
    }

    /**
     * Session token returned with the user; holds the owning customer id and the creation and
     * update times as unparsed strings.
     */
    public static class TokenBean {
        private int CustomerID;
        private String TokenID;
        private String CreatedDate;
        private String UpdatedDate;

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
        }

        public String getTokenID() {
            return TokenID;
        }

        public void setTokenID(String TokenID) {
            this.TokenID = TokenID;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String UpdatedDate) {
            this.UpdatedDate = UpdatedDate;
        }
    }
}
