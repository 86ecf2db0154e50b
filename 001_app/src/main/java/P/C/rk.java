package P.C;

/**
 * Style part key: the routing style. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface rk {
}
