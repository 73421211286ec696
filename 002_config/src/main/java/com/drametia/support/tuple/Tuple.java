/*
 * A pair whose left value is fixed at construction, while the right value can later be replaced
 * with setRight.
 */
package com.drametia.support.tuple;

public class Tuple<L, R> {

    private final L left;
    private R right;

    public Tuple(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public L left() {
        return left;
    }

    public R right() {
        return right;
    }

    public void setRight(R right) {
        this.right = right;
    }
}
