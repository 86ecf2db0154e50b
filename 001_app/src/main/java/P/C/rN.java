package P.C;

/**
 * Style part key: the style of links between edges. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface rN {
}
