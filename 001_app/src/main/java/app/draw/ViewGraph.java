package app.draw;

import java.util.ArrayList;
import java.util.List;

import P.graph.Graph;
import P.util.ObjectFilter;

/**
 * A graph shown in a view. Besides the structural listeners of {@link Graph} it passes every
 * change on as a {@link GraphViewEvent} to its {@link GraphEventListener}s, and it lists the
 * elements a filter lets through.
 */
public class ViewGraph extends Graph {

    public static final String VIEW_CHANGED = "view changed";

    private final List<GraphEventListener> viewListeners = new ArrayList<>();
    private GraphView currentView;

    public GraphView getCurrentView() {
        return currentView;
    }

    public void setCurrentView(GraphView view) {
        if (view != currentView) {
            currentView = view;
            fireView(VIEW_CHANGED, view);
        }
    }

    public void addGraphViewListener(GraphEventListener listener) {
        viewListeners.add(listener);
    }

    public void removeGraphViewListener(GraphEventListener listener) {
        viewListeners.remove(listener);
    }

    /** The nodes the filter accepts, in graph order. */
    public List<Object> visibleNodes(ObjectFilter filter) {
        List<Object> out = new ArrayList<>();
        for (Object n : getNodes()) {
            if (filter.accept(n)) out.add(n);
        }
        return out;
    }

    protected void fire(String type, Object subject) {
        super.fire(type, subject);
        fireView(type, subject);
    }

    private void fireView(String type, Object subject) {
        GraphViewEvent event = new GraphViewEvent(this, type, subject);
        for (GraphEventListener l : new ArrayList<>(viewListeners)) {
            l.onGraph2DEvent(event);
        }
    }
}
