/*
 * Evaluates a cubic Bezier curve for a property animator. The two control points are fixed at
 * construction, while the start and end points come from the animator. Each call returns a new
 * PointF for the fraction t.
 */
package duia.living.sdk.core.view.control.periscopeLayout;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * ## 贝塞尔曲线估值器
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1;//控制点1
    private PointF pointF2;//控制点2

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }
    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        float oneMinusT = 1 - t;
        PointF point = new PointF();

        // This is the cubic Bernstein form. At t=0 it gives startValue and at t=1 it gives
        // endValue. At t=0.5 the four weights are 0.125, 0.375, 0.375 and 0.125.
        point.x = oneMinusT * oneMinusT * oneMinusT * (startValue.x)
                + 3 * oneMinusT * oneMinusT * t * (pointF1.x)
                + 3 * oneMinusT * t * t * (pointF2.x)
                + t * t * t * (endValue.x);

        point.y = oneMinusT * oneMinusT * oneMinusT * (startValue.y)
                + 3 * oneMinusT * oneMinusT * t * (pointF1.y)
                + 3 * oneMinusT * t * t * (pointF2.y)
                + t * t * t * (endValue.y);
        return point;
    }
}
