/*
 * Groups the identifiers returned for a stored card, namely its reference strings and token, with
 * a nested CardDetails for display data. Fields are package-private, and the accessors store
 * values unchanged.
 */
package com.app.vivobee1.Data;

public class CardResponse {

    String CardRid;

    String MerchantReferenceId;

    String RdpCustomerReference;

    /**
     * The token and reference ids are opaque strings here; nothing checks or formats them.
     */
    String CardToken;
    /**
     * Null until set; holder name and expiry are reached only through this object.
     */
    CardDetails CardInfo;

    public String getCardRid() {
        return CardRid;
    }

    public void setCardRid(String cardRid) {
        CardRid = cardRid;
    }

    public String getMerchantReferenceId() {
        return MerchantReferenceId;
    }

    public void setMerchantReferenceId(String merchantReferenceId) {
        MerchantReferenceId = merchantReferenceId;
    }

    public String getRdpCustomerReference() {
        return RdpCustomerReference;
    }

    public void setRdpCustomerReference(String rdpCustomerReference) {
        RdpCustomerReference = rdpCustomerReference;
    }

    public String getCardToken() {
        return CardToken;
    }

    public void setCardToken(String cardToken) {
        CardToken = cardToken;
    }

    public CardDetails getCardInfo() {
        return CardInfo;
    }

    public void setCardInfo(CardDetails cardInfo) {
        CardInfo = cardInfo;
    }
}
