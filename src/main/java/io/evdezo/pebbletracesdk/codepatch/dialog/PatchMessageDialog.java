/*
 * Shows configured alert dialogs one at a time from a static queue and limits how often each one
 * appears. A patch builds an instance from its config map; onPatchInvoked queues it and, depending
 * on the patched method, calls showNext at once, defers it through ResumeHandler or leaves it
 * queued. The queue head is the dialog on screen, and a click or cancel reaches onButtonClicked,
 * which removes the head and shows the next only for dismiss_dialog. Per-message occurrence state
 * is cached in a static JSON store keyed by getKey, and only "once" entries are written to
 * preferences.
 */
package io.evdezo.pebbletracesdk.codepatch.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import io.evdezo.interpreter.json.JsonException;
import io.evdezo.interpreter.json.JsonObject;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.d.CryptoHelper;
import io.evdezo.pebbletracesdk.model.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PatchMessageDialog {

    private static final String tag = PatchMessageDialog.class.getSimpleName();
    /**
     * In-memory map from message key to an object whose "current" field is the state still left
     * and whose "actual" field is the configured occurrence; it is loaded lazily from preferences.
     */
    private static JsonObject store;
    /**
     * FIFO of instances waiting to be shown; the head is the one displayed.
     */
    private static ConcurrentLinkedQueue pendingDialogs = new ConcurrentLinkedQueue();
    /**
     * Weak reference to the AlertDialog on screen, used by dismissCurrent.
     */
    private static WeakReference currentDialog = null;
    /**
     * Set by dismissCurrent so that showNext shows nothing until resumeShowing.
     */
    private static boolean suppressed = false;

    /**
     * True while this instance's dialog is on screen, so showNext does not show it twice.
     */
    private boolean showing = false;
    private String message = null;
    private String patchId = null;
    private String title = null;
    ButtonAction positiveButton = null;
    ButtonAction negativeButton = null;
    private String key = null;

    public PatchMessageDialog(Context context, HashMap map, String patchId) {
        parseConfig(context, map, patchId);
    }

    /**
     * Returns the "current" state of a key, or everytime for a key with no entry.
     */
    public static Occurrence getOccurrence(Context context, String key) {

        if (store == null) {
            store = loadStore(context);
        }

        Occurrence occ = Occurrence.everytime;
        JsonObject jsonObject = (JsonObject) store.optObject(key);
        if (jsonObject != null) {

            Object current = jsonObject.get("current");

            // Values restored from preferences are still strings and are converted once.
            if (current instanceof String) {
                jsonObject.put("current", Occurrence.valueOf(Occurrence.class, (String) current));
                occ = Occurrence.valueOf(Occurrence.class, (String) jsonObject.get("actual"));
                jsonObject.put("actual", occ);


            } else {
                occ = (Occurrence) jsonObject.get("current");
            }
        }
        return occ;
    }

    /**
     * Hides the dialog on screen and marks the queue head as not showing while keeping it queued,
     * then blocks display until resumeShowing, which tries the head again.
     */
    public synchronized static void dismissCurrent() {
        if (currentDialog != null) {
            AlertDialog alertDialog = (AlertDialog) currentDialog.get();
            if (alertDialog != null) {
                try {
                    alertDialog.dismiss();
                    PatchMessageDialog patchMessageDialog = (PatchMessageDialog) pendingDialogs.peek();
                    patchMessageDialog.showing = false;
                } catch (Exception ignored) {
                }
            }
            currentDialog = null;
        }
        suppressed = true;
    }

    public synchronized static void resumeShowing(Context context) {
        suppressed = false;
        showNext(context);
    }

    /**
     * Changes an entry only when the configured value differs from its "actual" field, so a
     * consumed state survives parsing the same config again. Example: with current notanymore and
     * actual once, configured once, getOccurrence gives notanymore but actual equals once, so
     * nothing changes. Configured as everytime instead, both fields become everytime and, because
     * the previous value was once, the key is removed from preferences.
     */
    static void setOccurrence(Context context, String key, Occurrence occurrence) {
        if (store == null) {
            store = loadStore(context);
        }

        try {
            if (getOccurrence(context, key) != occurrence) {
                boolean changed = false;
                Occurrence previous;
                JsonObject entry;
                JsonObject existing = (JsonObject) store.optObject(key);
                if (existing == null) {
                    changed = true;
                    previous = occurrence;
                    entry = new JsonObject();

                    entry.put("current", occurrence);
                    entry.put("actual", occurrence);

                    store.put(key, entry);
                } else {
                    entry = existing;
                    previous = (Occurrence) existing.get("actual");
                    if (previous != occurrence) {
                        changed = true;
                        existing.put("current", occurrence);
                        existing.put("actual", occurrence);
                    } else {
                        previous = occurrence;
                    }
                }
                // Only "once" entries are persisted across sessions.
                if (!changed || (occurrence != Occurrence.once && previous != Occurrence.once)) {
                    return;
                }
                // Re-reads preferences and changes only this key, so the persisted data keeps the
                // other once entries and none of the memory-only ones.
                JsonObject persisted = loadStore(context);
                if (occurrence == Occurrence.once) {
                    persisted.put(key, entry);

                } else {
                    persisted.remove(key);
                }
                PreferenceStore.putString(context, "evdezo_patch_list_messages", persisted.toString());
            }

        } catch (JsonException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Order matters: title, message and patchId must be set before getKey is first called, because
     * the key is computed once and cached. An occurrence string must be an exact constant name
     * such as "oncepersession", or valueOf throws; a missing or empty string means everytime.
     */
    private void parseConfig(Context context, HashMap map, String patchId) {
        this.title = (String) map.get("title");
        this.message = (String) map.get("message");
        this.patchId = patchId;
        String occStr = (String) map.get("occurrence");

        Occurrence occurrence = Occurrence.everytime;
        if (occStr != null && occStr.length() != 0) {
            occurrence = Occurrence.valueOf(Occurrence.class, occStr);
        }
        setOccurrence(context, getKey(), occurrence);
        // actions must hold at least one entry. The first is the positive button and an optional
        // second is the negative one; each needs both a title and an action.
        ArrayList actions = (ArrayList) map.get("actions");
        HashMap positiveConfig = (HashMap) actions.get(0);
        String positiveTitle = (String) positiveConfig.get("title");
        String positiveType = (String) positiveConfig.get("action");
        if (!(positiveTitle == null || positiveType == null)) {
            ButtonAction buttonAction = new ButtonAction(this);
            buttonAction.title = positiveTitle;
            buttonAction.type = ActionType.fromLabel(positiveType);
            this.positiveButton = buttonAction;
        }
        if (actions.size() > 1) {
            HashMap negativeConfig = (HashMap) actions.get(1);
            if (negativeConfig != null) {
                String negativeTitle = (String) negativeConfig.get("title");
                String negativeType = (String) negativeConfig.get("action");
                if (!(negativeTitle == null || negativeType == null)) {
                    ButtonAction negativeButtonAction = new ButtonAction(this);
                    negativeButtonAction.title = negativeTitle;
                    negativeButtonAction.type = ActionType.fromLabel(negativeType);
                    this.negativeButton = negativeButtonAction;
                }
            }
        }
    }

    /**
     * Clears the on-screen state, dismisses the dialog, then acts on the button type. Only
     * dismiss_dialog removes the head from the queue and shows the next one. After open_appstore
     * the head stays queued with showing false, so a later showNext shows it again. close_app ends
     * the process.
     */
    void onButtonClicked(ButtonAction buttonAction, DialogInterface dialogInterface) {
        Context context = null;
        currentDialog = null;
        PatchMessageDialog patchMessageDialog = (PatchMessageDialog) pendingDialogs.peek();
        patchMessageDialog.showing = false;
        dialogInterface.dismiss();

        if (buttonAction.type == ActionType.CLOSE_DIALOG) {
            Context dialogContext = null;
            try {
                // The context comes from the dialog itself; if it is not available it stays null,
                // and showNext then shows nothing.
                dialogContext = ((Dialog) dialogInterface).getContext();

            } catch (Exception ignored) {
            }

            dismissAndShowNext(dialogContext);
        } else if (buttonAction.type == ActionType.EXIT_APP) {
            Process.killProcess(Process.myPid());
            System.exit(1);
        } else if (buttonAction.type == ActionType.OPEN_APPSTORE) {
            String packageName = null;
            try {
                context = ((Dialog) dialogInterface).getContext();
                packageName = context.getPackageName();
                // Opens the store app's page for this package; if that throws, the web page for
                // the same package is tried instead.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (Exception ignored) {
                if (context != null && packageName != null) {
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    } catch (Exception e2) {
                    }
                }
            }
        }
    }

    /**
     * The key is patchId followed by the MD5 of title plus message, so messages with equal text
     * but different patch ids are tracked separately.
     */
    private String getKey() {
        if (this.key == null) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.title);
            builder.append(this.message);
            String mkey = builder.toString();
            StringBuilder builder2 = new StringBuilder();
            builder2.append(this.patchId);
            builder2.append(CryptoHelper.md5(mkey));
            this.key = builder2.toString();
        }
        return this.key;
    }

    /**
     * For once and oncepersession entries, sets current to notanymore in memory; for once entries
     * it also does so in preferences, creating the persisted entry if it is missing. everytime
     * entries are left alone. The in-memory entry must exist, which setOccurrence ensures for
     * these two values when parseConfig runs.
     */
    static void consumeOccurrence(Context context, String key) {

        Occurrence occurrence = getOccurrence(context, key);

        if (occurrence == Occurrence.oncepersession || occurrence == Occurrence.once) {

            JsonObject entry = (JsonObject) store.get(key);

            entry.put("current", Occurrence.notanymore);

            if (occurrence == Occurrence.once) {
                JsonObject persisted = loadStore(context);

                JsonObject persistedEntry = (JsonObject) persisted.optObject(key);
                if (persistedEntry == null) {
                    persistedEntry = new JsonObject();
                    persistedEntry.put("actual", Occurrence.once);

                    persistedEntry.put("current", Occurrence.notanymore);

                    persisted.put(key, persistedEntry);

                }
                persistedEntry.put("current", Occurrence.notanymore);

                PreferenceStore.putString(context, "evdezo_patch_list_messages", persisted.toString());
            }
        }
    }

    /**
     * Drops the head, which is the dialog just closed, then shows the new head if there is one.
     */
    private static void dismissAndShowNext(Context context) {
        pendingDialogs.poll();
        showNext(context);
    }

    /**
     * Shows the head only with a non-null context, a non-empty queue, no suppression and the head
     * not already showing.
     */
    static synchronized void showNext(Context context) {

        if (context != null && pendingDialogs.size() > 0 && !suppressed) {
            PatchMessageDialog patchMessageDialog = (PatchMessageDialog) pendingDialogs.peek();
            if (!patchMessageDialog.showing) {
                patchMessageDialog.showDialog(context);
            }
        }
    }

    /**
     * Missing or unparseable preference data yields an empty store.
     */
    private static JsonObject loadStore(Context ctx) {

        String str = PreferenceStore.getString(ctx, "evdezo_patch_list_messages", null);
        JsonObject jsonObject = null;

        if (str != null) {
            try {
                jsonObject = new JsonObject(str);
            } catch (JsonException e) {

            }
        }
        if (jsonObject == null) {
            jsonObject = new JsonObject();
        }
        return jsonObject;
    }

    /**
     * Requires a positive button. A cancel runs that button's action, and touches outside the
     * dialog are ignored. After the dialog is shown, the occurrence is consumed, showing is set
     * and the dialog is kept weakly for dismissCurrent.
     */
    private void showDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        builder.setPositiveButton(this.positiveButton.title, new PositiveClickListener(this));
        if (this.negativeButton != null) {
            builder.setNegativeButton(this.negativeButton.title, new NegativeClickListener(this));
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnCancelListener(new CancelListener(this));
        alertDialog.show();

        try {
            consumeOccurrence(context, getKey());

        } catch (JsonException jsonException) {

            jsonException.printStackTrace();
        }
        this.showing = true;
        currentDialog = new WeakReference(alertDialog);
    }

    /**
     * Only messages not yet used up are queued, and each key only once.
     */
    public void onPatchInvoked(PatchJoinPoint patchJoinPoint, Context context) {

        if (getOccurrence(context, getKey()) != Occurrence.notanymore) {
            // Added only if no dialog with this key is already queued.
            boolean queued = false;
            for (Object pending : pendingDialogs) {
                queued = queued || ((PatchMessageDialog) pending).getKey().equals(getKey());
            }
            if (!queued) {
                pendingDialogs.add(this);
            }
            String name = patchJoinPoint.getMethod().getName();
            Object target = patchJoinPoint.getTarget();
            // When a patched method belongs to an Activity, that Activity becomes the dialog's
            // context.
            boolean isActivity = target != null && (target instanceof Activity);

            if (isActivity) {
                context = (Activity) target;
            }
            // Targets that are not Activities show the dialog at once with the passed context.
            boolean hasActivity = !isActivity;

            // onResume defers the dialog to the main looper; other lifecycle callbacks do not show it.
            if (isActivity && name != null) {
                // Example: an Activity target with method onClick shows at once, onResume defers,
                // and onPause only queues for a later showNext.
                if (name.equals("onResume")) {
                    new ResumeHandler(context).sendEmptyMessage(0);

                } else if (!name.equals("onCreate") && !name.equals("onStart") && !name.equals("onRestart")
                        && !name.equals("onPause") && !name.equals("onStop") && !name.equals("onDestroy")) {
                    hasActivity = true;
                }
            }
            if (hasActivity) {
                showNext(context);
            }
        }
    }
}
