/*
 * Pairs a projection matrix with the camera position, yaw, pitch and GUI size it maps onto;
 * perspective builds such a matrix and ofCamera bundles it with the pose.
 */
package com.allavel.client.core.map;

/** A world projection (column-major 4x4) with the camera pose and the GUI size it maps onto. */
public final class ViewProjection {
    /**
     * The array is stored as passed, so later changes to it show here.
     */
    public final float[] projection;
    public final double x, y, z, yaw, pitch, guiWidth, guiHeight;

    private ViewProjection(float[] projection, double x, double y, double z, double yaw, double pitch,
                           double guiWidth, double guiHeight) {
        this.projection = projection;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    /** A perspective projection for a vertical {@code fov} in degrees. */
    public static float[] perspective(float fov, double aspect, double near, double far) {
        // f is the cotangent of half the vertical field of view; at 90 degrees f = 1.
        double f = 1.0 / Math.tan(Math.toRadians(fov) / 2.0);
        float[] m = new float[16];
        m[0] = (float) (f / aspect);
        m[5] = (float) f;
        // Standard OpenGL-style perspective in column-major order: m[11] = -1 puts -z into w, and
        // m[10] with m[14] map depth -near to -1 and -far to +1.
        m[10] = (float) ((far + near) / (near - far));
        m[11] = -1f;
        m[14] = (float) (2.0 * far * near / (near - far));
        return m;
    }

    public static ViewProjection ofCamera(float[] projection, double x, double y, double z, double yaw,
                                          double pitch, double guiWidth, double guiHeight) {
        return new ViewProjection(projection, x, y, z, yaw, pitch, guiWidth, guiHeight);
    }
}
