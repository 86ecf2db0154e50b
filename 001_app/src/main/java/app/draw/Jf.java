package app.draw;

/**
 * Node configuration part: the sizing of the node.
 */
public interface Jf {
}
