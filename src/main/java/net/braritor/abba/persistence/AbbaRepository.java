package net.braritor.abba.persistence;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.microedition.lcdui.Image;

import net.braritor.abba.Events;
import net.braritor.abba.eventex.Event;
import net.braritor.abba.eventex.EventListener;
import net.braritor.abba.ui.AbbaIcon;
import net.braritor.mobile.gui.Icon;
import net.braritor.mobile.logging.Logger;

/**
 * Resources and messages kept in one folder. It answers every SERVER_GET_RESOURCE request for a
 * resource it holds with CLIENT_RESOURCE.
 */
public class AbbaRepository implements EventListener {

    private final File folder;
    private final Properties messages = new Properties();

    public AbbaRepository(File folder) {
        this.folder = folder;
        ClientResource file = getResource("messages.properties");
        if (file!=null) {
            try {
                messages.load(file.toStream());
            }
            catch (IOException ex) {
                Logger.warn(ex);
            }
        }
        Events.SERVER_GET_RESOURCE.subscribe(null, this);
    }

    /**
     * The file of that name in the folder, or null when there is none.
     */
    public ClientResource getResource(String name) {
        File file = new File(folder, name);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                return new ClientResource(in.readAllBytes());
            }
            finally {
                in.close();
            }
        }
        catch (IOException ex) {
            Logger.warn(ex);
            return null;
        }
    }

    /**
     * The message of that key, or the key itself when there is none.
     */
    public String getMessage(String key) {
        return messages.getProperty(key, key);
    }

    public Icon getIcon(String name) {
        return AbbaIcon.getIcon(name, 0, 0, 0, 0);
    }

    public Icon getIcon(String name, Image image, int x, int y, int width, int height) {
        return AbbaIcon.getIcon(name, x, y, width, height);
    }

    public void eventReceived(Event event, Object message, Object rt) {
        String name = (String)message;
        ClientResource resource = getResource(name);
        if (resource!=null) {
            Events.CLIENT_RESOURCE.publish(name, resource, rt);
        }
    }

    public boolean isUiEvent(Event event, Object rt) {
        return false;
    }
}
