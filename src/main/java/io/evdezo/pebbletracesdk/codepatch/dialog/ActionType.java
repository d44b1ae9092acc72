/*
 * Maps the action labels of a dialog button config to the three button behaviours that
 * PatchMessageDialog.onButtonClicked carries out.
 */
package io.evdezo.pebbletracesdk.codepatch.dialog;

enum ActionType {
    CLOSE_DIALOG("dismiss_dialog"), OPEN_APPSTORE("open_appstore"), EXIT_APP("close_app");

    private String label;

    private ActionType(String str) {
        this.label = str;
    }

    /**
     * Any label other than the first two, including unknown ones, yields EXIT_APP.
     */
    static ActionType fromLabel(String str) {
        if (str.equals(CLOSE_DIALOG.getLabel())) {
            return CLOSE_DIALOG;
        }
        if (str.equals(OPEN_APPSTORE.getLabel())) {
            return OPEN_APPSTORE;
        }
        return EXIT_APP;
    }

    public String getLabel() {
        return this.label;
    }
}
