/*
 * Shows one style's details. Row 0 is a header with title, intro and a vote of up to five options;
 * each later row is one product. When voteResult is "1", each option shows its name, percentage
 * and a progress bar. Otherwise each option shows a button that passes the style id and option id
 * to StyleDetailFragment.onMyItemClick. A product tap sends the product id to the listener, so
 * setFragment and setOnMyItemClickListener must be called before the user taps.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.StyleDetailFragment;
import com.torledor.customwizard.holder.StyleDetailHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.StyleDetailWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页微杂
 */
public class StyleDetailAdapter extends RecyclerView.Adapter<StyleDetailHolder> {

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = AppUtil.getNormalImageOptions();
    private StyleDetailWrapper data;
    private MyItemClickListener listener;
    private FragmentActivity mActivity;
    private StyleDetailFragment styleDetailFragment;

    public StyleDetailAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(StyleDetailWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public StyleDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mActivity);
        View mView;
        // View type equals position: 0 inflates the header layout and every other row the product
        // layout; the type is also passed on to the holder.
        switch (viewType) {
            case 0:
                mView = mLayoutInflater.inflate(R.layout.item_detail_style, parent, false);
                break;

            default:
                mView = mLayoutInflater.inflate(R.layout.item_list_style_two, parent, false);
                break;
        }
        return new StyleDetailHolder(mView, listener, viewType);
    }

    private int currentIndex;

    @Override
    public void onBindViewHolder(final StyleDetailHolder holder, final int position) {
        switch (position) {
            case 0:
                holder.style_data_title.setText(data.getData().getTitle());
                holder.style_data_intro.setText(data.getData().getIntro());
                holder.style_vote_title.setText(data.getVote().getTitle());
                holder.style_vote_text.setText(data.getVote().getText());
                holder.style_vote_endtime.setText(data.getVote().getEndTime());

                // Exactly "1" selects the results view; any other value shows voting buttons.
                if (data.getVote().getVoteResult().equals("1")) {
                    // The holder has five fixed option slots. Slots past the list size are hidden,
                    // so 3 options leave slots 3 and 4 gone, and options beyond the fifth are not
                    // shown.
                    for (int i = 0; i < 5; i++) {
                        if (i < data.getVote().getList().size()) {
                            holder.layoutList[i].setVisibility(View.VISIBLE);
                            holder.tvleftlist[i].setText(data.getVote().getList().get(i).getName());
                            holder.tvrightlist[i].setText(data.getVote().getList().get(i).getNum() + " %");
                            holder.tvrightlist[i].setVisibility(View.VISIBLE);
                            // The percentage string is parsed as an int for the bar; non-numeric
                            // text makes Integer.valueOf throw NumberFormatException.
                            holder.pgb[i].setProgress(Integer.valueOf(data.getVote().getList().get(i).getNum()));
                            holder.pgb[i].setVisibility(View.VISIBLE);
                            holder.btns[i].setVisibility(View.GONE);

                        } else {
                            holder.layoutList[i].setVisibility(View.GONE);
                        }
                    }
                } else {
                    for (int i = 0; i < 5; i++) {
                        if (i < data.getVote().getList().size()) {
                            holder.layoutList[i].setVisibility(View.VISIBLE);
                            holder.tvleftlist[i].setText(data.getVote().getList().get(i).getName());
                            holder.btns[i].setVisibility(View.VISIBLE);
                            // A final copy of the loop index, so the click handler can read it.
                            final int finalI = i;
                            holder.btns[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the style id and the chosen option's id to the
                                    // fragment.
                                    styleDetailFragment.onMyItemClick(data.getData().getId(), data.getVote().getList().get(finalI).getId());
                                }
                            });

                        } else {
                            holder.layoutList[i].setVisibility(View.GONE);
                        }
                    }
                }
                break;

            default:
                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions options = AppUtil.getNormalImageOptions();
                // Row 0 is the header, so position 1 binds product 0.
                holder.product_title.setText(data.getProduct().get(position - 1).getTitle());
                holder.product_title.setMaxLines(1);
                holder.product_endTime.setText(data.getProduct().get(position - 1).getEndTime());
                holder.product_intro.setText(data.getProduct().get(position - 1).getIntro());
                holder.product_intro.setMaxLines(2);
                imageLoader.displayImage(data.getProduct().get(position - 1).getImg(), holder.product_img, options);
                holder.lin_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the tapped product's id to the listener.
                        listener.onMyItemClick(data.getProduct().get(position - 1).getId());

                    }
                });
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions.
        return position;
    }

    @Override
    public int getItemCount() {
        // No wrapper gives 0 rows, and a null or empty product list gives 1 (the header only).
        // Otherwise products plus the header, so 4 products give 5 rows.
        return data == null ? 0 : (data.getProduct() == null || data.getProduct().size() == 0) ? 1 : data.getProduct().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setFragment(StyleDetailFragment fragment) {
        styleDetailFragment = fragment;
    }


}
