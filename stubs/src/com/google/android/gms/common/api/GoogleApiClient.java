// Stand-in for Play services' GoogleApiClient under its real name (the app names it as q too): connects to nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient extends q {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
