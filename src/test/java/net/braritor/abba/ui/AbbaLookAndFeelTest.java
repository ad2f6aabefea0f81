/*
 * Checks that loading a skin whose files are not all in the example folder records the missing
 * names and reports not loaded. Afterwards only the missing names should be loaded again, while
 * before loading any name should be.
 */
package net.braritor.abba.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

import net.braritor.abba.persistence.AbbaRepository;

public class AbbaLookAndFeelTest {

    @Test
    public void recordsTheMissingSkinResources() throws Exception {
        Emulator.start();
        AbbaLookAndFeel laf = new AbbaLookAndFeel(new AbbaRepository(Emulator.FOLDER));
        assertTrue(laf.shouldLoad("logo.png"));

        laf.load(new FileInputStream(new File(Emulator.FOLDER, "skin.xml")));

        assertEquals("[button.png]", laf.getMissingSkinResources().toString());
        assertFalse(laf.hasLoaded());
        assertTrue(laf.shouldLoad("button.png"));
        assertFalse(laf.shouldLoad("logo.png"));
    }
}
