package P.graph;

/** Hears of structural changes of a {@link Graph}. */
public interface GraphListener {

    String NODE_CREATED = "node created";
    String EDGE_CREATED = "edge created";
    String NODE_REMOVED = "node removed";
    String EDGE_REMOVED = "edge removed";

    void onGraphEvent(Graph graph, String type, Object subject);
}
