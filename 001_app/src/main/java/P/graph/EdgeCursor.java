package P.graph;

import java.util.List;

/** Walks forward over a fixed list of edges. */
public class EdgeCursor {

    private final List<Edge> edges;
    private int pos;

    EdgeCursor(List<Edge> edges) {
        this.edges = edges;
    }

    public boolean ok() {
        return pos < edges.size();
    }

    public Edge edge() {
        return edges.get(pos);
    }

    public void next() {
        pos++;
    }

    public void toFirst() {
        pos = 0;
    }
}
