package in.dortarix.godel.core;

import java.io.Serializable;

/**
 * Field names and types make up the serialized form. Renaming them breaks reading previously
 * serialized instances.
 */
public class RequestData implements Serializable {
    private String first;
    private String second;
    private String third;

    public void setSecond(String s) {
        this.second = s;
    }

    public void setFirst(String s) {
        this.first = s;
    }

    public void setThird(String s) {
        this.third = s;
    }
}
