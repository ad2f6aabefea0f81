/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui.components;

import net.braritor.mobile.gui.DesktopPane;

public class Window extends Panel {

    Component focusOwner;

    public DesktopPane getDesktopPane() {
        return DesktopPane.getDesktopPane();
    }

    public void pack() {
        setSize(getPreferredWidth(), getPreferredHeight());
    }

    /**
     * Only null is handled: the window is centred on the desktop.
     */
    public void setLocationRelativeTo(Component c) {
        DesktopPane d = getDesktopPane();
        setLocation((d.getWidth()-getWidth())/2, (d.getHeight()-getHeight())/2);
    }

    /**
     * Moves the window inside the desktop.
     */
    public void makeVisible() {
        DesktopPane d = getDesktopPane();
        setLocation(Math.max(0, Math.min(getX(), d.getWidth()-getWidth())), Math.max(0, Math.min(getY(), d.getHeight()-getHeight())));
    }

    public void revalidate() {
        // nothing is laid out by this stand-in
    }
}
