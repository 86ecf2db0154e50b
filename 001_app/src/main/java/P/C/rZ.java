package P.C;

/**
 * Style part key: the edge router. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface rZ {
}
