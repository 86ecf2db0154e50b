package app.draw;

import java.awt.Graphics2D;

import app.geom.Placement;

/** Paints an item with another painter and then a halo around it while the item is active. */
class HighlightPainter extends StyledPainter {

    private final Painter painter;

    HighlightPainter(Painter painter) {
        this.painter = painter;
    }

    public void paint(Item item, Graphics2D g2d) {
        painter.paint(item, g2d);
        if (item.visible) {
            Placement p = item.getPlacement();
            paintHalo(item, g2d, p.getX(), p.getY() - p.getHeight(), p.getWidth(), p.getHeight());
        }
    }
}
