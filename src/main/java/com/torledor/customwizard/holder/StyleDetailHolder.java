/*
 * Caches the child views of one list row so an adapter can fill them without repeated lookups,
 * choosing between two layouts by the type passed to the constructor. For type 0 it finds five
 * parallel row groups, each made of a container, a left text, a right text, a progress bar and a
 * button. It packs each kind into a five-element array so a binder can walk the rows by index. Any
 * other type finds a title, time, intro, image and container instead, and the fields of the branch
 * not taken stay null.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;

public class StyleDetailHolder extends RecyclerView.ViewHolder {
    public TextView style_wangqi;
    public TextView style_vote_endtime;
    public TextView style_vote_text;
    public TextView style_vote_title;
    public TextView style_data_intro;
    public TextView style_data_title;
    /**
     * One of five row containers; the suffix 1 to 5 maps to array index 0 to 4 in layoutList.
     */
    public LinearLayout layout_pro1;
    public LinearLayout layout_pro2;
    public LinearLayout layout_pro3;
    public LinearLayout layout_pro4;
    public LinearLayout layout_pro5;
    public TextView layout_left_tv1;
    public TextView layout_right_tv1;
    public ProgressBar layout_progressbar1;
    public TextView layout_left_tv2;
    public TextView layout_right_tv2;
    public ProgressBar layout_progressbar2;
    public TextView layout_left_tv3;
    public TextView layout_right_tv3;
    public ProgressBar layout_progressbar3;
    public TextView layout_left_tv4;
    public TextView layout_right_tv4;
    public ProgressBar layout_progressbar4;
    public TextView layout_left_tv5;
    public TextView layout_right_tv5;
    public ProgressBar layout_progressbar5;

    /**
     * Filled only for type 0; for other types these stay null, so code touching them must know
     * which layout the holder was built for.
     */
    public Button btn_1, btn_2, btn_3, btn_4, btn_5;
    /**
     * Filled only for a non-zero type, the mirror case of the fields above.
     */
    public TextView product_title, product_endTime, product_intro;
    public ImageView product_img;
    public LinearLayout lin_product;

    /**
     * Parallel arrays: one index in layoutList, tvleftlist, tvrightlist, pgb and btns names one
     * row, so index 2 gives layout_pro3, layout_left_tv3, layout_right_tv3, layout_progressbar3
     * and button3.
     */
    public LinearLayout[] layoutList;
    public ProgressBar[] pgb;
    public TextView[] tvleftlist;
    public TextView[] tvrightlist;
    public Button[] btns;

    /**
     * type must match the layout inflated into itemView: findViewById returns null for an id the
     * layout lacks, so a mismatch leaves fields null here and fails only later, when a field is
     * used.
     */
    public StyleDetailHolder(View itemView, MyItemClickListener listener, int type) {
        super(itemView);
        getItemViewType();
        getAdapterPosition();
        getPosition();
        getLayoutPosition();

        findView(type);
    }

    private void findView(int type) {
        // Only exactly 0 selects the five-row layout; any other value, negatives included, falls
        // to the else branch.
        if (type == 0) {
            style_data_title = (TextView) itemView.findViewById(R.id.style_data_title);
            style_data_intro = (TextView) itemView.findViewById(R.id.style_data_intro);
            style_vote_title = (TextView) itemView.findViewById(R.id.style_vote_title);
            style_vote_text = (TextView) itemView.findViewById(R.id.style_vote_text);
            style_vote_endtime = (TextView) itemView.findViewById(R.id.style_vote_endtime);
            style_wangqi = (TextView) itemView.findViewById(R.id.style_wangqi);
            layout_pro1 = (LinearLayout) itemView.findViewById(R.id.layout_pro1);
            layout_pro2 = (LinearLayout) itemView.findViewById(R.id.layout_pro2);
            layout_pro3 = (LinearLayout) itemView.findViewById(R.id.layout_pro3);
            layout_pro4 = (LinearLayout) itemView.findViewById(R.id.layout_pro4);
            layout_pro5 = (LinearLayout) itemView.findViewById(R.id.layout_pro5);
            layoutList = new LinearLayout[]{layout_pro1, layout_pro2, layout_pro3, layout_pro4, layout_pro5};
            layout_left_tv1 = (TextView) itemView.findViewById(R.id.layout_left_tv1);
            layout_right_tv1 = (TextView) itemView.findViewById(R.id.layout_right_tv1);
            layout_progressbar1 = (ProgressBar) itemView.findViewById(R.id.layout_progressbar1);
            layout_left_tv2 = (TextView) itemView.findViewById(R.id.layout_left_tv2);
            layout_right_tv2 = (TextView) itemView.findViewById(R.id.layout_right_tv2);
            layout_progressbar2 = (ProgressBar) itemView.findViewById(R.id.layout_progressbar2);
            layout_left_tv3 = (TextView) itemView.findViewById(R.id.layout_left_tv3);
            layout_right_tv3 = (TextView) itemView.findViewById(R.id.layout_right_tv3);
            layout_progressbar3 = (ProgressBar) itemView.findViewById(R.id.layout_progressbar3);
            layout_left_tv4 = (TextView) itemView.findViewById(R.id.layout_left_tv4);
            layout_right_tv4 = (TextView) itemView.findViewById(R.id.layout_right_tv4);
            layout_progressbar4 = (ProgressBar) itemView.findViewById(R.id.layout_progressbar4);
            layout_left_tv5 = (TextView) itemView.findViewById(R.id.layout_left_tv5);
            layout_right_tv5 = (TextView) itemView.findViewById(R.id.layout_right_tv5);
            layout_progressbar5 = (ProgressBar) itemView.findViewById(R.id.layout_progressbar5);
            btn_1 = (Button) itemView.findViewById(R.id.button1);
            btn_2 = (Button) itemView.findViewById(R.id.button2);
            btn_3 = (Button) itemView.findViewById(R.id.button3);
            btn_4 = (Button) itemView.findViewById(R.id.button4);
            btn_5 = (Button) itemView.findViewById(R.id.button5);

            // The arrays hold the references the fields have at this moment; reassigning a single
            // field afterwards does not change its array slot.
            tvleftlist = new TextView[]{layout_left_tv1, layout_left_tv2, layout_left_tv3, layout_left_tv4, layout_left_tv5};
            tvrightlist = new TextView[]{layout_right_tv1, layout_right_tv2, layout_right_tv3, layout_right_tv4, layout_right_tv5};
            pgb = new ProgressBar[]{layout_progressbar1, layout_progressbar2, layout_progressbar3, layout_progressbar4, layout_progressbar5};
            btns = new Button[]{btn_1, btn_2, btn_3, btn_4, btn_5};
        } else  {
            // These ids are the same ones StyleHolder looks up for its question, time, answer and
            // image views and its ly_out container.
            product_title = (TextView) itemView.findViewById(R.id.item_list_q_style_tv);
            product_endTime = (TextView) itemView.findViewById(R.id.item_list_styele_time);
            product_intro = (TextView) itemView.findViewById(R.id.item_list_a_style_tv);
            product_img = (ImageView) itemView.findViewById(R.id.item_list_style_two_img);
            lin_product = (LinearLayout) itemView.findViewById(R.id.ly_out);
        }
    }
}
