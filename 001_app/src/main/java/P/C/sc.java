package P.C;

/**
 * Style part key: the sizes of elements. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface sc {
}
