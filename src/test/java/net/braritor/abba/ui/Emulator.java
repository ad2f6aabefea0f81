/*
 * Installs a MicroEmulator device once so that MIDP image and font calls work in plain JVM tests.
 * start is synchronized and checks DeviceFactory first, so repeated calls from each test share the
 * first device. The EmulatorContext methods return the J2SE display and font manager and load
 * resources from the classpath. They report no display component and no input method, and they
 * refuse platform requests.
 */
package net.braritor.abba.ui;

import java.io.File;
import java.io.InputStream;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;

/**
 * Sets up the emulated device that Image.createImage needs outside MicroEmulator's own host.
 */
public class Emulator implements EmulatorContext {

    /** The example folder that the tests and the example MIDlet read. */
    public static final File FOLDER = new File("src/test/resources/example");

    /**
     * The display is built with this context as its owner, which start then passes to
     * DeviceImpl.create.
     */
    private final DeviceDisplay display = new J2SEDeviceDisplay(this);
    private final FontManager fonts = new J2SEFontManager();

    public static synchronized void start() throws Exception {
        // The null check keeps the first installed device for every later call.
        if (DeviceFactory.getDevice()==null) {
            DeviceFactory.setDevice(DeviceImpl.create(new Emulator(), Emulator.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        }
    }

    public DisplayComponent getDisplayComponent() {
        return null;
    }

    public InputMethod getDeviceInputMethod() {
        return null;
    }

    public DeviceDisplay getDeviceDisplay() {
        return display;
    }

    public FontManager getDeviceFontManager() {
        return fonts;
    }

    public InputStream getResourceAsStream(String name) {
        return Emulator.class.getResourceAsStream(name);
    }

    public boolean platformRequest(String url) {
        return false;
    }
}
