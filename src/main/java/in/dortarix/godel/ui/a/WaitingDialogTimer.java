/*
 * Countdown for delayed dismissal. Ticks are ignored, and on finish the manager's current waiting
 * dialog is dismissed if one exists. WaitingDialogManager.cancelTimer can stop it before then.
 */
package in.dortarix.godel.ui.a;

import android.os.CountDownTimer;

import in.dortarix.godel.d.Logger;

class WaitingDialogTimer extends CountDownTimer {
    final WaitingDialogManager manager;

    WaitingDialogTimer(WaitingDialogManager dialogManager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = dialogManager;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        if (this.manager.waitingDialog != null) {
            this.manager.waitingDialog.dismiss();
            String tag = WaitingDialogManager.logTag;
            Logger.remoteInfo(tag, "Destroying Waiting Dialog");
        }
    }
}
