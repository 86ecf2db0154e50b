package app.draw;

/**
 * Node configuration part: refreshes a node when a configuration is assigned to it.
 */
public interface A {
    void refresh(ConfigurableNode node);
}
