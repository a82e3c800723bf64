package app.util;

public class FloatAverage {

    public float[] samples;
    public int count;

    public FloatAverage(int numSamples) {
        samples = new float[numSamples];
    }

    /**
     * Divides by the array length rather than count, so unfilled slots count as zero. Samples 2
     * and 4 in four slots give 1.5, and an array with zero slots gives NaN.
     */
    public float average() {
        float sum = 0.0f;
        for(float s : samples) {
            sum += s;
        }
        return sum / samples.length;
    }
}
