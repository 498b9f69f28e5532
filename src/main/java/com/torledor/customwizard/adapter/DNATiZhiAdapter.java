/*
 * BaseAdapter for the test-step grid. setParent supplies the activity whose inflater builds cells,
 * and setArray supplies the steps. getCount and getView use both directly, so both must be set
 * before the grid asks for views.
 */
package com.torledor.customwizard.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.wrapper.DNATiZhiWrapper;

import java.util.List;

/**
 * Grid of the constitution test steps. A step with score "0" is not done yet; a done step shows
 * its score on the selected background.
 */
public class DNATiZhiAdapter extends BaseAdapter {
    private Activity activity;
    private List<DNATiZhiWrapper.StepEntity> stepList;

    public void setParent(Activity activity) {
        this.activity = activity;
    }

    public void setArray(List<DNATiZhiWrapper.StepEntity> stepList) {
        this.stepList = stepList;
    }

    @Override
    public int getCount() {
        return stepList.size();
    }

    @Override
    public Object getItem(int position) {
        return stepList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder tag, so findViewById runs once per
        // inflated cell.
        if (convertView == null) {
            // Inflating with a null parent means the inflater does not apply the root layout
            // params from item_dna_tizhi.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_dna_tizhi, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_dna_tizhi_name);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_dna_tizhi_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DNATiZhiWrapper.StepEntity step = stepList.get(position);
        holder.tvName.setText(step.getName());
        // Both branches set the text and the background, which a recycled cell needs because it
        // may still show the other state. For example, score "85" shows "85分" on the selected
        // background.
        if ("0".equals(step.getScore())) {
            holder.tvScore.setText("未测试");
            convertView.setBackgroundResource(R.drawable.img_dna_tizi_select_btn_default);
        } else {
            holder.tvScore.setText(step.getScore() + "分");
            convertView.setBackgroundResource(R.drawable.img_dna_tizi_select_btn_select);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvScore;
    }
}
