/*
 * Checks payment card numbers by stripping whitespace, guessing the brand from the first four
 * digits, then matching the whole number against that brand's length pattern and the Luhn
 * checksum. isValidCard drives this path through removeWhitespace, detectCardType and
 * passesLuhnCheck in that order. Each method first asks EvdezoCrashReporter for a Patch keyed by a
 * letter and parameter types; when one comes back, the arguments go to the patch and its result is
 * returned instead of running the body.
 */
package com.zendalia.android.utility;

import android.annotation.SuppressLint;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@EvdezoInclude
@SuppressLint("SimpleDateFormat")
public class CardUtils {

    /**
     * Removes every regex whitespace character, such as spaces, tabs and line breaks, so "4111
     * 1111 1111 1111" becomes "4111111111111111"; without a patch, a null card throws
     * NullPointerException.
     */
    public static String removeWhitespace(String card) {

        // A returned patch skips the body entirely, and its result is cast to this method's return
        // type.
        Patch patch = EvdezoCrashReporter.getPatch(CardUtils.class, "a", String.class);
        if (patch != null) {
            return (String) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(CardUtils.class)
                .setArguments(new Object[]{card}).toPatchJoinPoint());
        }
        return card.replaceAll("\\s", "");
    }

    /**
     * Looks only at the first four characters, so callers should strip whitespace first: "6011..."
     * gives DISCOVER, "3712..." gives AMEX, and "5612..." matches no prefix and gives INVALID.
     */
    public static CardType detectCardType(String card) {

        Patch patch = EvdezoCrashReporter.getPatch(CardUtils.class, "b", String.class);
        if (patch != null) {
            return (CardType) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(CardUtils.class)
                .setArguments(new Object[]{card}).toPatchJoinPoint());
        }
        // Guards substring(0, 4) below, which would throw on shorter input.
        if (card.length() < 4)
            return CardType.INVALID;

        String regex = null;
        // The brand prefixes don't overlap, so loop order cannot change the result; the INVALID
        // pass sets no pattern and reuses the Discover one, which has already failed by then.
        for (CardType type : CardType.values()) {
            switch (type) {
                case VISA:
                    // {3}? is a reluctant quantifier that still needs exactly three digits, so
                    // matches() accepts exactly four characters here.
                    regex = "^4[0-9]{3}?";
                    break;
                case MASTERCARD:
                    regex = "^5[1-5][0-9]{2}$";
                    break;
                case AMEX:
                    regex = "^3[47][0-9]{2}$";
                    break;
                case DISCOVER:
                    regex = "^6(?:011|5[0-9]{2})$";
            }

            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(card.substring(0, 4));
            if (matcher.matches())
                return type;
        }

        return CardType.INVALID;
    }

    public static boolean isValidCard(String card) {

        Patch patch = EvdezoCrashReporter.getPatch(CardUtils.class, "c", String.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(CardUtils.class)
                .setArguments(new Object[]{card}).toPatchJoinPoint()));
        }
        boolean valid = false;
        String regex;
        Pattern pattern;
        card = CardUtils.removeWhitespace(card);
        switch (CardUtils.detectCardType(card)) {

            // Whole-number shapes: Visa, Mastercard and Discover need 16 digits and Amex 15, so
            // "371449635398431" fits the Amex pattern before the Luhn check; a type of INVALID
            // hits no case and leaves valid false.
            case VISA:
                regex = "^4[0-9]{15}?";
                pattern = Pattern.compile(regex);
                // && runs the Luhn check only after the digits-only shape matched, so this path
                // never hands passesLuhnCheck a non-digit.
                valid = pattern.matcher(card).matches() && passesLuhnCheck(card);
                break;
            case MASTERCARD:
                regex = "^5[1-5][0-9]{14}$";
                pattern = Pattern.compile(regex);
                valid = pattern.matcher(card).matches() && passesLuhnCheck(card);
                break;
            case AMEX:
                regex = "^3[47][0-9]{13}$";
                pattern = Pattern.compile(regex);
                valid = pattern.matcher(card).matches() && passesLuhnCheck(card);
                break;
            case DISCOVER:
                regex = "^6(?:011|5[0-9]{2})[0-9]{12}$";
                pattern = Pattern.compile(regex);
                valid = pattern.matcher(card).matches() && passesLuhnCheck(card);
                break;
        }
        return valid;
    }

    /**
     * Starting from the rightmost digit, doubles every second digit and turns a doubled value
     * above 9 into its digit sum: "79927398713" yields 3,2,7,7,9,6,7,4,9,9,7, summing to 70, so it
     * passes. A non-digit makes parseInt throw NumberFormatException, and an empty string sums to
     * 0 and returns true.
     */
    public static boolean passesLuhnCheck(String cardNum) {

        Patch patch = EvdezoCrashReporter.getPatch(CardUtils.class, "d", String.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(CardUtils.class)
                .setArguments(new Object[]{cardNum}).toPatchJoinPoint()));
        }
        int sum = 0;
        boolean alternate = false;

        for (int i = cardNum.length() - 1; i >= 0; i--) {
            int num = Integer.parseInt(cardNum.substring(i, i + 1));

            if (alternate) {
                num *= 2;
                if (num > 9) {
                    // For 10 to 18 this equals the digit sum, e.g. 16 becomes 7.
                    num = (num % 10) + 1;
                }
            }
            sum += num;
            alternate = !alternate;
        }

        return sum % 10 == 0;
    }
}
