// Stand-in for App Indexing's Action: keeps nothing, as nothing is indexed here.
package com.google.android.gms.appindexing;

public class Action {
    public static class Builder {
        public Builder(String actionType) {
        }

        public Builder setObject(Thing thing) {
            return this;
        }

        /** setActionStatus. */
        public Builder b(String actionStatus) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
