/*
 * Graph factory that routes node and edge copying to the copy handler, so the handler decides how
 * each element is duplicated. Graph creation and the copying of graph data and content go to the
 * wrapped factory.
 */
package app.draw;

import java.util.Map;

class FactoryDelegate implements P.util.GraphFactory {
    private final GraphCopyHandler owner;
    /**
     * The underlying factory.
     */
    private final P.util.GraphFactory factory;

    FactoryDelegate(GraphCopyHandler owner, P.util.GraphFactory factory) {
        this.owner = owner;
        this.factory = factory;
    }

    public P.graph.Node copyNode(P.graph.Graph graph, P.graph.Node node) {
        return owner.copyNode(graph, node);
    }

    public P.graph.Edge copyEdge(P.graph.Graph graph, P.graph.Node edge, P.graph.Node newSourceNode, P.graph.Edge edgeToReconnect) {
        return owner.copyEdge(graph, edge, newSourceNode, edgeToReconnect);
    }

    public P.graph.Graph createGraph() {
        return factory.createGraph();
    }

    public void copyGraphData(P.graph.Graph source, P.graph.Graph target) {
        factory.copyGraphData(source, target);
    }

    /**
     * The node and edge maps are handed over as given; how they are filled is left to the wrapped
     * factory.
     */
    public void copyGraphContent(P.graph.Graph source, P.graph.Graph target, Map nodeMap, Map edgeMap) {
        factory.copyGraphContent(source, target, nodeMap, edgeMap);
    }
}
