package app.draw;

import java.awt.Graphics2D;

/** Paints items. */
public interface Painter {
    void paint(Item item, Graphics2D g2d);
}
