/*
 * Carries one selected flag, readable as a public field or through isSelected.
 */
package com.ralrelin.newsclient.event;

public class TagSelectionEvent {
    public boolean selected;

    public TagSelectionEvent(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

}
