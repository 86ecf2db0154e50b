package app.draw;

import java.awt.BasicStroke;
import java.awt.Stroke;

/** The strokes the editors paint with. */
final class Strokes {
    static final Stroke NORMAL = new BasicStroke(1f);
    static final Stroke HIGHLIGHT = new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    private Strokes() {
    }
}
