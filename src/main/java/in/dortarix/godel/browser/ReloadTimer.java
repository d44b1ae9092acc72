/*
 * Runs the reload watch for one DortarixWebClient: each tick asks it to check page progress, and
 * reaching the total time reports a timeout.
 */
package in.dortarix.godel.browser;

import android.os.CountDownTimer;

class ReloadTimer extends CountDownTimer {
    final DortarixWebClient owner;

    ReloadTimer(DortarixWebClient owner, long totalTime, long milliSecInfo) {
        super(totalTime, milliSecInfo);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.checkReloadProgress();
    }

    @Override
    public void onFinish() {
        owner.cancelReloadTimer(true);
    }
}
