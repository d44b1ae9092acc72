/*
 * Checks an EditText's text against a rule chosen by a numeric type code, sets the field's error
 * message on failure and clears it on success. validateField dispatches on the code and relies on
 * isValidEmail, hasSpecialCharacters and CardUtils.isValidCard for some rules; the pin code and
 * phone rules depend on the stored USER_COUNTRY_CODE, and phone prefixes and name characters come
 * from AppConfig properties. Each method first asks EvdezoCrashReporter for a Patch and returns
 * its result instead when one exists.
 */
package com.zendalia.android.utility;

import android.widget.EditText;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@EvdezoInclude
public class FieldValidator {

    /**
     * Codes with no case, such as 6 or 7, leave isValid true, so they pass and only clear the
     * error; text is the label placed in front of error messages.
     */
    public static boolean validateField(EditText field, int type, String text) {

        Patch patch = EvdezoCrashReporter.getPatch(FieldValidator.class, "a", EditText.class, int.class, String.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(FieldValidator.class)
                .setArguments(new Object[]{field, new Integer(type), text}).toPatchJoinPoint()));
        }
        boolean isValid = true;
        String valueString = field.getText().toString();
        switch (type) {
            case 1: // required
                if (valueString == null || valueString.trim().length() == 0) {
                    field.setError(text + " is required");
                    isValid = false;
                }
                break;
            case 2: // email
                if ((valueString != null && valueString.endsWith(".con")) || (valueString.contains("@shopguest.example")) || valueString.contains("@facebook.com")) {
                    isValid = false;
                }
                if (!isValidEmail(valueString)) {
                    isValid = false;
                }
                if (!isValid) {
                    field.setError(text + " is invalid");
                }
                break;
            case 3: // pin code
                // Checked only when the stored country code equals "IN", so elsewhere any value
                // passes; any length other than 6 gets the "must be 6 digit" error, and characters
                // are not checked.
                if (valueString != null &&  PreferenceStore.getInstance().getObject("USER_COUNTRY_CODE").equals("IN")) {
                    int length = valueString.length();

                    if (length < 6 || length > 6) {
                        field.setError(text + " must be 6 digit");
                        isValid = false;
                    } else if (length > 9 || length < 4) {
                        field.setError(text + " is invalid");
                        isValid = false;
                    }
                }
                break;
            case 4: // phone
                if (valueString != null) {
                    valueString = valueString.trim();
                    int length = valueString.length();
                    // For "IN", 10 characters pass as they are, 12 pass when they start with "91",
                    // and 11 pass when they start with "0"; any other length fails.
                    if (PreferenceStore.getInstance().getObject("USER_COUNTRY_CODE").equals("IN")) {
                        if (length != 10) {
                            if (length == 12 && valueString.startsWith("91")){
                                isValid = true;
                            } else if(length == 11 && valueString.startsWith("0")){
                                isValid = true;
                            } else {
                                field.setError(text + " is invalid");
                                isValid = false;
                            }
                        }

                        if (isValid) {
                            // Keeps the last 10 characters to drop the prefix: "919876543210"
                            // becomes "9876543210", whose '9' is in the default list, so it
                            // passes, while "06123456789" becomes "6123456789" and fails on '6'.
                            valueString = valueString.substring(valueString.length() - 10);
                            Character numberFirstChar = valueString.charAt(0);
                            String validIndianMobileNumberStartigDigits = AppConfig.getInstance().getPropertyOrDefault("indian_mobile_number_stating_digits", "7,8,9");
                            // The list is split on bare commas, so entries must be single
                            // characters with no spaces; "7, 8" would produce " 8", which no
                            // character can match.
                            if (!Arrays.asList(validIndianMobileNumberStartigDigits.split(",")).contains(numberFirstChar.toString())) {
                                field.setError("Please enter a valid Indian mobile number");
                                isValid = false;
                            }
                        }

                    } else {
                        // Outside "IN" only the length is checked, 8 to 14 characters inclusive,
                        // with no digit check.
                        if ((length >= 8) && (length <= 14)) {
                            isValid = true;
                        } else {
                            field.setError(text + " is invalid");
                            isValid = false;
                        }
                    }
                }
                break;
            case 5: // credit card
                // isValidCard strips whitespace itself, so spaced input like "4111 1111 1111 1111"
                // is checked as plain digits.
                if (valueString != null && !CardUtils.isValidCard(valueString)) {
                    field.setError(text + " is invalid");
                    isValid = false;
                }
                break;
            case 8: // description
                if (valueString != null) {
                    if(valueString.length() < 20 ) {
                        field.setError(text + " must be more than 20 character"); isValid = false;
                    }
                    if(isValidEmail(valueString)){
                        field.setError(text + " is invalid"); isValid = false;
                    }
                }
                break;
            case 9: // name
                if (valueString != null && hasSpecialCharacters(valueString)) {
                    field.setError("Special characters not allowed in name");
                    isValid = false;
                }
                break;
            case 10: // city
                if (valueString != null && hasSpecialCharacters(valueString)) {
                    field.setError("Special characters not allowed in city");
                    isValid = false;
                }
                break;

        }
        // This clears any error left by an earlier failed call once the value passes.
        if (isValid) {
            field.setError(null);
        }
        return isValid;
    }

    public static boolean isValidEmail(String target) {
        Patch patch = EvdezoCrashReporter.getPatch(FieldValidator.class, "a", String.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(FieldValidator.class)
                .setArguments(new Object[]{target}).toPatchJoinPoint()));
        }
        String regularExpression = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern pattern = Pattern.compile(regularExpression);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    /**
     * Returns true when the pattern is found anywhere in input, so the configured pattern lists
     * characters to reject; with the fallback "[^a-z0-9. ]", case-insensitive, "O'Neil" and
     * "Jean-Luc" give true and an empty string gives false.
     */
    public static boolean hasSpecialCharacters(String input) {
        Patch patch = EvdezoCrashReporter.getPatch(FieldValidator.class, "b", String.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(FieldValidator.class)
                .setArguments(new Object[]{input}).toPatchJoinPoint()));
        }
        String regularExpression = AppConfig.getInstance().getPropertyOrDefault("valid_name_chars_exp", "[^a-z0-9. ]");
        Pattern pattern = Pattern.compile(regularExpression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }
}
