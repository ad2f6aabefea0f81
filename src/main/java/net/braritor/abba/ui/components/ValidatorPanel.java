package net.braritor.abba.ui.components;

import java.util.Hashtable;
import java.util.Vector;

import net.braritor.mobile.gui.components.Component;
import net.braritor.mobile.gui.components.Label;
import net.braritor.mobile.gui.components.Panel;

/**
 * A form panel that shows a hidden error label after each component with a validation rule.
 */
public class ValidatorPanel extends Panel {

    private final Vector validated = new Vector();
    private final Hashtable errorFields = new Hashtable();
    private boolean showFocus = true;

    public void setShowFocus(boolean showFocus) {
        this.showFocus = showFocus;
    }

    /**
     * Called by the validator when a component gets its first rule.
     */
    public void addValidatedComponent(Component c) {
        validated.addElement(c);
    }

    public void setupErrorFields() {
        for (int i=0;i<validated.size();i++) {
            Component c = (Component)validated.elementAt(i);
            Panel parent = c.getParent();
            Label error = new Label();
            error.setName("Error");
            error.setVisible(false);
            parent.add(error, parent.getComponents().indexOf(c)+1);
            errorFields.put(c, error);
        }
    }

    /**
     * Called by the validator after each validation with the message of each failing component.
     */
    public void showErrors(Hashtable errors) {
        Component first = null;
        for (int i=0;i<validated.size();i++) {
            Component c = (Component)validated.elementAt(i);
            String message = (String)errors.get(c);
            Label error = (Label)errorFields.get(c);
            if (error!=null) {
                error.setText(message);
                error.setVisible(message!=null);
            }
            if (first==null && message!=null) {
                first = c;
            }
        }
        if (showFocus && first!=null) {
            first.requestFocusInWindow();
        }
    }
}
