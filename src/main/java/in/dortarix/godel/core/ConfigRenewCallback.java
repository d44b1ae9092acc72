package in.dortarix.godel.core;

import in.dortarix.godel.analytics.AnalyticsCategory;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsSession;
import in.dortarix.godel.analytics.LogLevel;
import in.dortarix.godel.d.Logger;

class ConfigRenewCallback implements Runnable {
    final RenewConfigTask task;

    ConfigRenewCallback(RenewConfigTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // optString yields an empty string when "version" is absent, so the analytics event is
        // still sent.
        if (task.owner.rules == null) {
            return;
        }
        Logger.verbose(Config.TAG, "renewWithJs callback - " + task.owner.rules.toString());
        Logger.verbose(Config.TAG, "config: " + task.owner.rules);
        String version = task.owner.rules.optString("version");
        Logger.info(Config.TAG,"Config version:"+version );
        AnalyticsSession.getInstance().trackEvent(new AnalyticsEvent().withLevel(LogLevel.INFO).withCategory(AnalyticsCategory.CONFIG).withLabel("version").withValue(version));
        // onSuccess runs only when rules is non-null. No failure callback runs otherwise.
        if (task.owner.rules != null) {
            // All three TTL keys are copied only when preferences exist.
            if (task.owner.preferences != null) {
                task.storeConfigAsPreference("CONFIG_TTL_MILLISECONDS");
                task.storeConfigAsPreference("REMOTE_ASSET_TTL_MILLISECONDS");
                task.storeConfigAsPreference("WEBLAB_PROBABLISTIC_STICKINESS_MILLISECONDS");
            }
            if (task.onSuccess != null) {
                task.onSuccess.run();
            }
        }
    }
}
