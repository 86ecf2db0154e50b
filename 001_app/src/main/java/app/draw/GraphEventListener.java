package app.draw;

/**
 * Listener interface for processing graph events.
 */
public interface GraphEventListener {
    /**
     * This method is invoked to process the given graph event.
     */
    void onGraph2DEvent(GraphViewEvent event);
}
