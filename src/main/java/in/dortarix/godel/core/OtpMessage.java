package in.dortarix.godel.core;

import java.util.Date;

/**
 * An SMS found to carry an OTP: its body, bank, the OTP itself and its inbox id.
 */
public class OtpMessage {
    private Date timestamp;
    private String body;
    private String bank;
    private String otp;
    private String smsId;

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }
}
