/*
 * Accumulates a float total and a count; both halve when count reaches Integer.MAX_VALUE, keeping
 * their ratio roughly intact.
 */
package unnamed;

public class AccumulatingCounter {

    public float total;
    public int count;

    public void addValue(float value) {
        total += value;
        count++;
        if (count == Integer.MAX_VALUE) {
            total /= 2;
            count /= 2;
        }
    }



}
