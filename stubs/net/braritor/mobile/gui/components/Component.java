/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui.components;

public class Component {

    Panel parent;
    private int x, y, width, height;
    private boolean enabled = true;
    private boolean visible = true;
    private String name;

    public Panel getParent() {
        return parent;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getPreferredWidth() {
        return 0;
    }

    public int getPreferredHeight() {
        return 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The style name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Window getWindow() {
        Component c = this;
        while (c!=null && !(c instanceof Window)) {
            c = c.parent;
        }
        return (Window)c;
    }

    public void repaint() {
        // nothing is drawn by this stand-in
    }

    public boolean requestFocusInWindow() {
        Window w = getWindow();
        if (w==null) {
            return false;
        }
        w.focusOwner = this;
        return true;
    }

    public boolean isFocusOwner() {
        Window w = getWindow();
        return w!=null && w.focusOwner==this;
    }
}
