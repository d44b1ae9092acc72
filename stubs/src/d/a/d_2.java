// Stand-in for an unidentified tracker library (d.a): the app keeps the tracker it makes but never calls it.
package d.a;

import android.app.Activity;

public class d_2 {
    public static d_2 a(Activity activity) {
        return new d_2();
    }
}
