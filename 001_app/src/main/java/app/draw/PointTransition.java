/*
 * Animates a Positionable's value and position together, moving linearly from the values read in
 * start to the fixed end values, with finish doing nothing more.
 */
package app.draw;

import java.awt.geom.Point2D;
import app.anim.AnimationTarget;
import app.anim.Transition;

/**
 Transition that animates a value and a position of its target together.
 **/
class PointTransition implements Transition {

    double endValue;
    double startValue;
    Point2D endPoint;
    Point2D startPoint;
    Positionable target;

    public PointTransition(Positionable target, double endValue, Point2D endPoint) {

        this.endValue = endValue;
        this.endPoint = endPoint;
        this.target = target;
    }

    public AnimationTarget getTarget() {

        return target;
    }

    public long getDuration() {

        return 500;
    }

    /**
     * Must run before applyProgress, because startPoint stays null until this reads the target's
     * current value and position.
     */
    public void start() {

        startValue = target.getValue();
        startPoint = target.getPosition();
    }

    /**
     * Weights the start by 1 − progress and the end by progress; e.g. start 0, end 100 and
     * progress 0.25 give 25.
     */
    public void applyProgress(double progress) {

        double s = 1 - progress;
        target.setValue((s * startValue) + (progress * endValue));
        target.setPosition(
                (s * startPoint.getX()) + (progress * endPoint.getX()),
                (s * startPoint.getY()) + (progress * endPoint.getY())
        );
    }

    public void finish() {

    }
}
