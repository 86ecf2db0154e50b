package P.C.P;

/**
 * Node configuration part: the model the node shows.
 */
public interface M {
}
