package P.graph;

import java.util.List;

/** Walks forward over a fixed list of nodes. */
public class NodeCursor {

    private final List<Node> nodes;
    private int pos;

    NodeCursor(List<Node> nodes) {
        this.nodes = nodes;
    }

    public boolean ok() {
        return pos < nodes.size();
    }

    public Node node() {
        return nodes.get(pos);
    }

    public void next() {
        pos++;
    }

    public void toFirst() {
        pos = 0;
    }
}
