package in.dortarix.godel.core;

public enum FlowState {
    /**
     * Declaration order fixes ordinal(); reordering changes those values.
     */
    WAITING_FRAGMENT, REACHED_ACS_STATE, REACHED_SEND_SMS_STATE, REACHED_OTP_STATE, RECEIVED_OTP, REACHED_MANUAL_OTP_STATE;

    private FlowState() {
    }
}
