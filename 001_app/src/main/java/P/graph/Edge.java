package P.graph;

/** A directed edge of a {@link Graph}; it can carry a flag that marks it for special handling. */
public class Edge {

    private final Graph graph;
    private final Node source;
    private final Node target;
    private boolean flagged;

    Edge(Graph graph, Node source, Node target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    public Graph getGraph() {
        return graph;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String toString() {
        return source + "->" + target;
    }
}
