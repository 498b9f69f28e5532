/*
 * Hosts one fragment in R.id.content, chosen by the boolean extra "add". True shows
 * AddAddressFragment tagged "AddAddress" with an "isFinish" argument; otherwise it shows
 * AddressFragment tagged "Address". addressID is a plain get/set holder.
 */
package com.torledor.customwizard.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.AddAddressFragment;
import com.torledor.customwizard.fragment.AddressFragment;

public class AddressActivity extends FragmentActivity {

    private String addressID = "";

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        if (savedInstanceState != null) { // a recreated activity gets its fragment back from the fragment manager
            return;
        }
        // The launching intent must carry extras. A missing "add" key defaults to false and opens
        // the address list.
        Bundle bundle = getIntent().getExtras();
        boolean add = bundle.getBoolean("add", false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment;
        String tag;
        // A fresh bundle replaces the intent extras, so the fragment receives only "isFinish" in
        // the add case, or no arguments at all otherwise.
        bundle = new Bundle();
        if (add) {
            fragment = new AddAddressFragment();
            tag = "AddAddress";
            bundle.putBoolean("isFinish", true);
        } else {
            fragment = new AddressFragment();
            tag = "Address";
        }
        fragment.setArguments(bundle);
        transaction.add(R.id.content, fragment, tag);
        transaction.commit();
    }
}
