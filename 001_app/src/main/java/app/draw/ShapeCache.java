package app.draw;

import java.awt.geom.Rectangle2D;

/** Shapes reused while painting, one set per painting thread. */
final class ShapeCache {

    private static final ThreadLocal<ShapeCache> CACHE = ThreadLocal.withInitial(ShapeCache::new);

    final Rectangle2D.Double rect = new Rectangle2D.Double();

    private ShapeCache() {
    }

    static ShapeCache getInstance() {
        return CACHE.get();
    }
}
