package app.draw;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Moves one segment of a path by dragging. While a drag is under way it shows a preview of the
 * segment where it would go.
 */
public class SegmentEditor {

    private final SegmentPoints segment;

    /** A segment from (x1, y1) to (x2, y2); a fixed end stays put during a drag. */
    public SegmentEditor(double x1, double y1, boolean startFree, double x2, double y2, boolean endFree) {
        this.segment = new SegmentPoints(new SegmentPoints.End(x1, y1, startFree), new SegmentPoints.End(x2, y2, endFree));
    }

    /** Paints the preview of the segment moved by (dx, dy); returns the area the preview covers. */
    public Rectangle paintPreview(Graphics2D g, double dx, double dy) {
        Drawable preview = new SegmentPainter(this, dx, dy);
        preview.paint(g);
        return preview.getBounds();
    }

    static SegmentPoints segmentOf(SegmentEditor owner) {
        return owner.segment;
    }
}
