package in.dortarix.godel.analytics;

/**
 * An exception caught by the SDK, with what it was doing.
 */
public class ExceptionEvent {
    private String description;
    private Throwable throwable;

    public ExceptionEvent withDescription(String description) {
        this.description = description;
        return this;
    }

    public ExceptionEvent withThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }
}
