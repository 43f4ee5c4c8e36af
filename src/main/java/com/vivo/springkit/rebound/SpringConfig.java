/*
 * Plain mutable holder with no range checks; the two-argument form leaves damping at 0, and
 * SpringForce.setSpringConfig throws if tension is not positive or damping is negative.
 */
package com.vivo.springkit.rebound;

/**
 * Parameters of a spring. The rebound spring reads tension and friction; the google forces read
 * tension as the stiffness and damping as the damping ratio (FlingForce takes damping as its
 * friction scalar), which the three-argument form gives.
 */
public class SpringConfig {
    public double tension;
    public double friction;
    public double damping;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }

    public SpringConfig(double tension, double damping, double friction) {
        this.tension = tension;
        this.damping = damping;
        this.friction = friction;
    }
}
