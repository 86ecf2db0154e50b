package app.draw;

/**
 * Node configuration part: the port configuration.
 */
public interface Ex {
}
