/*
 * Holds the views of one cake list row and reports taps on the row to a MyItemClickListener.
 */
package com.torledor.customwizard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyItemClickListener;

public class CakeHolder extends RecyclerView.ViewHolder {

    public TextView sales_up, sales_down, number, title;
    public Button look_look;
    public TextView price, rmb;
    public ImageView images;



    public CakeHolder(View itemView, final MyItemClickListener listener) {
        super(itemView);
        // findView reads itemView, which super has already set at this point.
        findView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the holder's view type, not its adapter position.
                int position = getItemViewType();
                // A view type 0 row whose layout contains an img_nav1 view reports no tap; other
                // rows of type 0 still report.
                if (position == 0) {
                    if (itemView.findViewById(R.id.img_nav1) != null) {
                        return;
                    }
                }
                listener.onMyItemClick(position);
            }
        });
    }

    private void findView() {

        sales_up = (TextView) itemView.findViewById(R.id.sales_up);
        sales_down = (TextView) itemView.findViewById(R.id.sales_down);

        number = (TextView) itemView.findViewById(R.id.number);
        title = (TextView) itemView.findViewById(R.id.title);
        look_look = (Button) itemView.findViewById(R.id.look_look);

        price = (TextView) itemView.findViewById(R.id.price);
        rmb = (TextView) itemView.findViewById(R.id.rmb);

        images = (ImageView) itemView.findViewById(R.id.images);
    }
}
