package net.braritor.abba.ui.components;

import java.util.Vector;

import net.braritor.mobile.gui.components.Button;

/**
 * A button that offers a list of items under a title, with a cancel command, and shows the
 * selected item.
 */
public class DropDownButton extends Button {

    private final String title;
    private final String cancelText;
    private final Vector items;

    public DropDownButton(String title, String cancelText, Vector items) {
        this.title = title;
        this.cancelText = cancelText;
        this.items = items;
    }

    public int getItemCount() {
        return items.size();
    }

    public void setSelectedIndex(int index) {
        setText(String.valueOf(items.elementAt(index)));
    }
}
