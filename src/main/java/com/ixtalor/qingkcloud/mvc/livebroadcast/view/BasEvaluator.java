/*
 * Interpolates a point along a cubic Bezier curve for a point animation, using the start and end
 * values the animator passes in and two control points fixed at construction.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 三阶贝塞尔曲线估值器
 */

public class BasEvaluator implements TypeEvaluator<PointF> {

    private PointF controlPoint1;
    private PointF controlPoint2;


    public BasEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    /**
     * Returns a new point on each call. f=0 gives startPoint, f=1 gives endPoint, and f=0.5
     * weights start, both controls and end by 1/8, 3/8, 3/8 and 1/8.
     */
    @Override
    public PointF evaluate(float f, PointF startPoint, PointF endPoint) {
        PointF pointF = new PointF();
        pointF.x = startPoint.x * (1 - f) * (1 - f) * (1f - f) +
                3 * controlPoint1.x * f * (1 - f) * (1 - f) +
                3 * controlPoint2.x * f * f * (1 - f) +
                endPoint.x * f * f * f;
        pointF.y = startPoint.y * (1 - f) * (1 - f) * (1f - f) +
                3 * controlPoint1.y * f * (1 - f) * (1 - f) +
                3 * controlPoint2.y * f * f * (1 - f) +
                endPoint.y * f * f * f;
        return pointF;
    }
}
