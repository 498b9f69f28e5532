/*
 * Shows one text row per answer in an AdapterView and marks rows selected from a
 * position-to-boolean map. setParent, setArray and setHashMap must all be called before the list
 * draws: getCount reads the list, getView inflates with the activity's inflater and reads the map.
 * getItem and getItemId return fixed values, so callers must look answers up by position in their
 * own list.
 */
package com.torledor.customwizard.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.wrapper.DNAAnswerWrapper;

import java.util.HashMap;
import java.util.List;

public class Adapt_DNA_Error_Health_Request_More extends BaseAdapter {

    private Activity activity;
    private List<DNAAnswerWrapper> answerList;
    /**
     * Keys are row positions. Once the map holds any entry, getView unboxes the value for every
     * position it draws, so each shown position needs an entry.
     */
    private HashMap<Integer, Boolean> hasmap;

    public void setHashMap(HashMap<Integer, Boolean> hasmap) {
        this.hasmap = hasmap;
    }

    public void setParent(Activity activity) {
        this.activity = activity;
    }

    public void setArray(List<DNAAnswerWrapper> answerList) {
        this.answerList = answerList;
    }

    @Override
    public int getCount() {
        return answerList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call but is swapped for the tagged one when a recycled row
        // arrives, so only a freshly inflated row keeps it.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Inflating with a null parent means the list does not supply layout params to the
            // row's root.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_error_health_request_more, null);
            holder.tvAnswer = (TextView) convertView.findViewById(R.id.tv_error_health_request_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (answerList.size() != 0) {
            Log.e("bbbb", "bbbbbbb" + answerList.get(position).toString());
            DNAAnswerWrapper answer = answerList.get(position);
            holder.tvAnswer.setText(answer.getTitle());
        }
        // With an empty map the row keeps its current selected state and background, which on a
        // recycled view belong to whatever row it showed before.
        if (hasmap.size() != 0) {
            Log.e("this.hasmap.size()", "this.hasmap.size():" + hasmap.size());
            boolean ischeck = hasmap.get(position);
            if (ischeck) {
                holder.tvAnswer.setSelected(true);
                convertView.setBackgroundResource(R.drawable.img_dna_tizi_select_btn_select);
            } else {
                convertView.setBackgroundResource(R.drawable.img_dna_tizi_select_btn_default);
                holder.tvAnswer.setSelected(false);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvAnswer;
    }

}
