/*
 * Loads form.xml from the example folder and checks the Validator the loader builds for it, along
 * with the error labels its ValidatorPanel root inserts. Each test starts from a fresh load, and
 * fillRight fills every field so that a single change shows which rule decides. The error helper
 * reads the component placed right after a field in its parent, which is where setupErrorFields
 * puts each error label. The last test expects rules outside a form to still build the fields but
 * give no validator.
 */
package net.braritor.abba.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import net.braritor.abba.permissions.GateKeeper;
import net.braritor.abba.persistence.AbbaRepository;
import net.braritor.abba.ui.components.ValidatorPanel;
import net.braritor.abba.ui.components.validation.Validator;
import net.braritor.mobile.gui.components.Button;
import net.braritor.mobile.gui.components.Component;
import net.braritor.mobile.gui.components.Label;
import net.braritor.mobile.gui.components.Panel;
import net.braritor.mobile.gui.components.TextField;
import net.braritor.mobile.gui.components.Window;

public class AbbaXulFormTest {

    private AbbaXulLoader loader;
    private Validator validator;

    @Before
    public void loadForm() throws Exception {
        Emulator.start();
        loader = new AbbaXulLoader(new AbbaRepository(Emulator.FOLDER), new GateKeeper(new Vector()));
        loader.load(new FileInputStream(new File(Emulator.FOLDER, "form.xml")), null);
        new Window().add(loader.getRoot());
        validator = loader.getValidator();
    }

    private void set(String name, String text) {
        ((TextField)loader.find(name)).setText(text);
    }

    /**
     * Values that pass every rule: 31 fits December, and selecting gold satisfies the plan group.
     */
    private void fillRight() {
        set("first", "Ann");
        set("email", "ann@example.org");
        set("day", "31");
        set("month", "12");
        set("year", "1990");
        ((Button)loader.find("gold")).setSelected(true);
        ((Button)loader.find("terms")).setSelected(true);
    }

    private Label error(String name) {
        Component c = loader.find(name);
        Panel form = c.getParent();
        // The index plus one matches where setupErrorFields inserts the label, so this breaks if
        // anything else is placed between a field and its error.
        return (Label)form.getComponents().elementAt(form.getComponents().indexOf(c)+1);
    }

    @Test
    public void validatesTheForm() {
        assertTrue(loader.getRoot() instanceof ValidatorPanel);
        assertFalse(error("first").isVisible());

        set("email", "ann");
        // Only email is filled. The empty required fields and the unselected plan and terms fail,
        // while day stays valid because date rules pass on empty text.
        assertFalse(validator.validate());
        assertEquals("Please fill this in", error("first").getText());
        assertTrue(error("first").isVisible());
        assertEquals("Not an email address", error("email").getText());
        assertEquals("Pick a plan", error("gold").getText());
        assertEquals("Please accept the terms", error("terms").getText());
        assertFalse(error("day").isVisible());
        // Focus goes to the first failing component in the order the rules were added, here first.
        assertTrue(loader.find("first").isFocusOwner());

        fillRight();
        assertTrue(validator.validate());
        assertFalse(error("first").isVisible());
        assertFalse(error("terms").isVisible());
    }

    @Test
    public void checksTheDayAgainstMonthAndYear() {
        fillRight();
        set("day", "30");
        set("month", "2");
        set("year", "2024");
        // 2024 is divisible by 4 and not by 100, so February has 29 days: 30 fails and 29 passes.
        assertFalse(validator.validate());
        assertEquals("Not a day of that month", error("day").getText());
        set("day", "29");
        assertTrue(validator.validate());
        set("year", "2023");
        // 2023 is not divisible by 4, giving 28 days; 1900 is divisible by 100 but not 400, giving
        // 28; 2000 is divisible by 400, giving 29.
        assertFalse(validator.validate());
        set("year", "1900");
        assertFalse(validator.validate());
        set("year", "2000");
        assertTrue(validator.validate());
        set("month", "13");
        assertFalse(validator.validate());
        // The expected error text is the raw key err.month.
        assertEquals("err.month", error("month").getText());
        set("month", "2");
        set("year", "99");
        // 99 has two digits and the year rule needs exactly four, so validation fails.
        assertFalse(validator.validate());
    }

    @Test
    public void checksEmailAndGroup() {
        fillRight();
        // Each case breaks one email condition in turn: nothing before @, no dot after @, a dot at
        // the end, two @ signs, and a space.
        String[] wrong = {"@example.org", "ann@org", "ann@example.", "ann@@example.org", "ann smith@example.org"};
        for (int i=0;i<wrong.length;i++) {
            set("email", wrong[i]);
            assertFalse(wrong[i], validator.validate());
        }
        set("email", "");
        // Empty text passes because the email rule passes on empty text.
        assertTrue(validator.validate());

        // the group rule passes on any selected member of the group
        ((Button)loader.find("gold")).setSelected(false);
        assertFalse(validator.validate());
        ((Button)loader.find("silver")).setSelected(true);
        // Rule 5 checks only the group's selection, so selecting another member, silver, satisfies
        // it.
        assertTrue(validator.validate());
    }

    @Test
    public void readsRulesOutsideAForm() throws Exception {
        AbbaXulLoader plain = new AbbaXulLoader(new AbbaRepository(Emulator.FOLDER), new GateKeeper(new Vector()));
        plain.load(new ByteArrayInputStream(("<panel><textfield name=\"day\" property=\"required=err.required;dateday=err.day\"/>"
                +"<checkbox name=\"terms\" property=\"required=err.terms\"/></panel>").getBytes()), null);
        assertTrue(plain.find("day") instanceof TextField);
        assertTrue(plain.find("terms") instanceof Button);
        // Without a form root no validator is built, though the fields still are.
        assertNull(plain.getValidator());
    }
}
