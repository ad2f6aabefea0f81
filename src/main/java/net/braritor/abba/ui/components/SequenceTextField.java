package net.braritor.abba.ui.components;

import net.braritor.mobile.gui.components.TextField;

/**
 * A text field with a hint shown while it is empty.
 */
public class SequenceTextField extends TextField {

    private String textHint;

    public void setTextHint(String textHint) {
        this.textHint = textHint;
    }

    public String getTextHint() {
        return textHint;
    }
}
