package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Result of the face-to-ID-card check: the similarity score (0 to 100).
 */
public class LivenessVsIdcardResult {
    private double score;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
