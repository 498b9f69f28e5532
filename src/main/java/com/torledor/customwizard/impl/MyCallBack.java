/*
 * Generic callback in one, two or three argument forms; implementers pick by arity.
 */
package com.torledor.customwizard.impl;

public interface MyCallBack {
    void onCallBack(Object obj);

    void onCallBack(String jump, Object data);

    void onCallBack(String str, Object pos, Object obj);
}
