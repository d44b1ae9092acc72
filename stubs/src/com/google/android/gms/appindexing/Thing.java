// Stand-in for App Indexing's Thing: keeps nothing, as nothing is indexed here.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {
    public static class Builder {
        /** setName. */
        public Builder c(String name) {
            return this;
        }

        /** setDescription. */
        public Builder d(String description) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
