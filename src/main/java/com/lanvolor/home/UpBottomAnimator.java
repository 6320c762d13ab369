package com.lanvolor.home;

import android.animation.TypeEvaluator;

/**
 * 上下弹性位移估值器：moves from the start value to the end value, overshoots the end a little
 * and settles back on it (ease-out with overshoot).
 */
public class UpBottomAnimator implements TypeEvaluator<Float> {

    /**
     * How far the curve overshoots; 1.70158 gives about 10 %.
     */
    private static final float OVERSHOOT = 1.70158f;

    private float mDuration = 0f;

    /**
     * The length (ms) of the animation the evaluator is used with. The curve is the same for any
     * length, since it depends only on the elapsed fraction.
     */
    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float start = startValue;
        float change = endValue - startValue;
        return start + change * easeOutBack(fraction);
    }

    private static float easeOutBack(float fraction) {
        float t = fraction - 1f;
        return t * t * ((OVERSHOOT + 1f) * t + OVERSHOOT) + 1f;
    }
}
