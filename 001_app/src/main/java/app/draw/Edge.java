package app.draw;

/** An edge as drawn: between two drawn nodes, leaving its source at one side. */
public class Edge {

    public static final int RIGHT = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int TOP = 3;

    private final Node source;
    private final Node target;
    private final int side;

    public Edge(Node source, Node target, int side) {
        this.source = source;
        this.target = target;
        this.side = side;
    }

    public Node getSource() {
        return source;
    }

    public Node getTarget() {
        return target;
    }

    /** The side of the source node the edge leaves from (RIGHT, BOTTOM, LEFT or TOP). */
    public int getSide() {
        return side;
    }
}
