package com.google.android.material.shape;

import androidx.work.Operation$State;

public final class RoundedCornerTreatment extends Operation$State {
    @Override // androidx.work.Operation$State
    public final void getCornerPath(float interpolation, float radius, ShapePath shapePath) {
        shapePath.reset(radius * interpolation, 180.0f, 90.0f);
        // The arc is bounded by a square of side diameter at the origin. For example, radius 8 at
        // interpolation 0.5 gives an 8 × 8 box.
        float diameter = radius * 2.0f * interpolation;
        ShapePath$PathArcOperation pathArcOperation = new ShapePath$PathArcOperation(0.0f, 0.0f, diameter, diameter);
        pathArcOperation.startAngle = 180.0f;
        pathArcOperation.sweepAngle = 90.0f;
        shapePath.operations.add(pathArcOperation);
        ShapePath$ArcShadowOperation arcShadowOperation = new ShapePath$ArcShadowOperation(pathArcOperation);
        // This runs before currentShadowAngle becomes 270, so the connecting shadow is judged
        // against the earlier angle.
        shapePath.addConnectingShadowIfNecessary(180.0f);
        shapePath.shadowCompatOperations.add(arcShadowOperation);
        shapePath.currentShadowAngle = 270.0f;
        // End point lies on the arc's ellipse at the end angle
        float center = (diameter + 0.0f) * 0.5f;
        float halfWidth = (diameter - 0.0f) / 2.0f;
        double radians = Math.toRadians(270.0f);
        // At 270° cos is about 0 and sin is -1, so the end is roughly (center, 0). For example,
        // diameter 8 gives about (4, 0).
        shapePath.endX = (((float) Math.cos(radians)) * halfWidth) + center;
        shapePath.endY = halfWidth * (float) Math.sin(radians) + center;
    }
}
