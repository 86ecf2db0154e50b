/*
 * Draws the owner's current segment as a highlighted line, with both ends computed using the
 * offsets dx and dy. It also reports repaint bounds that cover both ends plus a margin.
 */
package app.draw;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class SegmentPainter implements Drawable {
    private final double dx;
    private final double dy;
    private final SegmentEditor owner;

    SegmentPainter(SegmentEditor owner, double dx, double dy) {
        this.owner = owner;
        this.dx = dx;
        this.dy = dy;
    }

    public void paint(Graphics2D g) {
        double endX = SegmentPoints.end(SegmentEditor.segmentOf(owner)).x(dx);
        double endY = SegmentPoints.end(SegmentEditor.segmentOf(owner)).y(dy);
        // The stroke is reset afterwards so that later drawing on the same graphics is not
        // highlighted.
        g.setStroke(Strokes.HIGHLIGHT);
        g.draw(new Line2D.Double(SegmentPoints.start(SegmentEditor.segmentOf(owner)).x(dx), SegmentPoints.start(SegmentEditor.segmentOf(owner)).y(dy), endX, endY));
        g.setStroke(Strokes.NORMAL);
    }

    public Rectangle getBounds() {
        double endX = SegmentPoints.end(SegmentEditor.segmentOf(owner)).x(dx);
        double endY = SegmentPoints.end(SegmentEditor.segmentOf(owner)).y(dy);
        Rectangle2D box = new Rectangle2D.Double(endX, endY, 0.0, 0.0);
        box.add(SegmentPoints.start(SegmentEditor.segmentOf(owner)).x(dx), SegmentPoints.start(SegmentEditor.segmentOf(owner)).y(dy));
        Rectangle bounds = box.getBounds();

        // Adds five pixels on every side; for example, ends (0,0) and (10,4) give bounds x -5, y
        // -5, width 20, height 14.
        bounds.grow(5, 5);
        return bounds;
    }
}
