/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui.components;

import java.util.Vector;

public class Panel extends Component {

    private final Vector components = new Vector();

    public void add(Component c) {
        add(c, components.size());
    }

    public void add(Component c, int index) {
        components.insertElementAt(c, index);
        c.parent = this;
    }

    public Vector getComponents() {
        return components;
    }

    /**
     * The widest child by the sum of the children's heights.
     */
    public int getPreferredWidth() {
        int w = 0;
        for (int i=0;i<components.size();i++) {
            w = Math.max(w, ((Component)components.elementAt(i)).getPreferredWidth());
        }
        return w;
    }

    public int getPreferredHeight() {
        int h = 0;
        for (int i=0;i<components.size();i++) {
            h += ((Component)components.elementAt(i)).getPreferredHeight();
        }
        return h;
    }
}
