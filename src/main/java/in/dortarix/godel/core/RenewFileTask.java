package in.dortarix.godel.core;

import android.content.Context;
import android.os.AsyncTask;

import in.dortarix.godel.d.Logger;

class RenewFileTask extends AsyncTask<Object, Object, Object> {
    final WeblabConfigReader owner;
    final String fileName;
    final Context context;
    final long ttlMillis;

    RenewFileTask(WeblabConfigReader owner, String fileName, Context context, long ttlMillis) {
        this.owner = owner;
        this.fileName = fileName;
        this.context = context;
        this.ttlMillis = ttlMillis;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            this.owner.load(this.fileName, this.context, this.ttlMillis);
        } catch (Exception e) {
            Logger.exception(WeblabConfigReader.TAG, "Could not renew file " + this.fileName + ": " + e.getMessage(), e);
        }
        return 0;
    }
}
