/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui;

import java.util.Vector;

import net.braritor.mobile.gui.components.Button;

public class ButtonGroup {

    private final Vector buttons = new Vector();

    public void add(Button button) {
        buttons.addElement(button);
    }

    public Button getSelection() {
        for (int i=0;i<buttons.size();i++) {
            Button b = (Button)buttons.elementAt(i);
            if (b.isSelected()) {
                return b;
            }
        }
        return null;
    }
}
