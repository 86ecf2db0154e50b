package app.draw;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Paints nodes. Subclasses draw the shape; this class picks the colours: a selected node is
 * filled with a lighter colour unless a subclass chooses otherwise.
 */
public abstract class NodePainter {

    public void paint(Node node, Graphics2D g2d) {
        paintNode(node, g2d, node.isSelected());
    }

    protected abstract void paintNode(Node node, Graphics2D g2d, boolean selected);

    protected Color selectFillColor(Node node, boolean selected) {
        Color c = node.getFillColor();
        return selected && c != null ? c.brighter() : c;
    }

    /** Sets the fill colour on the graphics; false (and nothing set) when there is none. */
    protected boolean isFilled(Node node, Graphics2D g2d) {
        Color c = selectFillColor(node, node.isSelected());
        if (c == null) {
            return false;
        }
        g2d.setColor(c);
        return true;
    }

    /** Sets the line colour on the graphics; false (and nothing set) when there is none. */
    protected boolean isStroked(Node node, Graphics2D g2d) {
        Color c = node.getLineColor();
        if (c == null) {
            return false;
        }
        g2d.setColor(c);
        return true;
    }
}
