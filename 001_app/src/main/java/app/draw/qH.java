package app.draw;

/**
 * Node configuration part: a decorator painted over the node.
 */
public interface qH {
}
