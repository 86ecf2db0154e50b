package P.C;

/**
 * Style part key: the style of labels. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface J0 {
}
