/*
 * Loads an inline XUL string with an AbbaXulLoader and checks which app component each element and
 * its property string becomes. The gate keeper allows only crm.send, and the action listener
 * records each action command it receives. The root is placed in a Window before focus is
 * requested and buttons are clicked.
 */
package net.braritor.abba.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Test;

import net.braritor.abba.permissions.GateKeeper;
import net.braritor.abba.persistence.AbbaRepository;
import net.braritor.abba.ui.components.BadgeButton;
import net.braritor.abba.ui.components.DropDownButton;
import net.braritor.abba.ui.components.FocusedPanel;
import net.braritor.abba.ui.components.SequenceTextField;
import net.braritor.mobile.gui.ActionListener;
import net.braritor.mobile.gui.components.Button;
import net.braritor.mobile.gui.components.Label;
import net.braritor.mobile.gui.components.Window;

public class AbbaXulComponentsTest {

    /**
     * Property values are key=value pairs separated by semicolons. The expectations below tie each
     * one to its effect: a SequenceTextField plafname or hint=1 turns the text into a hint,
     * featureId gates a button, disabledIcon names its off image, and badge and badgeplafname name
     * and style the indicator label.
     */
    private static final String XUL = "<panel name='root'>"
        + "<panel name='transparent' property='plafname=Transparent'>"
        + "<textfield name='code' text='0000' property='plafname=SequenceTextField'/></panel>"
        + "<panel name='underline' property='plafname=Underline'/>"
        + "<textfield name='search' text='Search' property='hint=1'/>"
        + "<button name='send' text='Send' action='send' property='featureId=crm.send'/>"
        + "<button name='delete' text='Delete' action='delete' property='featureId=crm.delete;disabledIcon=off.png'/>"
        + "<menuitem name='inbox' text='Inbox' property='badge=inboxCount;badgeplafname=Badge'/>"
        + "<combobox name='country' text='title.country' selected='0'/>"
        + "<label name='logo' icon='logo.png'/>"
        + "</panel>";

    @Test
    public void buildsTheAppComponents() throws Exception {
        Emulator.start();
        AbbaRepository repository = new AbbaRepository(Emulator.FOLDER);
        Vector features = new Vector();
        features.addElement("crm.send");
        AbbaXulLoader loader = new AbbaXulLoader(repository, new GateKeeper(features));
        final Vector clicks = new Vector();
        loader.load(new ByteArrayInputStream(XUL.getBytes()), new ActionListener() {
            public void actionPerformed(String actionCommand) {
                clicks.addElement(actionCommand);
            }
        });
        new Window().add(loader.getRoot());

        SequenceTextField code = (SequenceTextField)loader.find("code");
        assertEquals("0000", code.getTextHint());
        // The text attribute becomes the hint, so the field itself starts empty.
        assertEquals("", code.getText());
        code.requestFocusInWindow();
        // The transparent panel counts as focus owner because its child code has focus; underline
        // has no child with focus.
        assertTrue(((FocusedPanel)loader.find("transparent")).isFocusOwner());
        assertFalse(((FocusedPanel)loader.find("underline")).isFocusOwner());

        SequenceTextField search = (SequenceTextField)loader.find("search");
        assertEquals("Search", search.getTextHint());
        assertEquals("", search.getText());

        // the gate keeper allows crm.send and refuses crm.delete
        Button send = (Button)loader.find("send");
        Button delete = (Button)loader.find("delete");
        assertTrue(send.isEnabled());
        assertFalse(delete.isEnabled());
        // The refused button shows the icon named by disabledIcon, the same instance the
        // repository returns for that name.
        assertSame(repository.getIcon("off.png"), delete.getIcon());
        send.doClick();
        delete.doClick();
        // Only send's command is recorded, so the click on the refused button never reaches the
        // listener.
        assertEquals("[send]", clicks.toString());

        Label badge = ((BadgeButton)loader.find("inbox")).getIndicator();
        // The indicator is registered under the badge property's value, so find returns the very
        // same label.
        assertSame(badge, loader.find("inboxCount"));
        assertEquals("Badge", badge.getName());

        assertTrue(loader.find("country") instanceof DropDownButton);
        assertSame(repository.getIcon("logo.png"), ((Label)loader.find("logo")).getIcon());
    }
}
