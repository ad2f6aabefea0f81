/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui.components;

import java.util.Vector;

import net.braritor.mobile.gui.ActionListener;

public class Button extends Label {

    private String actionCommand;
    private final Vector listeners = new Vector();
    private boolean selected;

    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    public void addActionListener(ActionListener listener) {
        listeners.addElement(listener);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void doClick() {
        if (!isEnabled()) {
            return;
        }
        for (int i=0;i<listeners.size();i++) {
            ((ActionListener)listeners.elementAt(i)).actionPerformed(actionCommand);
        }
    }
}
