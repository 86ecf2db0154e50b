package app.draw;

/**
 * A node whose parts come from a named configuration (see {@link NodeConfigRegistry}).
 * It counts how often its state and its view were refreshed after a configuration change.
 */
public class ConfigurableNode {

    /** The configuration in use; null until one is assigned. */
    NodeConfig config;

    private int stateRefreshes;
    private int viewRefreshes;

    /** Brings the node's state in line with its configuration. */
    void refreshState() {
        stateRefreshes++;
    }

    /** Marks the node's view for repainting with its configuration. */
    void refreshView() {
        viewRefreshes++;
    }

    public String getConfigName() {
        return config == null ? null : config.name;
    }

    public int getStateRefreshes() {
        return stateRefreshes;
    }

    public int getViewRefreshes() {
        return viewRefreshes;
    }
}
