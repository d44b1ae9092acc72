/*
 * Holds one card saved with the payment gateway as a serializable bean. Setters fill its fields,
 * and getters read back the token, number, type, name on card and CVV, three of them under names
 * that differ from their fields. Most fields have only a setter here.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A card saved with the payment gateway.
 */
@EvdezoInclude
public class SavedCard implements Serializable {

    private String cardToken;
    private String cardReference;
    private String cardFingerprint;
    private String cardNumber;
    private String cardIsin;
    /**
     * Month and year are strings in the form they were received. The expired flag is set on its
     * own and is not computed from them.
     */
    private String cardExpMonth;
    private String cardExpYear;
    /**
     * "AMEX" cards take a 4-digit CVV.
     */
    private String cardType;
    private String cardIssuer;
    private String cardBrand;
    private String nickname;
    private String nameOnCard;
    /**
     * Changed only by setExpired, and false until that setter runs.
     */
    private boolean expired;
    /**
     * Typed by the user before paying with this card.
     */
    private String cvv;

    public void setCardReference(String cardReference) {
        this.cardReference = cardReference;
    }

    public void setCardFingerprint(String cardFingerprint) {
        this.cardFingerprint = cardFingerprint;
    }

    public void setCardIsin(String cardIsin) {
        this.cardIsin = cardIsin;
    }

    public void setCardExpMonth(String cardExpMonth) {
        this.cardExpMonth = cardExpMonth;
    }

    public void setCardExpYear(String cardExpYear) {
        this.cardExpYear = cardExpYear;
    }

    public void setCardIssuer(String cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    /**
     * Returns cardToken.
     */
    public String getToken() {
        return cardToken;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Returns the type string as set, with no change of case, so any comparison with "AMEX" sees
     * it exactly as it came in.
     */
    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    /**
     * Returns nameOnCard.
     */
    public String getCardName() {
        return nameOnCard;
    }

    /**
     * Overwrites any earlier value. Because the CVV is kept as a string, a leading zero as in 012
     * is preserved.
     */
    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * Returns cvv.
     */
    public String getSecurityCode() {
        return cvv;
    }
}
