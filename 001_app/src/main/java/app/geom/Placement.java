package app.geom;

/**
 * Where a box is placed and how it is turned: x and y of its anchor corner, width, height, and
 * the sine and cosine of its up direction. An upright box has sin 0 and cos -1, with y its
 * bottom edge.
 */
public class Placement {

    private final double x;
    private final double y;
    private final double width;
    private final double height;
    private final double sin;
    private final double cos;

    public Placement(double x, double y, double width, double height, double sin, double cos) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.sin = sin;
        this.cos = cos;
    }

    /** An upright box whose top-left corner is (x, y). */
    public static Placement upright(double x, double y, double width, double height) {
        return new Placement(x, y + height, width, height, 0, -1);
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getWidth() { return width; }

    public double getHeight() { return height; }

    public double getSin() { return sin; }

    public double getCos() { return cos; }
}
