/*
 * Shows OrderStateFragment in R.id.content_order_state, handing it the launching intent's extras
 * as its arguments.
 */
package com.torledor.customwizard.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.OrderStateFragment;

public class OrderStateActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_state);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        OrderStateFragment orderStateFragment = new OrderStateFragment();
        // The extras are passed through unread, so the fragment sees exactly what the caller put
        // in the intent.
        orderStateFragment.setArguments(getIntent().getExtras());
        fragmentTransaction.add(R.id.content_order_state,orderStateFragment,"OrderState");
        fragmentTransaction.commit();
    }
}
