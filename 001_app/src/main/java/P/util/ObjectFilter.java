package P.util;

/** Decides which objects pass. */
public interface ObjectFilter {
    boolean accept(Object o);
}
