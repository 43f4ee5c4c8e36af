/*
 * Animates a View property, or a FloatValueHolder, from startValue to endValue with a spring.
 * Constructors only store the values and create a SpringSystem. start() writes the start value at
 * once, then runs initSpring either right away or after the delay. initSpring builds a fresh
 * spring and a listener that writes each frame's value back through the property. When start and
 * end differ, the spring runs over a 0 to 1 progress and the listener maps it back into the real
 * range; running follows the activate and rest callbacks, and destroy() and stop() cancel a start
 * that has not run yet.
 */
package com.vivo.springkit.kit;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.springkit.listener.SpringKitListener;
import com.vivo.springkit.rebound.SimpleSpringListener;
import com.vivo.springkit.rebound.Spring;
import com.vivo.springkit.rebound.SpringConfig;
import com.vivo.springkit.rebound.SpringSystem;
import com.vivo.springkit.utils.SpringUtil;
import com.vivo.springkit.wrapper.FloatPropertyCompat;
import com.vivo.springkit.wrapper.FloatValueHolder;

public class SpringKit {

    public SpringSystem springSystem;
    public Spring spring;
    public SpringConfig springConfig;
    public View view;

    public float startValue;
    public float endValue;
    public float startVelocity;
    public FloatPropertyCompat property;
    public SpringKitListener listener;
    /**
     * Delay in milliseconds passed to postDelayed; only values above 0 defer initSpring.
     */
    public int delay = 0;
    /**
     * Posting target for a delayed start; it is tried before the view and the handler.
     */
    public ViewGroup parent = null;

    public boolean running = false;
    /**
     * Read only inside initSpring, so a change made after the spring is built has no effect on it.
     * When start and end differ, both thresholds are measured in 0 to 1 progress units, not in the
     * property's own units.
     */
    public double restDisplacementThreshold = 0.005;
    public double restSpeedThreshold = 0.5;

    /**
     * Set only by the FloatValueHolder constructors, which have no view to post a delayed start
     * on.
     */
    public Handler handler;

    /**
     * The delayed start, if any, kept so that stop() or destroy() can remove it before it runs.
     */
    private Runnable pendingStart;

    public SpringKit(View view, FloatPropertyCompat<View> property, float startValue, float endValue, float startVelocity) {
        this.view = view;
        this.property = property;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startVelocity = startVelocity;
        // Default config with tension 100 and friction 17.
        this.springConfig = new SpringConfig(100f, 17f);
        this.springSystem = SpringSystem.create();
    }

    public SpringKit(View view, FloatPropertyCompat<View> property, float startValue, float endValue, float startVelocity, float tension, float friction) {
        this.view = view;
        this.property = property;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startVelocity = startVelocity;
        this.springConfig = new SpringConfig(tension, friction);
        this.springSystem = SpringSystem.create();
    }

    public SpringKit(View view, FloatPropertyCompat<View> property, float startValue, float endValue,
                     float startVelocity, SpringConfig springConfig) {
        this.view = view;
        this.property = property;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startVelocity = startVelocity;
        this.springConfig = springConfig;
        this.springSystem = SpringSystem.create();
    }

    /**
     * The wrapping property ignores its object argument, so the null view passed by the listener
     * and by start() still reaches the holder.
     */
    public SpringKit(final FloatValueHolder holder, float startValue, float endValue, float startVelocity) {
        this.view = null;
        this.property = new FloatPropertyCompat("FloatValueHolder") {
            @Override
            public float getValue(Object object) {
                return holder.getValue();
            }

            @Override
            public void setValue(Object object, float value) {
                holder.setValue(value);
            }
        };
        this.startValue = startValue;
        this.endValue = endValue;
        this.startVelocity = startVelocity;
        this.springConfig = new SpringConfig(100f, 17f);
        this.springSystem = SpringSystem.create();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public SpringKit(final FloatValueHolder holder, float startValue, float endValue, float startVelocity,
                     float tension, float friction) {
        this.view = null;
        this.property = new FloatPropertyCompat("FloatValueHolder") {
            @Override
            public float getValue(Object object) {
                return holder.getValue();
            }

            @Override
            public void setValue(Object object, float value) {
                holder.setValue(value);
            }
        };
        this.startValue = startValue;
        this.endValue = endValue;
        this.startVelocity = startVelocity;
        this.springConfig = new SpringConfig(tension, friction);
        this.springSystem = SpringSystem.create();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public SpringKit(final FloatValueHolder holder, float startValue, float endValue, float startVelocity,
                     SpringConfig springConfig) {
        this.view = null;
        this.property = new FloatPropertyCompat("FloatValueHolder") {
            @Override
            public float getValue(Object object) {
                return holder.getValue();
            }

            @Override
            public void setValue(Object object, float value) {
                holder.setValue(value);
            }
        };
        this.startValue = startValue;
        this.endValue = endValue;
        this.startVelocity = startVelocity;
        this.springConfig = springConfig;
        this.springSystem = SpringSystem.create();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Called again on each start, so the previous spring is destroyed and replaced instead of a
     * second one being added.
     */
    public final void initSpring() {
        if (null != spring) {
            spring.destroy();
        }
        // init spring
        spring = springSystem.createSpring();
        // set config
        spring.setSpringConfig(springConfig);
        // set current value
        if (startValue - endValue == 0) {
            // Equal start and end: the spring runs in raw units and only moves if startVelocity is
            // nonzero, for example start and end both 0 with velocity 5.
            spring.setCurrentValue(startValue);
        } else {
            // Different start and end: progress starts at 0; with start 100 and end 300 the spring
            // runs from 0 to 1 and onSpringUpdate maps that back into 100 to 300.
            spring.setCurrentValue(0);
        }
        // set threshold displacement
        spring.setRestDisplacementThreshold(restDisplacementThreshold);
        spring.setRestSpeedThreshold(restSpeedThreshold);
        // set velocity
        if (startVelocity != 0.0f) {
            if (startValue - endValue == 0) {
                spring.setVelocity((double)startVelocity);
            } else {
                // The caller's velocity is in property units, so it is rescaled into progress
                // units over the startValue to endValue span.
                spring.setVelocity(
                        (float)SpringUtil.mapVelocityFromRangeToRange(startVelocity, startValue, endValue));
            }
        }
        // set end value
        if (startValue - endValue == 0) {
            spring.setEndValue(endValue);
        } else {
            // Progress target; reaching 1 means the property has reached endValue.
            spring.setEndValue(1.0);
        }
        // listener
        spring.addListener(new SimpleSpringListener() {

            @Override
            public void onSpringActivate(Spring spring) {
                // The listener field is read at each callback, so setSpringListener still takes
                // effect after start().
                if (!running) {
                    running = true;
                }
                if (listener != null) {
                    listener.onSpringStart();
                }
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                float value;
                if (startValue - endValue == 0) {
                    value = (float) spring.getCurrentValue();
                } else {
                    // Maps progress back onto the caller's range before it is written to the
                    // property and reported.
                    value = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(),
                            0.0f, 1.0f, startValue, endValue);
                }
                property.setValue(view, value);
                if (listener != null) {
                    listener.onSpringUpdate(spring, value);
                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // Cleared on rest so isRunning() reports false once the spring settles.
                if (running) {
                    running = false;
                }
                if (listener != null) {
                    listener.onSpringEnd();
                }
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                if (listener != null) {
                    listener.onSpringEndStateChange();
                }
            }

        });
    }

    /**
     * Cancels a start that is still waiting, then drops the view, parent, listener and property
     * references.
     */
    public void destroy() {
        cancelPendingStart();
        if (null != spring) {
            spring.destroy();
        }
        if (null != view) {
            view = null;
        }
        if (null != parent) {
            parent = null;
        }
        if (null != listener) {
            listener = null;
        }
        if (null != property) {
            property = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public SpringKit setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    /**
     * Changes the shared config object, which initSpring hands to the spring, so call it before
     * start() or before a delayed start runs.
     */
    public SpringKit setFriction(double friction) {
        springConfig.friction = friction;
        return this;
    }

    public SpringKit setParent(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    public SpringKit setRestDisplacementThreshold(double restDisplacementThreshold) {
        this.restDisplacementThreshold = restDisplacementThreshold;
        return this;
    }

    public SpringKit setRestSpeedThreshold(double restSpeedThreshold) {
        this.restSpeedThreshold = restSpeedThreshold;
        return this;
    }

    /**
     * Replaces the config object; a later setFriction or setTension changes this object.
     */
    public SpringKit setSpringConfig(SpringConfig springConfig) {
        this.springConfig = springConfig;
        return this;
    }

    public SpringKit setSpringListener(SpringKitListener listener) {
        this.listener = listener;
        return this;
    }

    public SpringKit setStartVelocity(float startVelocity) {
        this.startVelocity = startVelocity;
        return this;
    }

    public SpringKit setTension(double tension) {
        springConfig.tension = tension;
        return this;
    }

    public void start() {
        // Writes the start value first, so the target shows it during any delay before the spring
        // exists.
        property.setValue(view, startValue);
        if (delay > 0) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    initSpring();
                }
            };
            pendingStart = run;
            // Posts on the first target that is present: parent, then view, then handler. If none
            // is present the start is not posted.
            if (null != parent) {
                parent.postDelayed(run, delay);
            } else if (null != view) {
                view.postDelayed(run, delay);
            } else if (null != handler) {
                handler.postDelayed(run, delay);
            }
        } else {
            initSpring();
        }
    }

    /**
     * running is cleared here directly, since a spring that is destroyed mid-run is not assumed to
     * report rest.
     */
    public void stop() {
        running = false;
        cancelPendingStart();
        // the spring only exists once start() has run
        if (null != spring) {
            spring.destroy();
        }
    }

    /**
     * pendingStart is cleared before removal so a second call does nothing.
     */
    private void cancelPendingStart() {
        Runnable run = pendingStart;
        pendingStart = null;
        if (null == run) {
            return;
        }
        // It is not recorded which target posted the runnable, so it is removed from each one that
        // is present; removing it from a target that never posted it has no effect.
        if (null != parent) {
            parent.removeCallbacks(run);
        }
        if (null != view) {
            view.removeCallbacks(run);
        }
        if (null != handler) {
            handler.removeCallbacks(run);
        }
    }

}
