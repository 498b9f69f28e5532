package com.torledor.customwizard.impl;

/**
 * Item clicks reported by holders and adapters to their fragment. Each arity is its own method, so
 * an int or String argument reaches onMyItemClick(Object).
 */
public interface MyItemClickListener {
    void onMyItemClick();

    void onMyItemClick(Object o);

    void onMyItemClick(String s, int i);

    void onMyItemClick(String a, String b);

    void onMyItemClick(String a, String b, String c);

    void onMyItemClick(String a, String b, String c, String d);
}
