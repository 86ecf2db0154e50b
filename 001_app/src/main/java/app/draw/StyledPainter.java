/*
 * Paints Items as filled and stroked rectangles, and paints rotated items by transforming a copy
 * of the Graphics2D before the item draws itself. paintRect runs fill, outline and halo in that
 * order, each gated by select hooks that subclasses override, and restores the graphics colour,
 * paint and stroke afterwards. A highlighted painter, as made by withHighlight, draws items with a
 * positive cosine upright instead of turned half round.
 */
package app.draw;

import app.geom.Placement;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public abstract class StyledPainter implements Painter {

    /**
     * The 1-wide stroke is for normal outlines and the 3-wide one is for under the halo; both use
     * square caps, miter joins and a miter limit of 1.6.
     */
    final BasicStroke thinStroke = createStroke(1);
    final BasicStroke thickStroke = createStroke(3);
    boolean highlighted;

    public boolean getHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void paintRotated(Item item, Graphics2D g2d) {
        if (!item.visible) {
            return;
        }
        Placement p = item.getPlacement();
        // With cos -1 and sin 0, the general transform below is just a shift to (x, y − h), so the
        // item is painted directly without copying the graphics.
        if (p.getCos() == -1) {
            double h = p.getHeight();
            item.paintItem(g2d, p.getX(), p.getY() - h, p.getWidth(), h);
            if (!Node.flag) return;
        }
        // Works on a copy so the rotation does not leak into the caller's graphics; the copy is
        // disposed after painting.
        g2d = (Graphics2D) g2d.create();
        double w = p.getWidth();
        double h = p.getHeight();
        double sin = p.getSin();
        double cos = p.getCos();

        // For cos 1 and sin 0 this maps (0,0) to (x − w, y), drawing the item upright with its
        // right edge at x.
        if (getHighlighted() && (cos > 0)) {
            AffineTransform t = new AffineTransform(cos, -sin, sin, cos, p.getX() - (cos * w), p.getY() + (sin * w));
            g2d.transform(t);
            if (!Node.flag) {
                item.paintItem(g2d, 0, 0, w, h);
                g2d.dispose();
                return;
            }
        }
        // Turns the item half round: for cos 1 and sin 0 the matrix is (−1, 0, 0, −1, x, y + h),
        // taking (0,0) to (x, y + h) and (w,h) to (x − w, y).
        AffineTransform t = new AffineTransform(-cos, sin, -sin, -cos, p.getX() + (sin * h), p.getY() + (cos * h));
        g2d.transform(t);
        item.paintItem(g2d, 0, 0, w, h);
        g2d.dispose();
    }

    public void paintRect(Item item, Graphics2D g2d, double x, double y, double w, double h) {
        Color originalColor = g2d.getColor();
        Paint originalPaint = g2d.getPaint();
        Stroke originalStroke = g2d.getStroke();
        if (applyFill(item, g2d)) {
            // The rectangle is a shared cached instance, reset with setFrame before each use.
            Rectangle2D.Double s = ShapeCache.getInstance().rect;
            s.setFrame(x, y, w, h);
            g2d.fill(s);
        }
        if (applyStyle(item, g2d)) {
            Rectangle2D.Double s = ShapeCache.getInstance().rect;
            s.setFrame(x, y, w, h);
            g2d.draw(s);
        }
        paintHalo(item, g2d, x, y, w, h);
        g2d.setStroke(originalStroke);
        g2d.setPaint(originalPaint);
        g2d.setColor(originalColor);
    }
    protected void paintHalo(Item item, Graphics2D g2d, double x, double y, double w, double h) {
        if (isActive(item, g2d)) {
            Rectangle2D.Double r = ShapeCache.getInstance().rect;
            // Grows the box by 2 on every side, e.g. (10,10,20,20) becomes (8,8,24,24); the black
            // 3-wide line goes down first and the white 1-wide line over it.
            r.setFrame(x - 2, y - 2, w + 4, h + 4);
            g2d.setColor(Color.BLACK);
            g2d.setStroke(thickStroke);
            g2d.draw(r);
            g2d.setStroke(thinStroke);
            g2d.setColor(Color.WHITE);
            g2d.draw(r);
        }
    }
    protected boolean applyFill(Item item, Graphics2D g2d) {
        Paint paint = selectFillPaint(item, isActive(item, g2d));
        if (paint != null) {
            g2d.setPaint(paint);
            return true;
        }
        return false;
    }
    protected Paint selectFillPaint(Item item, boolean selected) {
        return selectFillColor(item, selected);
    }
    protected Color selectFillColor(Item item, boolean selected) {
        return item.fillColor;
    }
    /**
     * Stroke and paint are set only when a stroke paint exists, so a null colour skips the outline
     * and leaves the graphics unchanged.
     */
    protected boolean applyStyle(Item item, Graphics2D g2d) {
        boolean selected = isActive(item, g2d);
        Paint paint = selectPaint(item, selected);
        if (paint != null) {
            g2d.setStroke(selectStroke(item, selected));
            g2d.setPaint(paint);
            return true;
        }
        return false;
    }
    protected Stroke selectStroke(Item item, boolean selected) {
        return thinStroke;
    }
    protected Paint selectPaint(Item item, boolean selected) {
        return selectStrokeColor(item, selected);
    }
    protected Color selectStrokeColor(Item item, boolean selected) {
        return item.strokeColor;
    }

    /**
     * When the item's cos is positive, maps b into the item's half-turned frame: x becomes width −
     * x, y becomes −height − y, and sin and cos change sign; otherwise b itself is returned.
     */
    Placement transformBounds(Item item, Placement b) {
        Placement ip = item.getPlacement();
        if (ip.getCos() > 0) {
            return new Placement(
                    ip.getWidth() - b.getX(),
                    -ip.getHeight() - b.getY(),
                    b.getWidth(),
                    b.getHeight(),
                    -b.getSin(),
                    -b.getCos()
            );
        }
        return b;
    }
    private static BasicStroke createStroke(int width) {
        return new BasicStroke(width, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.6f);
    }

    private static boolean isActive(Item item, Graphics2D g2d) {
        return Item.check(item, g2d);
    }

    public static Painter withHighlight(Painter painter) {
        final StyledPainter p = new HighlightPainter(painter);
        p.setHighlighted(true);
        return p;
    }
}
