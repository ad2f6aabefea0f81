/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui;

import net.braritor.mobile.gui.components.Component;

public abstract class Icon {

    protected int px, py, width, height;

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public abstract void paintIcon(Component c, Graphics2D g, int x, int y);
}
