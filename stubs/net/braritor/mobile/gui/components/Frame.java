/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui.components;

public class Frame extends Window {

    private boolean maximum;

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            getDesktopPane().setSelectedFrame(this);
        }
    }

    public void setMaximum(boolean maximum) {
        this.maximum = maximum;
    }

    public boolean isMaximum() {
        return maximum;
    }
}
