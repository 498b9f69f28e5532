package com.torledor.customwizard.impl;

/**
 * Implemented by the DNA test activities; their step fragments call back through it.
 */
public interface Interface_Get_Fragment_What {
    void getFragmentWhat(String willhappy);

    void getFragmentPosition(int position);

    void setFragmentText(String str);

    String getFragmentText();
}
