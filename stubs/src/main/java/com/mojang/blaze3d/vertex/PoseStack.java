/** Stand-in for Blaze3D: a stack of translate-and-scale transforms. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(0, 0, 0, 1, 1, 1)));

    public void pushPose() { poses.push(last()); }
    public void popPose() { poses.pop(); }
    public Pose last() { return poses.peek(); }
    public void translate(double x, double y, double z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.x() + pose.scaleX() * x, pose.y() + pose.scaleY() * y, pose.z() + pose.scaleZ() * z, pose.scaleX(), pose.scaleY(), pose.scaleZ()));
    }
    public void scale(float x, float y, float z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.x(), pose.y(), pose.z(), pose.scaleX() * x, pose.scaleY() * y, pose.scaleZ() * z));
    }

    /**
     * Real poses hold matrices that also rotate; this one keeps only offset and per-axis scale.
     */
    public record Pose(double x, double y, double z, float scaleX, float scaleY, float scaleZ) {}
}
