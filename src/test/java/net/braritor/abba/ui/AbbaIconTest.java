/*
 * Tests how AbbaIcon instances get their image through the repository and the event system. The
 * first test expects icons of the same file to share one image, a region icon to take its region's
 * size, and repository.getIcon to return the same instance each time. The second test builds
 * windows whose icons have no image yet. It then publishes CLIENT_RESOURCE with logo bytes under
 * the awaited names and expects each window to be packed to the image size and placed on the
 * desktop.
 */
package net.braritor.abba.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import net.braritor.abba.Events;
import net.braritor.abba.persistence.AbbaRepository;
import net.braritor.mobile.gui.DesktopPane;
import net.braritor.mobile.gui.Graphics2D;
import net.braritor.mobile.gui.components.Label;
import net.braritor.mobile.gui.components.Window;

public class AbbaIconTest {

    @Test
    public void iconsTakeTheirImageFromTheRepository() throws Exception {
        // Image creation needs the emulated device; start installs it only on the first call
        // across all tests.
        Emulator.start();
        // The repository's constructor loads its messages and subscribes it to SERVER_GET_RESOURCE
        // before any icon is asked for.
        AbbaRepository repository = new AbbaRepository(Emulator.FOLDER);

        AbbaIcon right = AbbaIcon.getIcon("logo.png", 4, 0, 4, 4);
        assertEquals(4, right.getIconWidth());

        // the whole image shares the image of the region and takes its size
        AbbaIcon logo = (AbbaIcon)repository.getIcon("logo.png");
        assertNotSame(logo, right);
        assertSame(logo.getImage(), right.getImage());
        assertEquals(8, logo.getIconWidth());
        assertEquals(4, logo.getIconHeight());
        assertSame(logo, repository.getIcon("logo.png"));

        // paintIcon draws the region
        Image canvas = Image.createImage(4, 4);
        right.paintIcon(null, new Graphics2D(canvas.getGraphics()), 0, 0);
        int[] pixel = new int[1];
        canvas.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        // Masking drops the alpha byte, so only the RGB of the region's top-left pixel is
        // compared.
        assertEquals(0x0000ff, pixel[0] & 0xffffff);
    }

    @Test
    public void aLateImagePacksTheWindowOfThePaintedComponent() throws Exception {
        Emulator.start();
        AbbaRepository repository = new AbbaRepository(Emulator.FOLDER);
        // A 240x320 desktop gives the expected centre for an 8x4 image: (240-8)/2=116 and
        // (320-4)/2=158.
        DesktopPane.getDesktopPane().setSize(240, 320);

        Window centred = windowWaitingFor("late.png");
        centred.setLocationRelativeTo(null);
        Window aside = windowWaitingFor("late2.png");
        aside.setLocation(300, 10);

        // the resource arrives later, as from a server
        Events.CLIENT_RESOURCE.publish("late.png", repository.getResource("logo.png"), null);
        Events.CLIENT_RESOURCE.publish("late2.png", repository.getResource("logo.png"), null);

        assertEquals(8, centred.getWidth());
        assertEquals(4, centred.getHeight());
        assertEquals(116, centred.getX());
        assertEquals(158, centred.getY());
        // a window that was not centred is moved back inside the desktop
        assertEquals(232, aside.getX());
        // 232 is the desktop width 240 minus the packed width 8; the y of 10 already fits, so it
        // stays.
        assertEquals(10, aside.getY());
    }

    private Window windowWaitingFor(String key) {
        AbbaIcon icon = AbbaIcon.getIcon(key, 0, 0, 0, 0);
        // The image must still be missing here, so the later publish is what supplies it.
        assertNull(icon.getImage());
        Label label = new Label();
        label.setIcon(icon);
        Window window = new Window();
        window.add(label);
        window.pack();
        // The icon is painted for the label before its image exists; the later asserts rely on
        // this window being the one holding the painted component.
        icon.paintIcon(label, new Graphics2D(null), 0, 0);
        return window;
    }
}
