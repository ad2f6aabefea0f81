/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui;

public interface ActionListener {

    public void actionPerformed(String actionCommand);
}
