package app.draw;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Something painted on the canvas, with the box it covers. */
interface Drawable {
    void paint(Graphics2D g);

    Rectangle getBounds();
}
