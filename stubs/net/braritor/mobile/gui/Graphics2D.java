/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Graphics2D {

    private final Graphics graphics;

    public Graphics2D(Graphics graphics) {
        this.graphics = graphics;
    }

    public void drawRegion(Image image, int sx, int sy, int width, int height, int x, int y) {
        graphics.drawRegion(image, sx, sy, width, height, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
