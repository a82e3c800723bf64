/*
 * Holds a fixed-capacity, zero-filled long array and a count that starts at zero.
 */
package app.util;

public class LongRingBuffer {

    public long[] values;
    public int count;

    public LongRingBuffer(int capacity) {
        this.values = new long[capacity];
    }
}
