/*
 * How often a message shows; toString gives the name that valueOf parses back.
 */
package io.evdezo.pebbletracesdk.codepatch.dialog;

enum Occurrence {
    notanymore, once, oncepersession, everytime;

    public String toString() {
        return name();
    }
}
