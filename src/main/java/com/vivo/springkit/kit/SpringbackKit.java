package com.vivo.springkit.kit;

import com.vivo.springkit.rebound.Spring;
import com.vivo.springkit.rebound.SpringConfig;
import com.vivo.springkit.rebound.SpringListener;
import com.vivo.springkit.rebound.SpringSystem;

/**
 * Springs from startPosition to finalPosition, either stepped by advance() or driven through a
 * SpringSystem by the createAuto instances.
 */
public class SpringbackKit {

    public Spring spring;
    public SpringConfig springConfig;
    public SpringSystem springSystem;
    public float startVelocity;
    public float startPosition;
    public float finalPosition;
    public long startTime = 0L;
    /**
     * At 0, a run ends only when the spring lands exactly on finalPosition or reports rest.
     */
    public float restThreshold = 0.0f;
    public float duration = 1000.0f;
    public boolean running = false;

    public static SpringbackKit create() {
        return new SpringbackKit();
    }

    /**
     * @param startPosition initial position
     * @param finalPosition final position
     */
    public static SpringbackKit create(float startPosition, float finalPosition) {
        return new SpringbackKit(startPosition, finalPosition);
    }

    /**
     * dynamic effect, can specify the ending position.
     *
     * @param startPosition start value
     * @param startVelocity start velocity
     * @param finalPosition end value
     * @param friction the animate friction, applied only when greater than 0.
     */
    public static SpringbackKit createAuto(float startPosition, float finalPosition,
                                           float startVelocity, float friction, float tension, SpringListener update) {
        return new SpringbackKit(startPosition, finalPosition, startVelocity, friction, tension, update);
    }

    public static SpringbackKit createAuto(float startPosition, float finalPosition,
                                           float startVelocity, SpringConfig config, SpringListener update) {
        return new SpringbackKit(startPosition, finalPosition, startVelocity,
                (float) config.friction, (float) config.tension, update);
    }

    /**
     * set a simulation for animate's position auto advance;
     *
     * @return the newest spring simulation value(float).
     */
    public float advance() {
        if (null == spring) {
            throw new IllegalArgumentException("spring is null,need create() first.");
        }
        // Positions and velocity are loaded only when a run begins, so the setters take effect on
        // the next run.
        if (!running) {
            spring.setCurrentValue(startPosition);
            spring.setVelocity(startVelocity);
            spring.setEndValue(finalPosition);
            startTime = System.currentTimeMillis();
            running = true;
        }
        if (startTime <= 0) {
            throw new IllegalArgumentException("start Time < 0.");
        }
        long currentTime = System.currentTimeMillis();
        // For example, 250 ms since the previous call with duration 1000 gives 0.25.
        spring.advance((currentTime - startTime) / duration);
        startTime = currentTime;
        // Clearing startTime and running makes the next call restart from startPosition.
        if (Math.abs(spring.getCurrentValue() - finalPosition) <= restThreshold || spring.isAtRest()) {
            startTime = 0L;
            spring.setAtRest();
            running = false;
        }
        return (float) spring.getCurrentValue();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * set spring to rest.
     */
    public void setAtRest() {
        spring.setAtRest();
        running = false;
    }

    /**
     * reset spring param with before saved.
     */
    public void restart() {
        // running and startTime are left unchanged.
        spring.setCurrentValue(startPosition);
        spring.setVelocity(startVelocity);
        spring.setEndValue(finalPosition);
    }

    /**
     * destroy all resource.
     */
    public void destroy() {
        if (null != spring) {
            spring.destroy();
        }
        running = false;
    }

    /**
     * set the time unit for spring simulation, default 1000 ms.
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * set position value.
     */
    public void setFinalPosition(float position) {
        this.finalPosition = position;
    }

    /**
     * set spring config, equal to {@link #createAuto(float, float, float, SpringConfig, SpringListener)}
     */
    public void setSpringConfig(SpringConfig config) {
        // The springConfig field keeps its old values.
        spring.setSpringConfig(config);
    }

    public void setStartPosition(float position) {
        startPosition = position;
    }

    public void setStartVelocity(float velocity) {
        startVelocity = velocity;
    }

    /**
     * set spring rest threshold (distance). The simulation ends when the distance between
     * the current position and final position is within this threshold.
     */
    public void setValueThreshold(float threshold) {
        restThreshold = threshold;
    }

    public SpringbackKit() {
        // Positions and velocity stay 0 until set. advance() loads them into the spring.
        spring = new Spring();
        springConfig = new SpringConfig(100, 17);
        spring.setSpringConfig(springConfig);
        running = false;
    }

    public SpringbackKit(float startPosition, float finalPosition) {
        spring = new Spring();
        springConfig = new SpringConfig(100, 17);
        spring.setSpringConfig(springConfig);
        spring.setCurrentValue(startPosition);
        spring.setEndValue(finalPosition);
        this.finalPosition = finalPosition;
        this.startPosition = startPosition;
        running = false;
    }

    public SpringbackKit(float startPosition, float finalPosition, float startVelocity,
                          float friction, float tension, SpringListener update) {
        springSystem = SpringSystem.create();
        spring = springSystem.createSpring();
        springConfig = new SpringConfig(100, 17);
        // Values <= 0 keep the defaults, tension 100 and friction 17.
        if (friction > 0) {
            springConfig.friction = friction;
        }
        if (tension > 0) {
            springConfig.tension = tension;
        }
        spring.setSpringConfig(springConfig);
        spring.setCurrentValue(startPosition);
        spring.setVelocity(startVelocity);
        spring.setEndValue(finalPosition);
        spring.addListener(update);
        this.finalPosition = finalPosition;
        this.startPosition = startPosition;
        // running stays false, so a later advance() reloads these values and starts timing.
        this.startVelocity = startVelocity;
    }

}
