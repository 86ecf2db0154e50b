package app.anim;

/** Something a {@link Transition} changes over time. */
public interface AnimationTarget {
}
