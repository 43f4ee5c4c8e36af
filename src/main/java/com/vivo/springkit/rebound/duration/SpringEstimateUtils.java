/*
 * Models a unit-mass spring pulling a value from startPosition toward endPosition and estimates
 * when it settles. setParams clamps stiffness and damping from a SpringConfig, stores the
 * thresholds and calls solve. solve picks a closed-form Solution by the sign of damping² −
 * 4·mass·stiffness, and each Solution computes its settling time when constructed. getX, getDX and
 * getDDX evaluate that solution at a time in seconds, or, for a negative time, at the time elapsed
 * since setParams. The thresholds drive both the duration search and isAtEquilibrium; changing
 * them later affects the estimate only after redoEstimateDuration.
 */
package com.vivo.springkit.rebound.duration;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.springkit.rebound.SpringConfig;
import com.vivo.springkit.utils.LogKit;
import com.vivo.springkit.utils.VivoUtils;

import java.lang.ref.WeakReference;

/**
 * Estimates the value and duration of a spring motion.
 */
public class SpringEstimateUtils {

    public static final float MIN_VISIBLE_CHANGE_PIXELS = 1f;

    // value相关配置
    public float valueThresholdBase = MIN_VISIBLE_CHANGE_PIXELS;  //value变化阈值基数

    public float absValueThreshold = Float.MIN_VALUE;      //平衡判断的位移精度
    public float velocityThreshold = Float.MIN_VALUE;      //平衡判断的速度精度

    public float endPosition = 0f;     //spring 目标位置
    public float startPosition = 0f;
    public float initialVelocity = 0f;
    /**
     * Boot-clock milliseconds from SystemClock.elapsedRealtime, taken at the end of setParams. It
     * is 0 before that, so a negative time argument then measures from boot.
     */
    public long startTime = 0;

    /**
     * Null until setParams. getEstimatedDuration and redoEstimateDuration dereference it without a
     * check, so setParams must run before them, while the getX family returns 0 instead.
     */
    public Solution solution = null;

    /**
     * Defaults only: setParams overwrites all three. solve and Solution3 read them, so they must
     * describe the spring the current solution was built from.
     */
    public float mDamping = 15f;
    public float mStiffness = 800f;
    public float mMass = 1f;

    private static final int MAX_ITERATIONS = 999;

    /**
     * Only read in setParams to query the display refresh rate; if the context has been collected,
     * the frame interval is left as it is.
     */
    public WeakReference<Context> contextRef = null;

    public SpringEstimateUtils(Context context) {
        contextRef = new WeakReference(context);
        // Seeds the thresholds from the base: 1 × 0.75 gives a position threshold of 0.75 and a
        // velocity threshold of 0.75 × 62.5 = 46.875.
        setValueThreshold(getValueThreshold());
    }

    /**
     * @param elapseedTimeSeconds 调用方调用时的已运行时间（单位秒），负数表示未指定
     *
     * 返回调用方elapsedTimeSeconds时的位置（包含弹簧目标位置）
     */
    public float getX(float elapseedTimeSeconds) {
        if (elapseedTimeSeconds < 0f) {
            elapseedTimeSeconds = (float) ((SystemClock.elapsedRealtime() - this.startTime)
                    / 1000.0);
        }

        if (null != solution) {
            // The solution is expressed relative to endPosition and decays to 0, so adding
            // endPosition turns it back into an absolute position. getDX and getDDX need no offset
            // because a constant has no derivative.
            return solution.getX(elapseedTimeSeconds) + this.endPosition;
        }

        return 0f;
    }

    /**
     * @param elapseedTimeSeconds 调用方调用时的已运行时间（单位秒），负数表示未指定
     *
     * 返回调用方elapsedTimeSeconds时的位置变化速度
     */
    public float getDX(float elapseedTimeSeconds) {
        if (elapseedTimeSeconds < 0f) {
            elapseedTimeSeconds = (float) ((SystemClock.elapsedRealtime() - this.startTime)
                    / 1000.0);
        }

        if (null != solution) {
            return solution.getDX(elapseedTimeSeconds);
        }

        return 0f;
    }

    public float getDDX(float elapseedTimeSeconds) {
        if (elapseedTimeSeconds < 0f) {
            elapseedTimeSeconds = (float) ((SystemClock.elapsedRealtime() - this.startTime)
                    / 1000.0);
        }

        if (null != solution) {
            return solution.getDDX(elapseedTimeSeconds);
        }

        return 0f;
    }

    /**
     * 返回上一次调用setParams时记录的开机时间（单位毫秒）
     */
    public float getStartTime() {
        return (float) this.startTime;
    }

    public float getEndPosition() {
        return this.endPosition;
    }

    public float getStartPosition() {
        return this.startPosition;
    }

    /**
     * 返回系统指定的位置精度
     */
    public float getValueThreshold() {
        return this.valueThresholdBase * 0.75f;
    }

    /**
     * @param threadHold 待设置精度
     *
     * 设置系统指定位置精度，速度精度随之按比例设置
     */
    public SpringEstimateUtils setValueThreshold(float threadHold) {
        this.absValueThreshold = Math.abs(threadHold);
        // The velocity threshold is a fixed 62.5 multiple of the position threshold, e.g. 2 gives
        // 125. A change made after setParams does not update the stored duration until
        // redoEstimateDuration runs.
        this.velocityThreshold = (float) (this.absValueThreshold * 62.5);
        return this;
    }

    /**
     * @param threadHold      位置精度
     * @param velocityThreshold 速度精度
     *
     * 设置系统指定位置和速度精度
     */
    public SpringEstimateUtils setValueThreshold(float threadHold, float velocityThreshold) {
        this.absValueThreshold = Math.abs(threadHold);
        // Only the position threshold is made non-negative; the velocity threshold is kept exactly
        // as passed.
        this.velocityThreshold = velocityThreshold;
        return this;
    }

    /**
     * @param startPosition 起始位置
     * @param endPosition   目标位置
     * @param config 弹簧model的参数（劲度，阻尼）
     *
     * 重置内部状态，重新计算预估时间和位置
     */
    public void setParams(int startPosition, int endPosition, SpringConfig config) {
        // Starts the spring at rest and keeps the current thresholds.
        setParams(startPosition, endPosition, 0, config, this.absValueThreshold, this.velocityThreshold);
    }

    /**
     * @param startPosition 起始位置
     * @param endPosition   目标位置
     * @param velocity 初始速度
     * @param config 弹簧model的参数（劲度，阻尼）
     *
     * 重置内部状态，重新计算预估时间和位置
     */
    public void setParams(int startPosition, int endPosition, int velocity, SpringConfig config) {
        setParams(startPosition, endPosition, velocity, config, this.absValueThreshold, this.velocityThreshold);
    }

    /**
     * @param startPosition 起始位置
     * @param endPosition   目标位置
     * @param config 弹簧model的参数（劲度，阻尼）
     * @param velocity 初始速度
     * @param initValueThreshold       位置精度
     * @param initVelocityThreshold 速度精度
     */
    public void setParams(float startPosition, float endPosition, int velocity, SpringConfig config, float initValueThreshold, float initVelocityThreshold) {

        LogKit.d("SpringEstimateUtils","setMaxDeltaTimeSec");

        if (null == contextRef) {
            LogKit.d("SpringEstimateUtils","null == mContextWeakReference");
        } else {
            Context context = contextRef.get();

            if (null == context) {
                LogKit.d("SpringEstimateUtils","null == context");
            } else {
                // Starts from the current deltaTime, so a refresh rate not listed below keeps the
                // previous value (16 initially). Each listed case is close to 1000 divided by the
                // rate: 1000/60 ≈ 16.7 gives 16, and 1000/144 ≈ 6.9 gives 7.
                float DELTA_TIME_SEC = this.deltaTime;

                int refreshRate = VivoUtils.getRefreshRate(context);

                switch (refreshRate) {
                    case 30:
                        DELTA_TIME_SEC = 33f;
                        break;
                    case 60:
                        DELTA_TIME_SEC = 16f;
                        break;
                    case 72:
                        DELTA_TIME_SEC = 14f;
                        break;
                    case 90:
                        DELTA_TIME_SEC = 11f;
                        break;
                    case 120:
                        DELTA_TIME_SEC = 8f;
                        break;
                    case 144:
                        DELTA_TIME_SEC = 7f;
                        break;
                    default:
                        break;
                }
                this.deltaTime = DELTA_TIME_SEC;
                LogKit.d("SpringEstimateUtils","DELTA_TIME_SEC="+DELTA_TIME_SEC);
            }
        }

        this.mMass = 1f;
        // Mass is fixed at 1, tension is clamped to [1, 999] and friction to [1, 99]. For example,
        // tension 1200 becomes 999 and friction 0 becomes 1. This keeps damping and stiffness
        // positive, so every solution decays toward 0.
        this.mStiffness = Math.min(Math.max(1, (float) config.tension), 999f);
        this.mDamping = Math.min(Math.max(1, (float) config.friction), 99f);
        this.solution = null;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.initialVelocity = velocity;
        this.startTime = 0;

        // Thresholds must be set before solve, because each Solution constructor runs
        // doEstimateDuration, which reads absValueThreshold and velocityThreshold.
        setValueThreshold(initValueThreshold, initVelocityThreshold);
        // Passes the offset from the target, e.g. start 0 and end 100 give −100, so the solution
        // settles at 0.
        this.solution = solve(this.startPosition - this.endPosition, this.initialVelocity);
        // Recorded after solving, so negative-time queries count from the end of this call.
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * The roots of mass·r² + damping·r + stiffness = 0 pick the form. If damping² equals
     * 4·mass·stiffness the spring is critical (Solution1); if greater, overdamped (Solution2); if
     * smaller, underdamped (Solution3). The constants come from x(0) = relativePosition and x'(0)
     * = fixedVelocity. With the defaults 15, 800 and 1, 225 < 3200 gives Solution3 with r = −7.5
     * and wd = √2975 / 2 ≈ 27.27.
     */
    public Solution solve(float relativePosition, float fixedVelocity) {
        float squaredDamping = mDamping * mDamping;
        float mulMassStiffness = 4f * mMass * mStiffness;

        float n = squaredDamping - mulMassStiffness;
        int compare = Float.compare(squaredDamping, mulMassStiffness);
        LogKit.d("SpringEstimateUtils", "compare=" + compare);
        // Exact float equality is required, so a nearly critical spring takes one of the other
        // branches.
        if (compare == 0) {
            float r = -mDamping / (2f * mMass);
            float c1 = relativePosition;
            // From x = (c1 + c2·t)·e^(r·t) we get x'(0) = c2 + r·c1, hence c2 = v0 − r·c1.
            float c2 = fixedVelocity - (r * c1);
            return new Solution1(c1, c2, r);
        }
        if (compare > 0) {
            double sqrt = Math.sqrt(n);
            float r1 = (float) ((-mDamping - sqrt) / (2f * (mMass)));
            float r2 = (float) ((-mDamping + sqrt) / (2f * (mMass)));
            // Solves c1 + c2 = x0 and r1·c1 + r2·c2 = v0. Here r1 < r2 < 0, because sqrt(n) is
            // smaller than damping when stiffness is positive.
            float c2 = (fixedVelocity - (r1 * relativePosition)) / (r2 - r1);
            float c1 = relativePosition - c2;
            return new Solution2(c1, c2, r1, r2);
        }
        float wd = (float) (Math.sqrt((double) mulMassStiffness - squaredDamping) / (2f * mMass));
        float c1 = relativePosition;
        // From x = e^(r·t)·(c1·cos(wd·t) + c2·sin(wd·t)) we get x'(0) = r·c1 + wd·c2, hence c2 =
        // (v0 − r·c1) / wd.
        float c2 = (fixedVelocity - ((-mDamping / (2f * mMass)) * c1)) / wd;
        float r = -mDamping / (2f * mMass);

        return new Solution3(c1, c2, wd, r);
    }

    /**
     * Each subclass runs doEstimateDuration from its constructor and stores the settling time, in
     * seconds, in duration; −1 marks a failed search, which getEstimatedDuration reports as 500
     * ms. getX, getDX and getDDX also cache their latest result in position, velocity and
     * acceleration. samples is a scratch buffer shared by doIterate and interpolateCrossing.
     */
    public abstract class Solution {
        public float position = 0f;
        public float velocity = 0f;
        public float acceleration = 0f;

        /**
         * These 17 samples cover minT to maxT exactly, 16 steps
         * apart.
         */
        public float[] samples = new float[17];
        public float duration = 0f;
        public abstract float estimateDuration();

        public abstract void doEstimateDuration();

        public abstract float getX(float elapsedTimeSeconds);

        public abstract float getDX(float elapsedTimeSeconds);

        public abstract float getDDX(float elapsedTimeSeconds);

        public abstract float getFirstExtremumX();

        /**
         * 在采样点之间线性插值，求位移穿过阈值的时间
         */
        public final float interpolateCrossing(float crossingThreshold, float minT, float maxT) {
            float deltaTime = (maxT - minT) / (samples.length - 1);
            LogKit.d("SpringEstimateUtils", "delta=" + deltaTime);
            // Direction is taken from the velocity at the window midpoint and then applied to
            // every pair of samples.
            boolean rising = getDX((maxT + minT) / 2f) > 0f;
            for (int i = 1; i < samples.length; ++i) {
                float diff = samples[i] - samples[i - 1];
                if (rising) {
                    if (samples[i] < crossingThreshold) {
                        continue;
                    }
                    if (diff != 0f) {
                        // Linear interpolation between samples i−1 and i. For example, deltaTime
                        // 0.1, minT 0, samples 0.5 and 1.0 at i = 2 and 3, and threshold 0.75 give
                        // (0.25/0.5 + 2)·0.1 = 0.25.
                        return ((crossingThreshold - samples[i - 1]) / diff + (i - 1)) * deltaTime + minT;
                    }
                    return (i - 1) * deltaTime + minT;
                }
                if (samples[i] > crossingThreshold) {
                    continue;
                }
                if (diff == 0f) {
                    return (i - 1) * deltaTime + minT;
                }
                // The same interpolation measured back from sample i; samples 1.0 and 0.5 with
                // threshold 0.75 also give 0.25.
                return (i - (samples[i] - crossingThreshold) / diff) * deltaTime + minT;
            }
            // No sample reached the threshold, so the window end is returned.
            return maxT;
        }

        public float doIterate(float minT, float maxT) {
            int samplesSize = samples.length;
            float deltaTime = (maxT - minT) / (samplesSize - 1);
            float crossingThreshold = SpringEstimateUtils.this.absValueThreshold;
            for (int i = 0; i < samplesSize; ++i) {
                samples[i] = getX(minT + (i * deltaTime));
            }
            boolean cross = false;
            // Looks for the curve crossing +absValueThreshold or −absValueThreshold between
            // neighbouring samples. A crossing of the negative one flips crossingThreshold so that
            // interpolation targets it. With no crossing, minT is returned unchanged.
            for (int i = 1; i < samplesSize; ++i) {
                if (((samples[i - 1] - crossingThreshold)
                        * (samples[i] - crossingThreshold)) < 0) {
                    cross = true;
                    break;
                } else if ((samples[i - 1] + crossingThreshold)
                        * (samples[i] + crossingThreshold) < 0) {
                    cross = true;
                    crossingThreshold = -crossingThreshold;
                    break;
                }
            }

            if (cross) {
                float maxTChange = interpolateCrossing(crossingThreshold, minT, maxT);
                // Narrows the window: maxT moves to the interpolated crossing and the window is
                // resampled. This repeats only while the curve there is already inside the
                // threshold and the window shrank by at least 0.0625 s.
                while (true) {
                    float lastMaxT = maxT;
                    maxT = maxTChange;
                    if (!(Math.abs(getX(maxT)) < SpringEstimateUtils.this.absValueThreshold)
                            || !((lastMaxT - maxT) >= 0.0625f)) {
                        break;
                    }
                    deltaTime = (maxT - minT) / (samplesSize - 1);
                    for (int i = 0; i < samplesSize; ++i) {
                        samples[i] = getX(minT + (deltaTime * i));
                    }
                    maxTChange = interpolateCrossing(crossingThreshold, minT, maxT);
                }
            } else {
                return minT;
            }

            {
                // Newton's method from maxT on x(t) until |x| ≤ absValueThreshold; reaching
                // MAX_ITERATIONS steps yields −1.
                int iteration = 0;
                float guess = maxT;
                float f = getX(maxT);
                float fDiff = getDX(maxT);
                while (!(Math.abs(f) <= SpringEstimateUtils.this.absValueThreshold)) {
                    if (iteration++ >= MAX_ITERATIONS) {
                        maxT = -1f;
                        break;
                    }
                    guess -= f / fDiff;
                    f = getX(guess);
                    fDiff = getDX(guess);
                }

                if (iteration <= MAX_ITERATIONS) {
                    maxT = guess;
                }
                else {
                    maxT = -1f;
                }
            }

            return maxT;
        }

    }

    public class Solution1
            extends Solution {
        public float c1, c2, r;

        public Solution1(float c1, float c2, float r) {
            LogKit.d("SpringEstimateUtils", "Solution3 c1=" + c1 + " , c2=" + c2 + " , r=" + r);
            this.c1 = c1;
            this.c2 = c2;
            this.r = r;
            doEstimateDuration();
        }

        public float getX(float t) {
            position = (float) (Math.pow(Math.E, r * t) * (c1 + c2 * t));
            return position;
        }

        public float getDX(float t) {
            float exp = (float) Math.pow(Math.E, r * t);

            velocity = c2 * exp + (t * c2 + c1) * r * exp;

            return velocity;
        }

        public float getDDX(float t) {
            float exp = (float) Math.pow(Math.E, r * t);

            acceleration = c2 * 2f * r * exp + (t * c2 + c1) * (r * r) * exp;

            return acceleration;
        }

        /**
         * @return 返回该弹簧系统位移曲线第一个极值点的位移（相对于弹簧目标位置）
         */
        public float getFirstExtremumX() {
            // Setting x' = e^(r·t)·(c2 + r·c1 + r·c2·t) to 0 gives this time. A negative or
            // infinite result falls back to t = 0, the start offset.
            float extremumT = (-(c2 / r + c1) / c2);
            if (0 > extremumT || Float.isInfinite(extremumT)) {
                extremumT = 0;
            }
            return getX(extremumT);
        }

        public final void doEstimateDuration() {
            // The zero of x'' for the critical form, −2/r − c1/c2, i.e. the inflection point of x,
            // is used as Newton's starting point.
            float t = ((-2 * c2 / r - c1) / c2);
            int iteration = 0;
            if ((t < 0) || Float.isInfinite(t) || Float.isNaN(t)) {
                //极值时间无效时从0开始迭代
                t = 0f;
            } else {
                float f = getX(t);
                // While |x| at the start point is already inside the threshold, t is halved toward
                // 0 so that Newton begins where |x| is at least the threshold. After
                // MAX_ITERATIONS halvings, the current t becomes the duration.
                while (almostLessThan(Math.abs(f), SpringEstimateUtils.this.absValueThreshold, 0f)) {
                    if (++iteration > MAX_ITERATIONS) {
                        duration = t;
                        return;
                    }
                    t = (t + 0)
                            / 2;
                    //利用二分点将时间向前靠拢直到函数值不小于精度设定值
                    f = getX(t);
                }
            }

            iteration = 0;

            float f = getX(t);

            float fDiff = getDX(t);
            //牛顿迭代求位移降到精度设定值以内的时间
            while (almostGreaterThan(Math.abs(f), SpringEstimateUtils.this.absValueThreshold, 0f)) {
                if (++iteration > MAX_ITERATIONS) {
                    duration = -1f;
                    return;
                }
                t -= f / fDiff;
                // A step to negative, NaN or infinite time ends the search with duration 0.
                if (t < 0 || Float.isNaN(t) || Float.isInfinite(t)) {
                    duration = 0;
                    return;
                }
                f = getX(t);

                fDiff = getDX(t);
            }

            duration = t;
        }

        public float estimateDuration() {
            return duration;
        }
    }

    public class Solution2 extends Solution {
        public float c1, c2, r1, r2;

        public Solution2(float c1, float c2, float r1, float r2) {
            LogKit.d("SpringEstimateUtils", "Solution2 c1=" + c1 + " , c2=" + c2 + " , r1=" + r1 + " , r2=" + r2);
            this.c1 = c1;
            this.c2 = c2;
            this.r1 = r1;
            this.r2 = r2;
            doEstimateDuration();
        }

        public float getX(float t) {
            float x;
            x = c2 * (float) Math.pow(Math.E, (r2 * t))
                    + c1 * (float) Math.pow(Math.E, (r1 * t));
            position = x;
            return x;
        }

        public float getDX(float t) {

            float newVelocity = c2 * r2 * (float) Math.pow(Math.E, r2 * t)
                    + c1 * r1 * (float) Math.pow(Math.E, r1 * t);

            velocity = newVelocity;
            return velocity;
        }

        public float getDDX(float t) {

            float newAcceleration = c2 * r2 * r2 * (float) Math.pow(Math.E, (r2 * t))
                    + c1 * r1 * r1 * (float) Math.pow(Math.E, (r1 * t));

            acceleration = newAcceleration;

            return acceleration;
        }

        /**
         * @return 返回该弹簧系统位移曲线第一个极值点的位移（相对于弹簧目标位置）
         */
        public float getFirstExtremumX() {
            // Solves c1·r1·e^(r1·t) + c2·r2·e^(r2·t) = 0 for t using magnitudes in the logs.
            // Negative or infinite times fall back to 0.
            float extremumT = ((float) Math.log(Math.abs(c1 * r1)) - (float) Math.log(Math.abs(-c2 * r2)))
                    / (r2 - r1);
            if (0 > extremumT || Float.isInfinite(extremumT)) {
                extremumT = 0;
            }
            return getX(extremumT);
        }

        public final void doEstimateDuration() {
            LogKit.d("SpringEstimateUtils", "Solution2 doEstimateDuration");
            // Uses r1² and r2² to find the zero of x'', the inflection point. It seeds the same
            // halving and Newton steps as Solution1.
            float t = ((float) Math.log(Math.abs(c1 * r1 * r1)) - (float) Math.log(Math.abs(-c2 * r2 * r2)))
                    / (r2 - r1);
            int iteration = 0;
            if ((t < 0) || Float.isInfinite(t) || Float.isNaN(t)) {
                //极值时间无效时从0开始迭代
                t = 0f;
            } else {
                float f = getX(t);

                while (almostLessThan(Math.abs(f), SpringEstimateUtils.this.absValueThreshold, 0f)) {
                    if (++iteration > MAX_ITERATIONS) {
                        duration = t;
                        return;
                    }
                    t = (t + 0)
                            / 2;
                    //利用二分点将时间向前靠拢直到函数值不小于精度设定值
                    f = getX(t);
                }
            }

            iteration = 0;
            float f = getX(t);
            float fDiff = getDX(t);
            //牛顿迭代求位移降到精度设定值以内的时间
            while (almostGreaterThan(Math.abs(f), SpringEstimateUtils.this.absValueThreshold, 0f)) {
                if (++iteration > MAX_ITERATIONS) {
                    duration = -1f;
                    return;
                }
                t -= f / fDiff;
                if (t < 0 || Float.isNaN(t) || Float.isInfinite(t)) {
                    duration = 0f;
                    return;
                }
                f = getX(t);
                fDiff = getDX(t);
            }
            duration = t;
        }

        public float estimateDuration() {
            return duration;
        }
    }

    /**
     * Every call in this class passes epsilon 0, which makes these plain strict comparisons.
     */
    public boolean almostGreaterThan(float a, float b, float epsilon) {
        return a > b - epsilon;
    }

    public boolean almostLessThan(float a, float b, float epsilon) {
        return a < b - epsilon;
    }

    public class Solution3 extends Solution {
        public float c1, c2, wd, r;

        public Solution3(float c1, float c2, float wd, float r) {
            super();
            this.c1 = c1;
            this.c2 = c2;
            this.wd = wd;
            this.r = r;

            doEstimateDuration();
        }

        public float getX(float t) {
            float x;
            x = (c2 * (float) Math.sin(wd * t) + c1 * (float) Math.cos(wd * t)) * (float) Math.pow(Math.E, r * t);
            position = x;
            return x;
        }

        public float getDX(float t) {
            float exp = (float) Math.pow(Math.E, r * t);
            float cos = (float) Math.cos(wd * t);
            float sin = (float) Math.sin(wd * t);

            velocity = (c1 * cos + c2 * sin) * (r * exp) + (c2 * wd * cos - wd * c1 * sin) * exp;

            return velocity;
        }

        public float getDDX(float t) {
            float exp = (float) Math.pow(Math.E, r * t);
            float cos = (float) Math.cos(wd * t);
            float sin = (float) Math.sin(wd * t);

            acceleration = (c2 * wd * cos - c1 * wd * sin) * (r * exp) + ((c1 * cos + c2 * sin) * (r * r * exp)
                    + ((-c2 * wd * wd * sin - c1 * wd * wd * cos) * exp + (c2 * wd * cos - c1 * wd * sin) * (r * exp)));

            return acceleration;
        }

        /**
         * @return 返回该弹簧系统位移曲线第一个极值点的位移（相对于弹簧目标位置）
         */
        public float getFirstExtremumX() {
            // Rebuilds ζ = damping / (2·√(mass·stiffness)), ω0 and ωd from the spring fields; ωd
            // equals wd. With 15, 800 and 1 this gives ζ ≈ 0.265, ω0 ≈ 28.28 and ωd ≈ 27.27.
            float r = SpringEstimateUtils.this.mDamping;
            float k = SpringEstimateUtils.this.mStiffness;
            float m = SpringEstimateUtils.this.mMass;

            float zeta = (float) Math.sqrt(r * r / (m * 4f * k));
            float omega0 = (float) Math.sqrt(k / m);

            float omegaD = (float) (omega0 * Math.sqrt(1 - zeta * zeta));

            float theta = (float) Math.atan(this.c2 / this.c1);

            // Time at which x' is zero. The phase π/2 + atan(ωd/(ζω0)) + θ lies in (0, 1.5π), and
            // applying % π then / ωd (evaluated left to right) maps it into [0, π/ωd), the first
            // extremum.
            float Tpeak = (float) ((Math.acos(0) + (float) Math.atan(omegaD / (zeta * omega0)) + theta) % Math.PI / omegaD);

            return getX(Tpeak);
        }

        public final void doEstimateDuration() {
            LogKit.d("SpringEstimateUtils", "Solution3 doEstimateDuration");
            float r = SpringEstimateUtils.this.mDamping;
            float k = SpringEstimateUtils.this.mStiffness;
            float m = SpringEstimateUtils.this.mMass;

            float zeta = (float) Math.sqrt(r * r / (m * 4f * k));
            float omega0 = (float) Math.sqrt(k / m);

            float omegaD = (float) Math.sqrt(1 - zeta * zeta) * omega0;

            float delta = (float) Math.PI / omegaD;

            float theta = (float) Math.atan(this.c2 / this.c1);
            // θ is NaN when c1 and c2 are both 0, i.e. the spring starts at the target with no
            // velocity, so the duration is 0.
            if (Float.isNaN(theta)) {
                duration = 0f;
                return;
            }

            // tx0 lies in [0, π/wd) and zeroes c1·cos + c2·sin, so x passes the target there. ti,
            // offset from it by atan(ωd/(ζω0))/ωd, is the extremum computed as in
            // getFirstExtremumX. Later crossings and extrema follow every delta = π/ωd, about
            // 0.115 s with the defaults.
            float tx0 = ((float) Math.acos(0) + theta) % (float) Math.PI / this.wd;
            float dxTx0 = getDX(tx0);
            float w1 = omegaD / (zeta * omega0);
            float ti = ((float) Math.acos(0) + (float) Math.atan(w1) + theta) % (float) Math.PI / omegaD;
            LogKit.d("SpringEstimateUtils", "tx0=" + tx0 + " , ti=" + ti);

            int cnt = 0;
            float startTx0 = 0f;

            // 每次前进半个周期，直到速度落入速度精度内
            while (!(Math.abs(dxTx0) <= SpringEstimateUtils.this.velocityThreshold)) {
                if (cnt++ >= MAX_ITERATIONS) {
                    duration = -1f;
                    return;
                }
                // Half-period steps keep tx0 on target crossings and ti on extrema, and startTx0
                // marks the start of the current half-period.
                tx0 += delta;
                dxTx0 = getDX(tx0);
                startTx0 += delta;
                ti += delta;
            }

            if (cnt >= MAX_ITERATIONS) {
                duration = -1f;
                return;
            }

            float res = -1f;
            // If the extremum falls between the window start and the crossing, or the crossing
            // sits at the window start, the search covers the half-period starting at ti. If the
            // crossing comes before the extremum, it covers the half-period ending at ti, clamped
            // at 0. Any other arrangement leaves −1.
            if ((startTx0 <= ti && ti < tx0) || (startTx0 == tx0)) {
                res = doIterate(ti, delta + ti);
                LogKit.d("SpringEstimateUtils", "res=" + res);
            } else if ((startTx0 < tx0) && (tx0 < ti)) {
                res = doIterate(Math.max(0, ti - delta), ti);
            }

            duration = res;
        }

        public float estimateDuration() {
            return duration;
        }
    }

    /**
     * Frame interval set by setParams from the display refresh rate; 16 until then.
     */
    public float deltaTime = DEFAULT_MAX_DELTA_TIME_SEC;

    public float getFirstExtremumX() {
        if (null != solution) {
            return solution.getFirstExtremumX();
        }
        return 0f;
    }

    public float getEstimatedDuration() {
        // Converts seconds to milliseconds. A failed search (−1) is reported as 500 ms, and 0
        // stays 0.
        float t = solution.estimateDuration();
        if (Float.compare(t, -1) == 0) {
            //迭代失败时返回500ms
            t = 500;
        } else {
            t *= 1000;
        }
        return t;
    }

    public float redoEstimateDuration() {
        // Reruns the search with the current thresholds, for example after
        // setValueThreshold.
        solution.doEstimateDuration();
        return getEstimatedDuration();
    }

    private static final float DEFAULT_MAX_DELTA_TIME_SEC = 16f;      //弹簧迭代的精度（对应60frameRate）

    public boolean isAtEquilibrium(float position, float velocity) {
        // Strict comparisons: both the speed and the distance to endPosition must be below their
        // thresholds.
        return ((double) Math.abs(velocity) < velocityThreshold)
                && ((double) Math.abs(position - endPosition) < absValueThreshold);
    }

    public boolean isAtEquilibrium(float value) {
        // A negative value means now; startTime is in milliseconds.
        if (value < 0f) {
            value = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        }

        // getX already adds endPosition, so curPos is absolute. Both it and the speed must lie
        // strictly within absValueThreshold.
        float curPos = getX(value);
        if (curPos > endPosition - absValueThreshold && curPos < endPosition + absValueThreshold) {
            float curVel = getDX(value);
            return curVel > 0f - absValueThreshold && curVel < absValueThreshold + 0f;
        }

        return false;
    }

}
