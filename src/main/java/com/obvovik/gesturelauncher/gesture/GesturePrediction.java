package com.obvovik.gesturelauncher.gesture;

/**
 * One stored gesture's match against a drawn one; a higher score is a closer match.
 */
public class GesturePrediction {
    public final long id;
    public final double score;

    GesturePrediction(long id, double score) {
        this.id = id;
        this.score = score;
    }
}
