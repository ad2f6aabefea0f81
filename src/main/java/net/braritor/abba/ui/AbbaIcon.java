/*
 * Draws a rectangular region of an image fetched by key as a client resource. A static registry of
 * weak references lets a request for the same key and region reuse an existing icon, and lets a
 * request for another region of the same key share that icon's decoded image. For a key not yet in
 * the registry, the icon subscribes to CLIENT_RESOURCE and publishes a SERVER_GET_RESOURCE
 * request; eventReceived decodes the delivered resource and passes its size to imageReceived.
 * paintIcon remembers the component painted while the image is still missing, and imageReceived
 * uses it to re-lay out that component's window or to repaint the component.
 */
package net.braritor.abba.ui;

import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.braritor.abba.Events;
import net.braritor.abba.eventex.Event;
import net.braritor.abba.eventex.EventListener;
import net.braritor.abba.persistence.ClientResource;
import net.braritor.mobile.gui.DesktopPane;
import net.braritor.mobile.gui.Graphics2D;
import net.braritor.mobile.gui.Icon;
import net.braritor.mobile.gui.components.Component;
import net.braritor.mobile.gui.components.Frame;
import net.braritor.mobile.gui.components.Window;
import net.braritor.mobile.logging.Logger;

public class AbbaIcon extends Icon implements EventListener {

    /**
     * Resource key, used both to subscribe for the image and to match icons in the registry.
     */
    private final String key;
    /**
     * True when the icon covers the whole image: set at construction for a 0x0 size, or later when
     * the declared size equals the decoded image size. equals ignores width and height when both
     * icons are full.
     */
    private boolean full;
    /**
     * Stays null until the resource is decoded, or until it is copied from another icon with the
     * same key.
     */
    private Image image;

    /**
     * Component painted while the image was missing; it is cleared once the image is drawn or once
     * imageReceived has used it.
     */
    private Component parentComponent;

    /**
     * Private, so instances come from getIcon and are entered in the registry.
     */
    private AbbaIcon(String key, int px, int py, int width, int height) {
        this.key = key;
        this.px = px;
        this.py = py;
        this.width = width;
        this.height = height;

        // Example: getIcon(k, 0, 0, 0, 0) yields a full icon whose size is taken later from the
        // decoded image.
        full = (this.width==0 && this.height==0);
    }

    public void eventReceived(Event event, Object message, Object rt) {
        try {

            // Unsubscribes before decoding, so a failed decode still leaves the icon unsubscribed.
            Events.CLIENT_RESOURCE.unsubscribe(this);

            ClientResource resource = (ClientResource)message;

            // A failed cast or decode is caught below and only logged, so the image stays null and
            // paintIcon draws nothing.
            image = Image.createImage( resource.toStream() );

            imageReceived( image.getWidth(), image.getHeight() );

        }
        catch (Exception ex) {
            System.out.println("ERROR CREATING IMAGE FOR "+key);
            Logger.warn(ex);
        }
    }

    public boolean isUiEvent(Event event, Object rt) {
        return true;
    }

    public Image getImage() {
        return image;
    }

    public void paintIcon(Component c, Graphics2D g,int x,int y) {

       // Stored on every paint, so it is still set if the image has not arrived yet.
       parentComponent = c;

       if (parentComponent==null) {
           parentComponent = DesktopPane.getDesktopPane().getSelectedFrame();
       }

       Image img = getImage();
       if (img!=null) {
           g.drawRegion(img, px, py, width, height, x, y);
           // Cleared after a successful draw, because imageReceived only needs it when a paint
           // happened without an image.
           parentComponent = null;
       }
    }

    /**
     * Example: an icon declared 0x0 receiving a 32x16 image becomes 32x16 and sizeChanged is true,
     * so its window is packed or revalidated. An icon declared 16x16 at px 16 on that image
     * changes nothing, stays not full, and only repaints its component.
     */
    public void imageReceived(int imageWidth, int imageHeight) {

        System.out.println("[AbbaIcon] imageReceived "+this+" "+Thread.currentThread()+" "+parentComponent);

        //if the image was supplied full (not defined) lets update the icon width and height
        boolean sizeChanged = false;
        // Either dimension being zero is enough here, while the constructor needs both to be zero
        // to mark the icon full.
        if (width==0 || height==0) {
            width = imageWidth;
            height = imageHeight;
            sizeChanged = true;
        }
        else if (width==imageWidth && height==imageHeight) {
            // this assumes the image does not change later
            full = true;
        }

        if (parentComponent!=null) {
            // when we call pack and setlocation
            // it will call repaint
            // so we want to null it now as it is fine not to repinat again here
            Component c = parentComponent;
            parentComponent = null;

            Window w = c.getWindow();

            if (w!=null) {


                if (sizeChanged) {

                    // A maximized frame keeps its size, so it is revalidated instead of packed.
                    if (w instanceof Frame && ((Frame)w).isMaximum()) {
                        w.revalidate();
                    }
                    else {

                        // is center, we want to stay in the center
                        boolean center = close( w.getX(), ( w.getDesktopPane().getWidth() - w.getWidth() ) - w.getX() ) && close( w.getY(), ( w.getDesktopPane().getHeight() - w.getHeight() ) - w.getY() );

                        // The centre test above compares the left margin to the right margin, and
                        // the top to the bottom, within one pixel and before pack changes the
                        // size. Example: desktop 240 wide, window 100 wide at x 70, right margin
                        // 70, so the window counts as centred and is re-centred after pack.
                        w.pack();

                        if (center) {
                            w.setLocationRelativeTo(null);
                        }
                        else {
                            w.makeVisible(); // makeVisible so that it stays on screen
                        }

                    }

                    w.repaint();
                }
                else {
                    // Without a size change, only the painted component needs redrawing.
                    c.repaint();
                }
            }
        }
    }

    /**
     * Tolerates one pixel, which absorbs the odd remainder when a window is centred: close(70, 71)
     * is true, close(70, 72) is false.
     */
    private static boolean close(int x,int y) {
        return x==y || x==y-1 || x==y+1;
    }

    /**
     * The new icon is built first so equals can compare it against each live entry. The loop
     * returns at the first entry with an equal icon or the same key. A same-key icon with a loaded
     * image gives its image to the new icon at once; otherwise the new icon subscribes and waits
     * for the same resource. Only a key with no registered icon publishes a new request.
     */
    public static AbbaIcon getIcon(String key,int px,int py,int width,int height) {

        AbbaIcon newIcon = new AbbaIcon(key,px,py,width,height);

        // Walks backwards so that removing a cleared entry does not shift indices still to be
        // visited.
        for (int i=icons.size()-1;i>=0;i--) {
            AbbaIcon existingIcon = elementAt(i);

            // The weak reference was cleared by the collector, so its slot is dropped.
            if (existingIcon==null){
                icons.removeElementAt(i);
            }
            else if ( newIcon.equals(existingIcon) ) {
                System.out.println("[AbbaIcon] Found icon to re-use: "+existingIcon);
                return existingIcon;
            }
            else if (newIcon.key.equals(existingIcon.key) ) {
                if (existingIcon.getImage()!=null) {
                    System.out.println("[AbbaIcon] Found image to re-use: "+existingIcon);
                    newIcon.image = existingIcon.getImage();
                    // parentComponent is still null here, so this call only adopts the image size
                    // and does not repaint anything.
                    newIcon.imageReceived(newIcon.image.getWidth(), newIcon.image.getHeight());
                }
                else {
                    System.out.println("[AbbaIcon] Found icon with same image, but image not yet loaded: "+existingIcon);
                    // first we subscribe, then we check whether the other icon got its image meanwhile
                    Events.CLIENT_RESOURCE.subscribe(key, newIcon);

                    if (newIcon.getImage()==null && existingIcon.getImage()!=null) {
                        // if subscribing did not work, but resource is not null
                        // then re-use it
                        newIcon.image = existingIcon.getImage();
                        newIcon.imageReceived(newIcon.image.getWidth(), newIcon.image.getHeight());
                        // also means the CLIENT_RESOURCE has already been published
                        Events.CLIENT_RESOURCE.unsubscribe(newIcon);
                    }
                }
                // Registered so later requests for this key and region find it.
                addElement(newIcon);
                return newIcon;
            }
        }

        // Subscribing before publishing means the icon is already listening when the resource
        // arrives.
        Events.CLIENT_RESOURCE.subscribe(key, newIcon);
        Events.SERVER_GET_RESOURCE.publish(key, key, newIcon);

        addElement(newIcon);

        return newIcon;
    }

    /**
     * Holds WeakReference entries, so icons that nothing else references can be collected and are
     * then pruned by getIcon.
     */
    static Vector icons = new Vector();

    private static AbbaIcon elementAt(int i) {
        WeakReference ref = (WeakReference)icons.elementAt(i);
        // Returns null once the referenced icon has been collected.
        return (AbbaIcon)ref.get();
    }

    private static void addElement(AbbaIcon i) {

        icons.addElement(new WeakReference(i));
    }

    /**
     * Key, px and py must match; width and height are compared unless both icons are full.
     * Example: two full icons for key k at 0,0, one sized from a 32x16 image and one declared
     * 32x16, are equal.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AbbaIcon other = (AbbaIcon) obj;
        if ((this.key == null) ? (other.key != null) : !this.key.equals(other.key)) {
            return false;
        }
        if (this.px != other.px) {
            return false;
        }
        if (this.py != other.py) {
            return false;
        }
        if (!full || !other.full) {
            if (this.width != other.width) {
                return false;
            }
            if (this.height != other.height) {
                return false;
            }
        }
        return true;
    }

    /**
     * Seeds with 7 and folds in key, px, py and, for an icon that is not full, width and height,
     * multiplying by 17 at each step.
     */
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + (  ( key != null ) ? key.hashCode() : 0  );
        hash = 17 * hash + px;
        hash = 17 * hash + py;
        hash = 17 * hash + ( (!full) ? width : 0 );
        hash = 17 * hash + ( (!full) ? height : 0  );
        return hash;
    }

    public String toString() {
        // Full icons omit the region, since it spans the whole image.
        return full ? "AbbaIcon{key="+key+", img="+image+"}" : "AbbaIcon{key="+key+", x="+px+", y="+py+", w="+width+", h="+height+", img="+image+'}';
    }
}
