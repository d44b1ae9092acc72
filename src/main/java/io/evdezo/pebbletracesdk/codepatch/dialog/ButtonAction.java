/*
 * Holds one button's title and action type, which PatchMessageDialog.parseConfig fills in field by
 * field after construction.
 */
package io.evdezo.pebbletracesdk.codepatch.dialog;

class ButtonAction {

    final PatchMessageDialog dialog;
    ActionType type;
    String title;

    ButtonAction(PatchMessageDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Yields e.g. "[title=OK,type=dismiss_dialog]"; type must be set first.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[title=");
        builder.append(this.title);
        builder.append(",type=");
        builder.append(this.type.getLabel());
        builder.append("]");
        return builder.toString();
    }
}
