/*
 * Holds a saved card's holder name, network strings, last four digits and a nested CardExpiry,
 * with package-private fields and plain accessors.
 */
package com.app.vivobee1.Data;

public class CardDetails {


    String CardHolderName;
    /**
     * Network and CardNetwork are separate fields; neither is derived from the other.
     */
    String Network;
    /**
     * Kept as a string so leading zeros such as "0042" survive.
     */
    String Last4Digits;
    CardExpiry Expiry;
    String CardNetwork;

    public String getCardHolderName() {
        return CardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        CardHolderName = cardHolderName;
    }

    public String getNetwork() {
        return Network;
    }

    public void setNetwork(String network) {
        Network = network;
    }

    public String getLast4Digits() {
        return Last4Digits;
    }

    public void setLast4Digits(String last4Digits) {
        Last4Digits = last4Digits;
    }

    public CardExpiry getExpiry() {
        return Expiry;
    }

    public void setExpiry(CardExpiry expiry) {
        Expiry = expiry;
    }

    public String getCardNetwork() {
        return CardNetwork;
    }

    public void setCardNetwork(String cardNetwork) {
        CardNetwork = cardNetwork;
    }
}
