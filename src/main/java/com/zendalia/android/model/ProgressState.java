package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * Where an ordered line item stands ("get_progress_state") and what can still be done with it.
 */
@EvdezoInclude
public class ProgressState implements Serializable {

    /**
     * The status text, e.g. "Order shipped".
     */
    private String code;
    /**
     * The step reached: 10 placed, 20 processed, 30 dispatched, 40 delivered.
     */
    private int progressPosition;
    private boolean cancellationAvailability;
    private boolean returnAvailability;
    private boolean exchangeAvailability;
    private String error;
    private boolean verifyReturnAvailability;

    public void setCode(String code) {
        this.code = code;
    }

    public void setProgressPosition(int progressPosition) {
        this.progressPosition = progressPosition;
    }

    public void setCancellationAvailability(boolean cancellationAvailability) {
        this.cancellationAvailability = cancellationAvailability;
    }

    public void setReturnAvailability(boolean returnAvailability) {
        this.returnAvailability = returnAvailability;
    }

    public void setExchangeAvailability(boolean exchangeAvailability) {
        this.exchangeAvailability = exchangeAvailability;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setVerifyReturnAvailability(boolean verifyReturnAvailability) {
        this.verifyReturnAvailability = verifyReturnAvailability;
    }

    /**
     * Returns code.
     */
    public String getMessage() {
        return code;
    }

    /**
     * Returns code.
     */
    public String getName() {
        return code;
    }

    /**
     * Returns progressPosition.
     */
    public int getStatusCode() {
        return progressPosition;
    }

    /**
     * Returns progressPosition, the step code; the status text is getName().
     */
    public int getCode() {
        return progressPosition;
    }

    /**
     * Returns cancellationAvailability.
     */
    public boolean isCancellable() {
        return cancellationAvailability;
    }

    /**
     * Returns returnAvailability.
     */
    public boolean isReturnable() {
        return returnAvailability;
    }

    /**
     * Returns exchangeAvailability.
     */
    public boolean isExchangeable() {
        return exchangeAvailability;
    }

    /**
     * Returns verifyReturnAvailability: whether a return must first be verified.
     */
    public boolean isOrderType() {
        return verifyReturnAvailability;
    }
}
