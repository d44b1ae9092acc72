/*
 * Runs one deferred step of the message cycle: shows the message after the stored index, with
 * wrapping handled by DialogMessageCycler.nextIndex.
 */
package in.dortarix.godel.ui.a;

class MessageCycleRunnable implements Runnable {
    final DialogMessageCycler cycler;
    final int index;

    MessageCycleRunnable(DialogMessageCycler cycler2, int index2) {
        this.cycler = cycler2;
        this.index = index2;
    }

    public void run() {
        this.cycler.showMessage(this.cycler.nextIndex(this.index));
    }
}
