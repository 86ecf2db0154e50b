package app.draw;

import java.awt.geom.Point2D;

import app.anim.AnimationTarget;

/** An animation target with a value and a position. */
interface Positionable extends AnimationTarget {

    double getValue();

    void setValue(double value);

    Point2D getPosition();

    void setPosition(double x, double y);
}
