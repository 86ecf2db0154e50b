package app.draw;

/** Visits graphs one at a time. */
interface GraphVisitor {
    void visit(P.graph.Graph graph);
}
