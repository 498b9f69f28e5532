/*
 * Looks up, in one holder, the views for the parts of a product detail screen, and binds two of
 * them: the quantity minus and plus buttons, and a customer comment row. When jump is "cake",
 * bind_jia_jian leaves the price to the DetailAdapter; otherwise it reads the shown price, changes
 * it by priceAdd per step and writes it back. bind_comment fills a comment row from the
 * DetailWrapper's comment list and maps its star rating string to a drawable.
 */
package com.torledor.customwizard.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.DetailAdapter;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.DetailWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailHolder extends MyHolder {
    public ViewPager viewpager;
    public LinearLayout dot_layout, comment_head, cake_list;
    public RelativeLayout ly_time, rl_cake;
    public View line;
    public TextView title, intro, work_time, send_time, send_area, price, count_cart, price_text,num_text,
            price_tag, consume, holding,tv_collect;
    public EditText quantity;
    /**
     * Scratch value that is refilled from the price text on every step outside the "cake" mode,
     * before the new price is written.
     */
    public Double priceTemp;
    /**
     * Price change per quantity step outside the "cake" mode; while it is left at 0.0, the shown
     * price stays as it is.
     */
    public Double priceAdd = 0.0;
    public LinearLayout cake_size, attr, price_add, dapei_add,
            phone_layout, collection, collect_layout, quantity_layout;

    private ImageView img_head, ic_star, jian, jia;
    public TextView star, total;
    private TextView username, comment, comment_time, sc_time;

    /**
     * Mode chosen by the caller and compared by bind_jia_jian on every tap, so changing it later
     * changes how the next step behaves.
     */
    public String jump;
    public Button submit, submit2, gift;
    public LinearLayout weixin;
    public TextView weixin_text;


    /**
     * Called back with this holder by setTotleMoney after each quantity change in the "cake" mode.
     */
    public DetailAdapter adapter;

    /**
     * findViewById returns null for ids missing from the inflated layout, so only fields whose
     * views exist in that layout can be used.
     */
    public DetailHolder(View itemView, DetailAdapter detailAdapter, String jump) {
        super(itemView);
        this.adapter = detailAdapter;
        this.jump = jump;
        submit = (Button) itemView.findViewById(R.id.submit);
        submit2 = (Button) itemView.findViewById(R.id.submit2);
        weixin = (LinearLayout) itemView.findViewById(R.id.weixin);
        collection = (LinearLayout) itemView.findViewById(R.id.collection);
        gift = (Button) itemView.findViewById(R.id.gift);
        weixin_text = (TextView) itemView.findViewById(R.id.weixin_text);
        dot_layout = (LinearLayout) itemView.findViewById(R.id.dot_layout);
        comment_head = (LinearLayout) itemView.findViewById(R.id.comment_head);
        line = itemView.findViewById(R.id.line);
        viewpager = (ViewPager) itemView.findViewById(R.id.viewpager);
        title = (TextView) itemView.findViewById(R.id.title);
        intro = (TextView) itemView.findViewById(R.id.intro);
        work_time = (TextView) itemView.findViewById(R.id.work_time);
        send_time = (TextView) itemView.findViewById(R.id.send_time);
        send_area = (TextView) itemView.findViewById(R.id.send_area);
        price = (TextView) itemView.findViewById(R.id.price);
        quantity = (EditText) itemView.findViewById(R.id.quantity);
        ly_time = (RelativeLayout) itemView.findViewById(R.id.ly_time);
        rl_cake = (RelativeLayout) itemView.findViewById(R.id.rl_cake);
        quantity_layout = (LinearLayout) itemView.findViewById(R.id.quantity_layout);
        cake_list = (LinearLayout) itemView.findViewById(R.id.cake_list);
        cake_size = (LinearLayout) itemView.findViewById(R.id.cake_size);
        attr = (LinearLayout) itemView.findViewById(R.id.attr);
        price_add = (LinearLayout) itemView.findViewById(R.id.price_add);
        dapei_add = (LinearLayout) itemView.findViewById(R.id.dapei_add);
        jian = (ImageView) itemView.findViewById(R.id.jian);
        jia = (ImageView) itemView.findViewById(R.id.jia);
        quantity = (EditText) itemView.findViewById(R.id.quantity);
        img_head = (ImageView) itemView.findViewById(R.id.img_head);
        ic_star = (ImageView) itemView.findViewById(R.id.ic_star);

        star = (TextView) itemView.findViewById(R.id.star);
        total = (TextView) itemView.findViewById(R.id.total);
        username = (TextView) itemView.findViewById(R.id.username);
        comment = (TextView) itemView.findViewById(R.id.comment);
        comment_time = (TextView) itemView.findViewById(R.id.comment_time);
        sc_time = (TextView) itemView.findViewById(R.id.sc_time);

        count_cart = (TextView) itemView.findViewById(R.id.sc_time);
        price_text = (TextView) itemView.findViewById(R.id.price_text);
        price_tag = (TextView) itemView.findViewById(R.id.price_tag);
        num_text = (TextView) itemView.findViewById(R.id.num_text);
        consume = (TextView) itemView.findViewById(R.id.consume);
        holding = (TextView) itemView.findViewById(R.id.holding);
        tv_collect = (TextView) itemView.findViewById(R.id.tv_collect);
        phone_layout = (LinearLayout)itemView.findViewById(R.id.phone_layout);
        collect_layout = (LinearLayout)itemView.findViewById(R.id.collect_layout);
    }

    /**
     * jump must be non-null. "cake" lets the adapter recompute the total, while any other value
     * adjusts the price text directly. A quantity text that is empty or not a number counts as 1,
     * the field's starting count.
     */
    public void bind_jia_jian() {
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches read the quantity fresh from the EditText, so a typed value
                // becomes the starting count.
                if (jump.equals("cake")) {
                    String quantityText = quantity.getText().toString().trim();
                    // Example: text "3" gives 2, which is written back; text "1", empty text or
                    // "abc" gives 0, which is below 1, so the quantity and total stay unchanged.
                    // The \d{1,9} check keeps Integer.valueOf from overflowing.
                    int newQuantity = (quantityText.matches("\\d{1,9}") ? Integer.valueOf(quantityText) : 1) - 1;
                    if (newQuantity >= 1) {
                        quantity.setText(newQuantity + "");
                        // The quantity text is written before setTotleMoney runs, so the adapter
                        // sees the new count.
                        adapter.setTotleMoney(DetailHolder.this);
                    }
                } else {
                    // The price text must be a number once the ￥ sign is removed, or
                    // Double.valueOf throws NumberFormatException.
                    priceTemp = Double.valueOf(price.getText().toString().replace("￥",""));
                    String quantityText = quantity.getText().toString().trim();
                    int newQuantity = (quantityText.matches("\\d{1,9}") ? Integer.valueOf(quantityText) : 1) - 1;
                    if (newQuantity >= 1) {
                        quantity.setText(newQuantity + "");
                        // Example: "￥30.0" with priceAdd 10.0 and quantity 3 becomes quantity 2
                        // and price "￥20.0".
                        price.setText("￥" + (priceTemp - priceAdd));
                    }
                }
            }
        });
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jump.equals("cake")) {
                    String quantityText = quantity.getText().toString().trim();
                    // Plus has no upper limit. Example: "999999999" becomes 1000000000, whose ten
                    // digits fail the check on the next tap, so that tap counts from 1 and writes
                    // 2.
                    int newQuantity = (quantityText.matches("\\d{1,9}") ? Integer.valueOf(quantityText) : 1) + 1;
                    quantity.setText(newQuantity + "");
                    adapter.setTotleMoney(DetailHolder.this);
                } else {
                    priceTemp = Double.valueOf(price.getText().toString().replace("￥",""));
                    String quantityText = quantity.getText().toString().trim();
                    int newQuantity = (quantityText.matches("\\d{1,9}") ? Integer.valueOf(quantityText) : 1) + 1;
                    quantity.setText(newQuantity + "");
                    // The new price is built from the shown price, so any earlier change to the
                    // price text carries into this step.
                    price.setText("￥" + (priceTemp + priceAdd));
                }
            }
        });
    }

    /**
     * position indexes the DetailWrapper's comment list directly and must be within its size.
     */
    public void bind_comment(DetailWrapper data, int position) {

        DetailWrapper.CommEntity commEntity = data.getComm().get(position);

        username.setText(commEntity.getUsername());
        comment_time.setText(commEntity.getComment_time());
        // The sc_time value is shown between a fixed label and a minutes unit.
        sc_time.setText("送餐速度：" + commEntity.getSc_time() + "分钟");
        comment.setText(commEntity.getComment());
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        imageLoader.displayImage(commEntity.getBigimg(), img_head, options);
        // star5 is the fallback: a rating string not among the eleven cases, such as "3.0" or "6",
        // keeps the five-star drawable, and a null rating throws in the switch.
        int ic = R.drawable.star5;
        switch (commEntity.getComment_star()) {
            case "0":
                ic = R.drawable.star0;
                break;
            case "0.5":
                ic = R.drawable.star_0_5;
                break;
            case "1":
                ic = R.drawable.star1;
                break;
            case "1.5":
                ic = R.drawable.star_1_5;
                break;
            case "2":
                ic = R.drawable.star2;
                break;
            case "2.5":
                ic = R.drawable.star_2_5;
                break;
            case "3":
                ic = R.drawable.star3;
                break;
            case "3.5":
                ic = R.drawable.star_3_5;
                break;
            case "4":
                ic = R.drawable.star4;
                break;
            case "4.5":
                ic = R.drawable.star_4_5;
                break;
            case "5":
                ic = R.drawable.star5;
                break;
        }
        // The rating drawable is set as the view's background, not as its image source.
        ic_star.setBackgroundResource(ic);
    }
}
