/*
 * Runs the color test as a two-step fragment flow in R.id.indecator_dna_errorhealth: a sex-choice
 * fragment first, then DNA_StyleOrColor_Fragment. inItView marks the shared Tools.types and
 * Tools.LocationType as "color", builds fraglist and adds step 0. The sex-choice fragment gets
 * this activity through setDelete, and getFragmentPosition swaps in the requested step only once
 * Tools.sex is set.
 */
package com.torledor.customwizard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.torledor.customwizard.R;
import com.torledor.customwizard.constant.Tools;
import com.torledor.customwizard.fragment.DNA_FeiPan_SexChange_Fragment;
import com.torledor.customwizard.fragment.DNA_StyleOrColor_Fragment;
import com.torledor.customwizard.impl.Interface_Get_Fragment_What;

import java.util.ArrayList;

public class DNAColorActivity extends FragmentActivity implements Interface_Get_Fragment_What ,View.OnClickListener{

    /**
     * Index 0 is the sex-choice step and index 1 the color step. Positions passed to
     * replaceFragment must stay within these two.
     */
    ArrayList<Fragment> fraglist = new ArrayList<Fragment>();


    private void initFeiPanFragment() {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        // Uses add, not replace, because the container starts empty; later steps replace it.
        ft.add(R.id.indecator_dna_errorhealth, fraglist.get(0));
        ft.commit();
    }

    private void replaceFragment(int postiton) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.indecator_dna_errorhealth, fraglist.get(postiton));
        ft.commit();
    }

    private void initFragList() {
        DNA_FeiPan_SexChange_Fragment sexChoiceFragment = new DNA_FeiPan_SexChange_Fragment().setDelete(this);
        fraglist.add(sexChoiceFragment);
        fraglist.add(new DNA_StyleOrColor_Fragment(true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dna_color);
        findViewById(R.id.ly_dna_errir_health_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inItView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getFragmentWhat(String willhappy) {
    }

    @Override
    public void getFragmentPosition(int position) {
        // A null Tools.sex also passes this test, since "".equals(null) is false. Only the empty
        // string blocks the switch.
        if (!"".equals(Tools.sex)) {
            replaceFragment(position);
        } else {
            // The toast is posted to the current thread's looper, so it shows on a later pass
            // rather than inside this callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "请中性别后测试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void inItView() {
        // These static values are shared across screens; DNAFeiPanActivity resets Tools.types when
        // it starts.
        Tools.types = "color";
        Tools.LocationType = "color";
        // fraglist must be filled before initFeiPanFragment reads index 0.
        initFragList();
        initFeiPanFragment();
    }

    @Override
    public void setFragmentText(String str) {

    }

    @Override
    public String getFragmentText() {
        // Provides no text; callers receive null.
        return null;
    }
}
