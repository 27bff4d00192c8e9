package ranges;

import java.util.NoSuchElementException;

import z0.k_2;

/**
 * Yields start, start+step, ... up to end inclusive. Iteration stops only when next equals end
 * exactly, so end must be reachable from start in whole steps.
 */
public final class IntRangeIterator extends k_2 {

    public final int step;
    public final int end;
    public boolean hasNext;
    public int next;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean notEmpty = true;
        // Empty when the start already lies past the end in the step's direction
        if (step <= 0 ? start < end : start > end) {
            notEmpty = false;
        }
        this.hasNext = notEmpty;
        // An empty range parks next on end with hasNext false, so the first nextInt throws.
        this.next = !notEmpty ? end : start;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // End is returned once and never stepped past, so an end of Integer.MAX_VALUE does not
        // overflow.
        if (value == this.end) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
