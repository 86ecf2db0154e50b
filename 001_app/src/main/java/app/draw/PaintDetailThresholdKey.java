package app.draw;

import java.awt.RenderingHints;

/**
 * Rendering hint key for the paint detail threshold
 * (<code>Value</code>s are of type <code>Double</code>).
 */
class PaintDetailThresholdKey extends RenderingHints.Key {

  /**
   * Constructs the key with the private key <code>6001</code>.
   */
  PaintDetailThresholdKey() {
    // Identity defines the key: RenderingHints.Key compares by reference, so another key built
    // with 6001 still differs.
    super(6001);
  }

  /**
   * Determines whether the object <code>val</code> is
   * compatible with this <code>Key</code>.  A <code>Key</code>
   * is compatible with <code>val</code> if <code>val</code>
   * is an instance of <code>Double</code>.
   *
   * @param val the object being checked.
   * @return <code>true</code> if the object <code>val</code>
   * is compatible with this <code>Key</code>;
   * <code>false</code> otherwise.
   */
  public boolean isCompatibleValue(Object val) {
    // Only a Double is accepted; integers, floats and null are rejected.
    return val instanceof Double;
  }

  /**
   * Returns the description for this key.
   */
  public String toString() {
    return "Paint detail threshold key";
  }

}
