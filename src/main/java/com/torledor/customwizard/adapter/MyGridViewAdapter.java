/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.torledor.customwizard.adapter;

public class MyGridViewAdapter {
}
