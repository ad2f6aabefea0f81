package net.braritor.abba.ui.components;

import java.util.Vector;

import net.braritor.mobile.gui.components.Component;
import net.braritor.mobile.gui.components.Panel;

/**
 * A panel that is the focus owner while one of its children is.
 */
public class FocusedPanel extends Panel {

    public boolean isFocusOwner() {
        Vector children = getComponents();
        for (int i=0;i<children.size();i++) {
            if (((Component)children.elementAt(i)).isFocusOwner()) {
                return true;
            }
        }
        return super.isFocusOwner();
    }
}
