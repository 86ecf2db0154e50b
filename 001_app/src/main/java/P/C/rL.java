package P.C;

/**
 * Style part key: the style of edges. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface rL {
}
