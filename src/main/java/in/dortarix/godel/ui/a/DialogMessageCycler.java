/*
 * Cycles the text of a WaitingDialog's message view through message/duration pairs. The
 * constructor shows message 0 at once. Each showMessage posts a MessageCycleRunnable, which after
 * that message's duration calls showMessage with nextIndex. The cycle wraps back to 0 after the
 * last pair and keeps repeating.
 */
package in.dortarix.godel.ui.a;

import android.os.Handler;
import android.widget.TextView;

import in.dortarix.godel.R;
import in.dortarix.godel.d.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

class DialogMessageCycler {
    Handler handler;
    // Alternating message text and display duration in milliseconds
    private Object[] messages;
    final WaitingDialog owner;

    protected DialogMessageCycler(WaitingDialog dialog, Object[] messageItems) {
        this.owner = dialog;
        this.messages = messageItems;
        // Handler() binds to the calling thread's looper, so the constructor must run on a thread
        // that has one.
        this.handler = new Handler();
        showMessage(0);
    }

    final void showMessage(int messageIndex) {
        TextView tvMessage = (TextView) this.owner.dialog.findViewById(R.id.waiting_dialog_message);
        try {
            tvMessage.setText(getMessage(messageIndex));
            this.handler.postDelayed(new MessageCycleRunnable(this, messageIndex), (long) getDuration(messageIndex).intValue());
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            String tag = WaitingDialog.logTag;
            Logger.error(tag, "Error processing Dialog Message -- " + errors.toString());
            tvMessage.setText("Processing.. Please Wait.");
        }
    }

    private String getMessage(int wantedIndex) {
        return (String) this.messages[wantedIndex * 2];
    }

    private Integer getDuration(int wantedIndex) {
        return (Integer) this.messages[(wantedIndex * 2) + 1];
    }

    final int nextIndex(int i) {
        // With n = length / 2 pairs, index n - 1 wraps to 0. For a 4-element array the sequence is
        // 0, 1, 0, 1 and so on.
        return i >= (this.messages.length / 2) + -1 ? 0 : i + 1;
    }
}
