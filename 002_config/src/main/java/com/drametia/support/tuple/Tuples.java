/*
 * An ordered list of pairs, built by chaining add(left, right), which wraps each pair in a Tuple
 * and returns the list itself.
 */
package com.drametia.support.tuple;

import java.util.ArrayList;

public class Tuples<L, R> extends ArrayList<Tuple<L, R>> {

    private static final long serialVersionUID = 1L;

    public Tuples<L, R> add(L left, R right) {
        this.add(new Tuple<L, R>(left, right));
        return this;
    }
}
