package app.draw;

/**
 * Node configuration part: extra parts of the node.
 */
public interface Ps {
}
