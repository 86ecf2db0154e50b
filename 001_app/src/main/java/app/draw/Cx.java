package app.draw;

/**
 * Node configuration part: the tooltip of the node.
 */
public interface Cx {
}
