/*
 * Pulls a one-time code out of SMS text by running it against the "otp_rules" config and remembers
 * which messages it has already handed out. extractOtp walks the parsed rules, and buildMessage
 * cuts the code from the first rule that matches on bank, sender and message. readInbox scans
 * inbox messages newer than a given time, newest first, and returns the first result not yet
 * processed. handleMessage records a message's SMS id, or a hash of its body, in a short list kept
 * in preferences, which isNew reads through the processedIds cache. When rules for the bank exist
 * but none matched, checkUnmatchedTemplate may send an analytics event with the body's digits
 * masked.
 */
package in.dortarix.godel.d;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import in.dortarix.godel.analytics.AnalyticsCategory;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsSession;
import in.dortarix.godel.analytics.LogLevel;
import in.dortarix.godel.core.Config;
import in.dortarix.godel.core.OtpMessage;
import in.dortarix.godel.core.WeblabManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class OtpExtractor {
    private final Context context;
    private PreferenceStore prefs;
    private static final String TAG = OtpExtractor.class.getName();
    /**
     * Cache of the stored id list; null means it must be reparsed from preferences before the next
     * lookup.
     */
    private List<String> processedIds;

    private boolean isProcessed(String smsId) {
        if (this.processedIds == null) {
            // Loaded from the comma-separated "msgID" preference, and reloaded after markProcessed
            // changes it. An empty preference yields a list holding one empty string.
            this.processedIds = Arrays.asList(this.prefs.getString("msgID", "").split(","));
        }
        return this.processedIds.contains(smsId);
    }

    private boolean isNew(OtpMessage otpMessage) {
        // Either key counts, because handleMessage stores the SMS id when there is one and the
        // body hash otherwise; a null id is simply not found.
        return !(isProcessed(otpMessage.getSmsId()) || isProcessed(senderKeyOf(otpMessage)));
    }

    // Keeps the last 10 processed ids in preferences as a comma-separated list.
    private void markProcessed(String smsId) {
        if (smsId == null) {
            Logger.debug(TAG, "Can't set null to SMS ID List (Ignoring)");
        } else {
            String id = this.prefs.getString("msgID", "");
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and
            // remove or add on it would throw. An empty preference gives [""], so the first save
            // stores ",123"; that empty entry counts toward the ten until it is popped.
            ArrayList<String> smsIdList = new ArrayList(Arrays.asList(id.split(",")));
            Logger.debug(TAG, "List of SMS ids: " + smsIdList);
            if (smsIdList.contains(smsId)) {
                Logger.debug(TAG, "SMS with ID: " + smsId + " has been already processed");
                return;
            }
            // At most one entry is dropped, since each call adds one; the oldest sits at index 0.
            // With ids a..j stored, adding k saves b..k.
            if (smsIdList.size() >= 10) {
                Logger.debug(TAG, "List of SMS ID's ID popped:: " + ((String) smsIdList.get(0)));
                smsIdList.remove(0);
            }
            smsIdList.add(smsId);
            this.prefs.putString("msgID", joinIds(smsIdList));
            // Clearing the cache makes the next isProcessed reparse the value just written.
            this.processedIds = null;
            Logger.debug(TAG, "Modified List of SMS ids: " + smsIdList);
        }
    }

    /**
     * Returns null for an empty list, which markProcessed never passes, since its list always
     * holds the new id; ["1","2"] gives "1,2".
     */
    private String joinIds(ArrayList<String> smsIdList) {
        String smsIds = null;
        if (smsIdList.size() > 0) {
            smsIds = "" + ((String) smsIdList.get(0));
            int i = 1;
            while (i < smsIdList.size()) {
                smsIds = smsIds + "," + ((String) smsIdList.get(i));
                i++;
            }
        }
        return smsIds;
    }

    public OtpExtractor(Context context) {
        this.context = context;
        this.prefs = new PreferenceStore(this.context);
    }

    private boolean bankMatches(String bank, Map<String, Object> ruleMap) {
        // bankOf returns null for a rule without a bank, and equalsIgnoreCase(null) is false, so
        // such rules never match here; a null bank throws, which extractOtp catches.
        return bank.equalsIgnoreCase(bankOf(ruleMap));
    }

    private void checkUnmatchedTemplate(String bankType, String sender, String body) {
        // Every digit becomes X before any text is reported, so "OTP 4821" is sent as "OTP XXXX".
        String maskedMessage = maskDigits(body);
        try {
            JSONObject templateConfig = Config.getInstance().getJsonObject("sms_template_config");
            if (templateConfig != null && templateConfig != JSONObject.NULL) {
                String senderPattern = templateConfig.getString("sender_pattern");
                String bodyPattern = templateConfig.getString("message_pattern");
                Matcher senderRule = Pattern.compile(senderPattern).matcher(sender);
                Matcher bodyMatcher = Pattern.compile(bodyPattern).matcher(body);
                // matches() needs the whole sender and the whole body to fit the patterns, unlike
                // the rule checks, which use find(). Missing config keys throw JSONException,
                // which is logged and swallowed below.
                if (senderRule.matches() && bodyMatcher.matches()) {
                    if (templateConfig.getBoolean("sms_fly")) {
                        // The event carrying the sender and the masked body goes out only when the
                        // sendSmsEvent weblab is on and the device is not disabled; otherwise
                        // nothing is sent.
                        if (WeblabManager.getInstance() == null || !WeblabManager.getInstance().isEnabled("sendSmsEvent") || DeviceInfo.getInstance().isDisabled()) {
                            return;
                        }
                        AnalyticsSession.getInstance().trackEvent(new AnalyticsEvent().withCategory(AnalyticsCategory.GODEL).withLevel(LogLevel.INFO).withLabel("sms_unmatched_fly").withValue("From ::" + sender + " --- Message : " + maskedMessage));
                        return;
                    }
                    AnalyticsSession.getInstance().trackEvent(new AnalyticsEvent().withCategory(AnalyticsCategory.GODEL).withLevel(LogLevel.INFO).withLabel("otp_similiar_unmatched_message").withValue("A message found which is similiar to OTP template but not enlisted in config"));
                }
            }
        } catch (Exception e) {
            Logger.exception(TAG, "Exception while Checking SMS Template for unmatched message", e);
        }
    }

    private boolean senderMatches(String sender, Map<String, Object> ruleMap) {
        // Each rule needs a "matches" map; without one this throws and extractOtp returns null.
        // Any one sender pattern is enough.
        List<String> senderRules = (List) ((Map) ruleMap.get("matches")).get("sender");
        return senderRules != null && matchesSenderRule(sender, senderRules);
    }

    private boolean messageMatches(String message, Map<String, Object> ruleMap) {
        String messageRule = (String) ((Map) ruleMap.get("matches")).get("message");
        return messageRule != null && matchesMessageRule(message, messageRule);
    }

    public OtpMessage extractOtp(String sender, String body, Date timestamp, String bank) {
        try {
            boolean logUnmatch = false;
            // Rules are reparsed from config on every call, and order matters: the first rule that
            // matches fully decides the result.
            for (Map<String, Object> rule : RulesParser.parse(Config.getInstance().getValue("otp_rules"))) {
                boolean bankMatched = bankMatches(bank, rule);
                boolean isDataSms = bankMatched && senderMatches(sender, rule) && messageMatches(body, rule);
                if (isDataSms) {
                    // buildMessage's result is returned even when it is null, so a matching rule
                    // whose otp pattern finds nothing ends the search without trying later rules.
                    return buildMessage(body, rule, timestamp);
                } else if (bankMatched) {
                    // The bank has rules but this one did not fit; the template check runs after
                    // the loop only if no rule returned.
                    logUnmatch = true;
                } else if ("unknown_bank".equals(bank)) {
                    if (senderMatches(sender, rule) && messageMatches(body, rule)) {
                        return buildMessage(body, rule, timestamp);
                    }
                    logUnmatch = true;
                }
            }
            if (logUnmatch) {
                checkUnmatchedTemplate(bank, sender, body);
            }
            return null;
        } catch (Exception e) {
            // The body returns on its first pass, so any failure (bad config, bad regex, missing
            // keys) yields null, just like no match.
            while (true) {
                Logger.exception(TAG, "Failed to run rules trying to extract OTP", e);
                return null;
            }
        }
    }

    private String maskDigits(String message) {
        return message.replaceAll("[0-9]", "X");
    }

    private String bankOf(Map<String, Object> rule) {
        if (rule.get("bank") != null) {
            return rule.get("bank").toString().toUpperCase();
        }
        return null;
    }

    private OtpMessage buildMessage(String body, Map<String, Object> rule, Date timestamp) {
        OtpMessage otpMessage = null;
        // The rule must hold "otp" and "bank" strings; the code is group 0, the whole text of the
        // first find.
        String pattern = (String) rule.get("otp");
        String bank = ((String) rule.get("bank")).toUpperCase();
        Matcher m = Pattern.compile(pattern).matcher(body);
        OtpMessage otpMessage2 = new OtpMessage();
        otpMessage2.setTimestamp(new Date());
        otpMessage2.setBody(body);
        otpMessage2.setTimestamp(timestamp);
        if (m.find()) {
            otpMessage2.setBank(bank);
            otpMessage2.setOtp(m.group(0));
            AnalyticsSession.getInstance().trackEvent(new AnalyticsEvent().withCategory(AnalyticsCategory.GODEL).withLevel(LogLevel.INFO).withLabel("otp_detected"));
            otpMessage = otpMessage2;
        } else {
            Log.w(TAG, "Message matched rule for " + otpMessage2.getBank() + " but could not extract otp " + maskDigits(body));
            AnalyticsSession.getInstance().trackEvent(new AnalyticsEvent().withCategory(AnalyticsCategory.GODEL).withLevel(LogLevel.INFO).withLabel("otp_detection_issue").withValue("Message matched rule for " + bank + " but could not retrieve the OTP"));
        }
        return otpMessage;
    }

    private boolean matchesMessageRule(String message, String rule) {
        // Flag 2 is Pattern.CASE_INSENSITIVE, and find() lets the rule match anywhere in the body.
        if (Pattern.compile(rule, 2).matcher(message).find()) {
            Logger.debug(TAG, "Matched message rule " + rule);
            return true;
        }
        Logger.debug(TAG, "Failed to match message rule " + rule);
        return false;
    }

    private boolean matchesSenderRule(String sender, List<String> senderRules) {
        for (String rule : senderRules) {
            // Patterns are tried in list order, and the first one found anywhere in the sender
            // wins; an empty list gives false.
            if (Pattern.compile(rule, 2).matcher(sender).find()) {
                Logger.debug(TAG, "Matched sender rule " + rule);
                return true;
            }
            Logger.debug(TAG, "Failed to match sender rule " + rule);
        }
        return false;
    }

    public static String md5(String message) {
        String digest;
        String s;
        String hash = null;
        // Lowercasing first makes bodies that differ only in case hash alike; a null message
        // throws here, outside the try.
        message = message.toLowerCase();
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(message.getBytes());
            // BigInteger drops leading zeros, so the loop pads the hex to 32 characters; a digest
            // starting with byte 0x0a prints 31 characters and gains one "0".
            hash = new BigInteger(1, instance.digest()).toString(16);
            while (true) {
                digest = hash;
                if (digest.length() >= 32) {
                    break;
                }
                s = "0" + digest;
                hash = s;
            }
            return digest;
        } catch (Exception e) {
            Logger.exception(TAG, "Exception Caught during calculating MD5Sum ", e);
            return null;
        }
    }

    // Falls back to the generic DORTARIX rules when the bank's rules find no OTP.
    public OtpMessage readInbox(String bank, long lastSeenTime) {
        Cursor cursor = null;
        Uri uri = Uri.parse("content://sms/inbox");
        String[] projection = new String[]{"_id", "address", "body", "date"};
        // The format call has no arguments and leaves the text unchanged; lastSeenTime is bound to
        // the placeholder as a string and compared with the inbox date column.
        String selection = String.format("date > ?", new Object[0]);
        Logger.debug(TAG, selection + ", " + lastSeenTime);
        try {
            // Sorting by date DESC makes the newest qualifying message win; a null cursor fails on
            // moveToNext and ends in the catch.
            cursor = this.context.getContentResolver().query(uri, projection, selection, new String[]{"" + lastSeenTime}, "date DESC");
            while (cursor.moveToNext()) {
                Logger.debug(TAG, "From: " + cursor.getString(1) + " : " + cursor.getString(2) + " " + cursor.getLong(3));
                String sender = cursor.getString(1);
                String body = cursor.getString(2);
                Logger.debug(TAG, "Looking at message " + body);
                OtpMessage message = extractOtp(sender, body, new Date(cursor.getLong(3)), bank);
                if (message == null) {
                    // Rules for the given bank are tried first, then the DORTARIX rules on the
                    // same message.
                    message = extractOtp(sender, body, new Date(cursor.getLong(3)), "DORTARIX");
                }
                if (message != null) {
                    // The _id is stored as a decimal string, the same form that markProcessed
                    // saves and isProcessed compares.
                    message.setSmsId(String.valueOf(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id")))));
                    // A message already processed is skipped and the scan moves on to older ones;
                    // nothing is recorded here, so the caller must pass the result to
                    // handleMessage.
                    if (isNew(message)) {
                        return message;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            Logger.exception(TAG, "Exception while trying to read previous sms from Inbox: ", e);
            return null;
        } finally {
            // Runs on every exit, including the early return of a match.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void handleMessage(OtpMessage message) {
        // The stored list mixes SMS ids and body hashes; a message with no id is keyed by its
        // body's hash.
        if (message.getSmsId() != null) {
            markProcessed(message.getSmsId());
        } else {
            markProcessed(senderKeyOf(message));
        }
    }

    private String senderKeyOf(OtpMessage message) {
        // The key comes from the body alone; the sender plays no part, so two messages with the
        // same text share a key.
        return md5(message.getBody());
    }
}
