/*
 * Lists the user's saved addresses from an AddressWrapper in a RecyclerView. Each row has a switch
 * that makes that address the default. Switching a row on sends the logged-in user id and the
 * address id to the server. On success, the local default flags are rewritten and the list is
 * redrawn, and any other outcome redraws the old state, which turns the switch back off. setData
 * must be called before rows can appear, and one loading dialog is shared by every request.
 */
package com.torledor.customwizard.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.holder.AddressHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.AddressWrapper;
import com.torledor.customwizard.wrapper.EntityWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAdapter extends RecyclerView.Adapter<AddressHolder> {

    /**
     * Holds the full server reply, and rows come from data.getData(). After a successful change,
     * each row's defa is "1" for the default and "0" for every other row.
     */
    private AddressWrapper data;
    private MyItemClickListener listener;
    private final FragmentActivity mActivity;
    /**
     * Comes from Util once and is shown and dismissed around every request this adapter sends.
     */
    private LoadingDialog mloadingDialog;

    public MyItemClickListener getListener() {
        return listener;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public AddressAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
        mloadingDialog = Util.getLoadingDialog();
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_address, parent, false);
        // The listener is handed over when the holder is made, so setListener must run before rows
        // are created for their clicks to arrive.
        return new AddressHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final AddressHolder holder, final int position) {
        if(data.getData().size() == 1){
            holder.default_address.setEnabled(false);
        }
        AddressWrapper.DataEntity dataEntity = data.getData().get(position);
        holder.name.setText(dataEntity.getConsignee());
        holder.type.setText(dataEntity.getGender());
        holder.phone.setText(dataEntity.getPhone_mob());
        holder.address.setText(dataEntity.getS_address()+dataEntity.getAddress());
        String isDefault = dataEntity.getDefa();
        // setChecked runs while the listener from this holder's earlier bind is still attached, so
        // a change here reaches that listener. Switching off only restyles the row, and that is
        // how a refused or failed request visibly turns the switch back off without a new post.
        holder.default_address.setChecked(isDefault.equals("1"));
        if(isDefault.equals("1")){
            holder.linearLayout.setBackgroundResource(R.drawable.item_stroke_checked_pink);
        }else{
            holder.linearLayout.setBackgroundResource(R.drawable.item_stroke_unchecked);
        }
        // This call decides the final enabled state after the single-row check above. The default
        // row is locked, so the default can only move when another row is switched on.
        holder.default_address.setEnabled(isDefault.equals("1")?false:true);
        // The listener captures this position and holder. This is sound here because each holder
        // serves only one position.
        holder.default_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    post_set_default_address(position);
                    holder.linearLayout.setBackgroundResource(R.drawable.item_stroke_checked_pink);
                }else {
                    holder.linearLayout.setBackgroundResource(R.drawable.item_stroke_unchecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setData the list is empty and does not fail.
        return data == null ? 0 : data.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own holder type, so holders are
        // never reused across rows.
        return position;
    }

    public void setData(AddressWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * position must index data.getData(). The loading dialog is shown first and is dismissed on
     * every path below except a JSON failure.
     */
    private void post_set_default_address(final int position){
        Util.showMyLoadingDialog(mloadingDialog,mActivity);
        // The saved login supplies user_id. Without a login the user is sent to the login screen
        // and no request is made; the dialog closes and the list is redrawn, so the switch goes
        // back off.
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        if (loginData == null) {
            Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            Util.dissMyLoadingDialog(mloadingDialog);
            notifyDataSetChanged();
            mActivity.startActivity(new Intent(mActivity,LoginActivity.class));
        } else {
            // The request body is a JSON object with the user's id and the chosen address id.
            JSONObject json = new JSONObject();
            try {
                json.put("user_id", loginData.getUserinfo().getId());
                json.put("id", data.getData().get(position).getId());
            } catch (JSONException e1) {
                e1.printStackTrace();
                return;
            }
            // The body is posted as a raw string. parseNetworkResponse turns the reply text into
            // an EntityWrapper with Gson before onResponse receives it.
            OkHttpUtils.postString().url("http://api.shop.example/index.php?g=app2016&m=order&a=address_default").content(json.toString())
                    .build().execute(new Callback<EntityWrapper>() {
                @Override
                public EntityWrapper parseNetworkResponse(Response response) throws IOException {
                    return new Gson().fromJson(response.body().string(), EntityWrapper.class);
                }

                @Override
                public void onError(Call call, Exception e) {
                    // data is unchanged, so the redraw restores the previous default and the
                    // switch goes back off.
                    Util.dissMyLoadingDialog(mloadingDialog);
                    notifyDataSetChanged();
                }

                @Override
                public void onResponse(EntityWrapper response) {
                    // A state of 1 means success. Only then are the local flags rewritten. Any
                    // other state leaves the previous default in data, and the redrawn list turns
                    // the switch back off.
                    if (response.getState() == 1) {
                        // With three addresses and position 1, the flags become "0", "1", "0", so
                        // only the chosen row is checked and locked on the redraw.
                        for(int i = 0; i < data.getData().size(); i++){
                            if(i == position) {
                                data.getData().get(i).setDefa("1");
                            }else{
                                data.getData().get(i).setDefa("0");
                            }
                        }
                    }
                    Util.dissMyLoadingDialog(mloadingDialog);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
