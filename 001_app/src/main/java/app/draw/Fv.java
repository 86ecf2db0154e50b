package app.draw;

/**
 * Node configuration part: the border of the node.
 */
public interface Fv {
}
