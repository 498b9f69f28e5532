/*
 * Binds one order card: store name, title split into goods name and style, amount, add time,
 * status text, latest log entry and image. setButton then picks the labels and actions of the left
 * and right buttons from status and refund_status. Button clicks go to MyCallBack with the action
 * label and either the order id or the whole entry. A click on the whole card calls the listener's
 * no-argument onMyItemClick.
 */
package com.torledor.customwizard.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.OrderWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderDetailHolder extends RecyclerView.ViewHolder{

    public OrderDetailHolder(View itemView, final MyItemClickListener listener) {
        super(itemView);
        tv_store_name = (TextView)itemView.findViewById(R.id.tv_store_name);
        tv_goods_title = (TextView) itemView.findViewById(R.id.tv_goods_title);
        tv_goods_style = (TextView) itemView.findViewById(R.id.tv_goods_style);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_add_time = (TextView) itemView.findViewById(R.id.tv_add_time);
        tv_state = (TextView)itemView.findViewById(R.id.tv_state);
        tv_log_state = (TextView) itemView.findViewById(R.id.tv_log_state);
        tv_log_time = (TextView) itemView.findViewById(R.id.tv_log_time);
        tv_log_msg = (TextView) itemView.findViewById(R.id.tv_log_msg);
        tv_left = (TextView) itemView.findViewById(R.id.tv_left);
        tv_right = (TextView) itemView.findViewById(R.id.tv_right);
        img_item_order = (ImageView)itemView.findViewById(R.id.img_item_order);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holders created without a listener ignore clicks on the card itself.
                if (listener != null) {
                    listener.onMyItemClick();
                }
            }
        });
    }

    public void bind(final OrderWrapper.DataEntity data, final MyCallBack myCallBack) {
        tv_store_name.setText(data.getStore_name());
        // title is "goods name：style", split on the full-width colon
        String str[] = data.getTitle().split("：", 2);
        tv_goods_title.setText(str[0]);
        // A title without the full-width colon yields one element, so the style view is not
        // written and keeps its previous text.
        if (str.length > 1) {
            tv_goods_style.setText(str[1]);
        }
        tv_price.setText(data.getOrder_amount());
        tv_add_time.setText(data.getAdd_time());
        tv_state.setText(data.getStatus_text());

        // Operator, time and message all come from the order's single log object.
        tv_log_state.setText(data.getLog().getOperator());
        tv_log_time.setText(data.getLog().getLog_time());
        tv_log_msg.setText(data.getLog().getMsg());

        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        ImageLoader.getInstance().displayImage(data.getImg(), img_item_order, options);

        setButton(data, myCallBack);
    }

    private void setButton(final OrderWrapper.DataEntity data, final MyCallBack myCallBack) {
        final String status = data.getStatus();
        // Only status "1" (awaiting payment) recolours both buttons with the pay colour and white
        // text. Other statuses do not change the colours.
        if (status.equals("1")) {
            tv_left.setBackgroundResource(R.color.pay);
            tv_right.setBackgroundResource(R.color.pay);
            tv_left.setTextColor(Color.WHITE);
            tv_right.setTextColor(Color.WHITE);
        }

        String refund_status = data.getRefund_status();

        // Status "1" makes the left button cancel the order by id. Every other status makes it a
        // reorder that receives the whole entry.
        if (status.equals("1")) {
            tv_left.setText("取消订单");
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myCallBack.onCallBack("取消订单", data.getId());
                }
            });
        } else {
            tv_left.setText("再来一单");
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myCallBack.onCallBack("再来一单", data);
                }
            });
        }

        // With refund_status "0", the right button follows the order status. Any status other than
        // "1" or "2" offers a review. Other refund states only show a text, so the button drops the
        // action of an order bound earlier.
        tv_right.setOnClickListener(null);
        if (refund_status.equals("0")) {
            // Example: refund_status "0" with status "2" gives the refund action, which passes the
            // whole entry. With status "5" it falls to the default review action.
            switch (status) {
                case "1":
                    tv_right.setText("立即支付");
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myCallBack.onCallBack("立即支付", data.getId());
                        }
                    });
                    break;
                case "2":
                    tv_right.setText("我要退款");
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            myCallBack.onCallBack("我要退款", data);
                        }
                    });
                    break;
                default:
                    tv_right.setText("去评价");
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myCallBack.onCallBack("去评价", data);
                        }
                    });
                    break;
            }
        } else if (refund_status.equals("1") || refund_status.equals("2")) {
            tv_right.setText("等待处理");
        } else if (status.equals("3")) {
            tv_right.setText("退款成功");
        } else {
            tv_right.setText("订单结束");
        }
    }

    private TextView tv_store_name;
    private TextView tv_goods_title;
    private TextView tv_goods_style;
    private TextView tv_price;
    private TextView tv_add_time;
    private TextView tv_state;
    private TextView tv_log_state;
    private TextView tv_log_time;
    private TextView tv_log_msg;
    private TextView tv_left;
    private TextView tv_right;
    private ImageView img_item_order;
}
