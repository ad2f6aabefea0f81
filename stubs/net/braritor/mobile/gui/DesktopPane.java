/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui;

import net.braritor.mobile.gui.components.Component;
import net.braritor.mobile.gui.components.Frame;

public class DesktopPane extends Component {

    private static final DesktopPane desktop = new DesktopPane();

    private Frame selectedFrame;

    public static DesktopPane getDesktopPane() {
        return desktop;
    }

    /**
     * Called by a Frame when it is made visible.
     */
    public void setSelectedFrame(Frame frame) {
        selectedFrame = frame;
    }

    public Frame getSelectedFrame() {
        return selectedFrame!=null && selectedFrame.isVisible() ? selectedFrame : null;
    }
}
