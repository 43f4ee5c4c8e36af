package com.vivo.springkit.kit;

import com.vivo.springkit.rebound.Spring;
import com.vivo.springkit.rebound.SpringConfig;
import com.vivo.springkit.rebound.SpringListener;
import com.vivo.springkit.rebound.SpringSystem;

/**
 * Fling dynamic effect, can specify the final boundary range position.
 */
public class FlingKit {
  /**
   * Spring moved by this kit. The create() constructor builds it without a SpringSystem;
   * createAuto builds it from springSystem.
   */
  public Spring spring;
  public SpringConfig springConfig;
  public SpringSystem springSystem;
  /**
   * Upper bound of the fling. A startValue at or above it sends the spring to minWidth instead.
   */
  public float maxWidth = Float.MAX_VALUE; // default MAX_VALUE

  /**
   * global state values
   */
  public float startVelocity;
  /**
   * In order to record AdvanceTime, the timeInstance needs to be recorded.
   */
  public long startTime = 0L;
  public float startValue;

  /**
   * Speed threshold (end animation thres), default 0. check isRunning() is the most accurate.
   */
  public double velocityThreshold = 0;
  /**
   * global time, unit:ms
   */
  public float duration = 1000.0f;
  /**
   * The create() constructor leaves this false, so the first advance() loads start value, velocity
   * and end value into the spring and stamps startTime.
   */
  public boolean running = false;
  public float minWidth = 0f;

  /**
   * Create by default parameters.
   *
   * @param startValue initial value
   * @param velocity initial velocity
   * @param maxWidth ending,the same as {@link #setMaxWidthRange(float)}
   */
  public static FlingKit create(float startValue, float velocity, float maxWidth) {
    return new FlingKit(startValue, velocity, maxWidth);
  }

  /**
   * Auto Animate smoothly, driven by its own spring system.
   *
   * @param startValue start value
   * @param velocity start velocity
   * @param maxWidth end value,the biggest value for animate
   * @param friction the animate friction, applied only when greater than 0.
   * @param update Animate`s value change callback.
   * @return a object of this.
   */
  public static FlingKit createAuto(
      float startValue, float velocity, float maxWidth, float friction, SpringListener update) {
    return new FlingKit(startValue, velocity, maxWidth, friction, update);
  }

  /**
   * created by {@link #create(float, float, float)}, advances the spring animation and updates
   * its values: currentState, etc. At the same time, it is used to adapt the
   * Fling effect of the boundary range value.
   * <p>NOTICE : ensure current state is not at rest.
   * <p> based on time update.NOT frame update.
   *
   * @return the new current value.
   */
  public float advance() {
    // if invoked but spring is null.
    if (null == spring) {
      throw new IllegalArgumentException("spring is null,need create() first.");
    }
    // Checked on every call, before any state changes, so running stays as it was.
    if (startVelocity == 0) {
      throw new IllegalArgumentException("start velocity must != 0.");
    }
    if (!running) { // check was need set other default attribute and start a new animation.
      spring.setCurrentValue(startValue);
      spring.setVelocity(startVelocity);
      // Choice of end value. For example, start 50 with maxWidth 100 targets 100, while start 120
      // targets minWidth (0 unless set).
      spring.setEndValue((startValue) >= maxWidth ? minWidth : maxWidth);
      startTime = System.currentTimeMillis();
      running = true;
    }

    // startTime is stamped only when advance() begins a run, so an instance already marked running
    // without that stamp stops here.
    if (startTime <= 0) {
      throw new IllegalArgumentException("start Time < 0.");
    }

    // when running , check if it was animate finish.
    long currentTime = System.currentTimeMillis();
    // Elapsed time since the previous call, divided by duration. For example, 500 ms with the
    // default 1000 gives 0.5.
    spring.advance((currentTime - startTime) / duration);
    startTime = currentTime;

    // With the default threshold 0, only a zero velocity or the spring's own rest state ends the
    // run. Clearing startTime and running makes the next call start over from startValue.
    if (Math.abs(spring.getVelocity()) <= velocityThreshold || spring.isAtRest()) {
      startTime = 0L;
      spring.setAtRest();
      running = false;
    }
    return (float) spring.getCurrentValue();
  }

  /**
   * destroy all resource.
   */
  public void destroy() {
    // if you will use forever,to release memory.
    if (null != spring) {
      spring.destroy();
    }
    running = false;
  }

  /**
   * get current velocity.
   */
  public double getVelocity() {
    if(null != spring) {
      return spring.getVelocity();
    }
    // -127 is returned instead of throwing when there is no spring.
    return -127;
  }

  /**
   * animate is running.
   */
  public boolean isRunning() {
    return running;
  }

  /**
   * restart old animate params,put in {@link #create(float, float, float)} or
   * {@link #createAuto(float, float, float, SpringConfig, SpringListener)}
   */
  public void restart() {
    // Reloads the saved values into the spring but leaves running and startTime as they are, so a
    // run in progress keeps its timing.
    spring.setCurrentValue(startValue);
    spring.setVelocity(startVelocity);
    spring.setEndValue((startValue) >= maxWidth ? minWidth : maxWidth);
  }

  /**
   * set animate rest.
   */
  public void setAtRest() {
    spring.setAtRest();
    running = false;
  }

  /**
   * set global time for spring simulation. default 1000 ms.
   */
  public void setDuration(float duration) {
    this.duration = duration;
  }

  /**
   * Set the spring friction.
   *
   * @param friction The amount of friction to apply.
   */
  public void setFriction(double friction) {
    // Stricter than the constructors, which keep the default friction for values <= 0.
    if (friction <= 0.0) {
      throw new IllegalArgumentException("Friction must > 0.");
    }
    springConfig.friction = friction;
    spring.setSpringConfig(springConfig);
  }

  /**
   * set end value.
   *
   * @param maxWidth you value for spring end point.
   */
  public void setMaxWidthRange(float maxWidth) {
    // Compares startValue with the new maxWidth and picks the stored minWidth when startValue is
    // at or above it.
    spring.setEndValue((startValue) >= maxWidth ? minWidth : maxWidth);
    this.maxWidth = maxWidth;
  }

  /**
   * If the initial value is greater than the end value, it will bounce back to the set value.
   */
  public void setMinWidthRange(float minWidth) {
    // Uses the new minWidth with the stored maxWidth. The target only differs from maxWidth when
    // startValue is at or above maxWidth.
    spring.setEndValue((startValue) >= maxWidth ? minWidth : maxWidth);
    this.minWidth = minWidth;
  }

  /**
   * can create by {@link SpringConfig} to echo {@link #setFriction(double)}
   */
  public void setSpringConfig(SpringConfig config) {
    // Only friction is copied into springConfig. The spring takes the passed config whole, so the
    // two can differ in tension.
    springConfig.friction = config.friction;
    spring.setSpringConfig(config);
  }

  /**
   * Set the spring to the initial velocity of motion.
   *
   * @param velocity The velocity to set the spring.
   */
  public void setStartVelocity(float velocity) {
    startVelocity = velocity;
    spring.setVelocity(startVelocity);
  }

  /**
   * set velocity threshold. when velocity is too small, draw will not sense difference[subtle].
   */
  public void setVelocityThreshold(double velocityThreshold) {
    this.velocityThreshold = velocityThreshold;
  }

  /**
   * Auto Animate smoothly, driven by its own spring system.
   *
   * @param startValue start value
   * @param velocity start velocity
   * @param maxWidth end value,the biggest value for animate
   * @param config config whose friction is used for the animate.
   * @param update Animate`s value change callback.
   * @return a object of this.
   */
  public static FlingKit createAuto(
          float startValue, float velocity, float maxWidth, SpringConfig config, SpringListener update) {
    return new FlingKit(startValue, velocity, maxWidth, (float) config.friction, update);
  }

  public FlingKit(
      float startValue, float startVelocity, float maxWidth, float friction, SpringListener update) {
    // Tension 0, friction 2.5. This class only ever replaces the friction.
    springConfig = new SpringConfig(0, 2.5);
    springSystem = SpringSystem.create();
    spring = springSystem.createSpring();
    // Zero or negative friction keeps the default 2.5.
    if (friction > 0) {
      springConfig.friction = friction;
    }
    spring.setSpringConfig(springConfig);
    spring.setCurrentValue(startValue);
    spring.setVelocity(startVelocity);
    // minWidth is still its default 0 at this point.
    spring.setEndValue((startValue) >= maxWidth ? minWidth : maxWidth);
    spring.addListener(update);
    this.maxWidth = maxWidth;
    this.startValue = startValue;
    this.startVelocity = startVelocity;
    // Marked running at once, so advance() skips its setup branch and does not stamp startTime.
    // Updates reach the caller through update.
    running = true;
  }

  public FlingKit(float startValue, float startVelocity, float maxWidth) {
    springConfig = new SpringConfig(0, 2.5);
    // Not created by a SpringSystem. In this class it moves only through advance().
    spring = new Spring();
    spring.setSpringConfig(springConfig);
    spring.setCurrentValue(startValue);
    spring.setVelocity(startVelocity);
    spring.setEndValue((startValue) >= maxWidth ? minWidth : maxWidth);
    this.maxWidth = maxWidth;
    this.startValue = startValue;
    this.startVelocity = startVelocity;
    running = false;
  }

}
