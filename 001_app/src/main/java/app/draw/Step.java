/*
 * Unit of incremental work whose advance reports whether it has finished.
 */
package app.draw;

interface Step {

    boolean advance();
}
