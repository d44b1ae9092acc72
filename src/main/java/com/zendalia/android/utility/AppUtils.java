package com.zendalia.android.utility;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.HashMap;
import java.util.Map;

/**
 * Card checks for the card payment form. Card types are the gateway's four-letter codes: "VISA",
 * "MAST", "AMEX", "DISC", "MAES" (Maestro) and "SMAE" (SBI Maestro, which has no expiry or CVV);
 * "" when the number matches none of them.
 */
@EvdezoInclude
public class AppUtils {

    /**
     * The logo of each card type, filled by initResources.
     */
    public static Map<String, Drawable> cardTypeMap = new HashMap<String, Drawable>();

    private static final String[] SBI_MAESTRO_PREFIXES = {"504435", "504645", "504775", "504809", "504993", "600206", "603845", "622018"};

    /**
     * Loads the card logos into cardTypeMap.
     */
    public static void initResources(FragmentActivity activity, Resources resources) {
        cardTypeMap.put("VISA", ResourcesCompat.getDrawable(resources, R.drawable.dortarix_vbv, activity.getTheme()));
        cardTypeMap.put("MAST", ResourcesCompat.getDrawable(resources, R.drawable.dortarix_mastercard, activity.getTheme()));
        cardTypeMap.put("AMEX", ResourcesCompat.getDrawable(resources, R.drawable.dortarix_amex, activity.getTheme()));
        cardTypeMap.put("DISC", ResourcesCompat.getDrawable(resources, R.drawable.dortarix_discover, activity.getTheme()));
        cardTypeMap.put("MAES", ResourcesCompat.getDrawable(resources, R.drawable.dortarix_maestro, activity.getTheme()));
        cardTypeMap.put("SMAE", ResourcesCompat.getDrawable(resources, R.drawable.dortarix_maestro, activity.getTheme()));
    }

    /**
     * The type code of a card number (spaces allowed), from its leading digits.
     */
    public static String detectCardType(String cardNumber) {
        String card = CardUtils.removeWhitespace(cardNumber);
        for (String prefix : SBI_MAESTRO_PREFIXES) {
            if (card.startsWith(prefix)) {
                return "SMAE";
            }
        }
        switch (CardUtils.detectCardType(card)) {
            case VISA:
                return "VISA";
            case MASTERCARD:
                return "MAST";
            case AMEX:
                return "AMEX";
            case DISCOVER:
                return "DISC";
            default:
                // Maestro: 50, 56-58 and the 6 range not taken by Discover.
                return card.matches("^(50|5[6-8]|6[0-9]).*") ? "MAES" : "";
        }
    }

    /**
     * The label a card payment is tracked under: the card type code.
     */
    public static String getCardLabel(String cardNumber) {
        return detectCardType(cardNumber);
    }

    /**
     * Whether the number is complete and passes the Luhn check. Maestro numbers run from 12 to 19
     * digits; the other types have the lengths CardUtils checks.
     */
    public static boolean isValidCardNumber(String cardNumber) {
        String card = CardUtils.removeWhitespace(cardNumber);
        String type = detectCardType(card);
        if (type.equals("MAES") || type.equals("SMAE")) {
            return card.matches("^[0-9]{12,19}$") && CardUtils.passesLuhnCheck(card);
        }
        return CardUtils.isValidCard(card);
    }

    /**
     * Whether the CVV has the length the card needs: 4 digits for AMEX, 3 for the others.
     */
    public static boolean isValidCvv(String cardNumber, String cvv) {
        int length = detectCardType(cardNumber).equals("AMEX") ? 4 : 3;
        return cvv != null && cvv.matches("^[0-9]{" + length + "}$");
    }
}
