package app.draw;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import app.geom.Placement;

/**
 * A boxed text item (such as a label) placed, possibly turned, on the canvas. Its box is drawn
 * by its styled painter; its text is centred in the box.
 */
public class Item {

    /** Rendering hint: the smallest scale at which selection halos are painted (a Double). */
    public static final RenderingHints.Key DETAIL_THRESHOLD = new PaintDetailThresholdKey();

    boolean visible = true;
    boolean selected;
    Color fillColor;
    Color strokeColor = Color.BLACK;
    private final String text;
    private Placement placement;
    private StyledPainter painter;

    public Item(String text, Placement placement) {
        this.text = text;
        this.placement = placement;
    }

    public Placement getPlacement() {
        return placement;
    }

    public void setPlacement(Placement placement) {
        this.placement = placement;
    }

    public void setPainter(StyledPainter painter) {
        this.painter = painter;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setColors(Color fill, Color stroke) {
        this.fillColor = fill;
        this.strokeColor = stroke;
    }

    /** Paints the item into the box (x, y, w, h) of the current coordinate system. */
    public void paintItem(Graphics2D g2d, double x, double y, double w, double h) {
        if (painter != null) {
            painter.paintRect(this, g2d, x, y, w, h);
        }
        if (text != null) {
            g2d.setColor(strokeColor != null ? strokeColor : Color.BLACK);
            FontMetrics fm = g2d.getFontMetrics();
            g2d.drawString(text, (float) (x + (w - fm.stringWidth(text)) / 2), (float) (y + (h + fm.getAscent() - fm.getDescent()) / 2));
        }
    }

    /** Whether the item shows as active: selected, and drawn at no less than the detail threshold scale. */
    static boolean check(Item item, Graphics2D g2d) {
        if (!item.selected) {
            return false;
        }
        Object threshold = g2d.getRenderingHint(DETAIL_THRESHOLD);
        return !(threshold instanceof Double) || g2d.getTransform().getScaleX() >= (Double) threshold;
    }
}
