package app.anim;

/**
 * One animation: started once, then given progress values from 0 to 1 over its duration,
 * then finished.
 */
public interface Transition {

    AnimationTarget getTarget();

    /** Duration in milliseconds. */
    long getDuration();

    void start();

    void applyProgress(double progress);

    void finish();
}
