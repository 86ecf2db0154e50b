package app.draw;

import java.awt.Color;

/** A node as drawn: a box with a fill and a line colour, possibly selected. */
public class Node {

    /** Control-flow switch of the drawing code; always off. */
    static boolean flag;

    double x;
    double y;
    double width;
    double height;
    Color fillColor = Color.WHITE;
    Color lineColor = Color.BLACK;
    boolean selected;
    int depth;

    public Node() {
    }

    public Node(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setFrame(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** How deep the node is nested in groups (0 at the top level). */
    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
