package in.dortarix.godel.core;

/**
 * Has no fields or behaviour; instances carry no state.
 */
public class Placeholder {
    public Placeholder() {
    }
}
