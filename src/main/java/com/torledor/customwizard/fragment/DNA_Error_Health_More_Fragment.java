/*
 * Fetches one question for the current sex and test type, shows its answers as a multi-select
 * grid, and on submit builds a results URL from the checked answer ids before opening the result
 * screen. onCreateView starts the request. Its callback stores the question list and the static
 * test id, then sendMessage fills the grid and the hasCheck map. Grid taps toggle entries in that
 * map, and onClick reads it in index order. Data passes to other screens only through static
 * fields: Tools.CESHI_ID, Tools.sex, Tools.types and DNAResultActivity.result.
 */
package com.torledor.customwizard.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.DNAResultActivity;
import com.torledor.customwizard.adapter.Adapt_DNA_Error_Health_Request_More;
import com.torledor.customwizard.constant.Tools;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.view.MyGridView;
import com.torledor.customwizard.wrapper.DNAAnswerWrapper;
import com.torledor.customwizard.wrapper.DNAQuestionWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DNA_Error_Health_More_Fragment extends Fragment implements View.OnClickListener {

    private static final int GET_DNA_REQUEST_ERROR = 1;
    /**
     * Message codes handled by sendMessage; only the success code has its own case there.
     */
    private static final int GET_DNA_REQUEST_SUCCESS = 0;
    private MyGridView gridView;
    private Adapt_DNA_Error_Health_Request_More mAdapt;
    /**
     * Maps each answer position (0 to n-1) to its checked state. sendMessage sets every position
     * to false, the adapter receives this same map, grid taps flip single entries, and onClick
     * reads keys 0 to size-1.
     */
    HashMap<Integer, Boolean> hasCheck = new HashMap<Integer, Boolean>();
    private Button mBtn_Show_Result;
    private LoadingDialog mloadingDialog;
    private TextView tvTitle;
    private List<DNAAnswerWrapper> answerList;
    private List<DNAQuestionWrapper.ListEntity> titleList;

    /**
     * Called directly from the network callback rather than through a Handler. It does work only
     * when the response held exactly one question; with zero or several questions the title and
     * grid stay empty.
     */
    public void sendMessage(Message msg) {
        switch (msg.what) {
            case GET_DNA_REQUEST_SUCCESS:
                if (titleList.size() == 1) {
                    DNAQuestionWrapper.ListEntity model_DNA_Title = titleList.get(0);
                    tvTitle.setText(model_DNA_Title.getTitle());
                    answerList = model_DNA_Title.getAnswerList();
                    // A new adapter is created for each success, and every answer index starts out
                    // unchecked.
                    mAdapt = new Adapt_DNA_Error_Health_Request_More();
                    for (int i = 0; i < answerList.size(); i++) {
                        hasCheck.put(i, false);
                    }
                    Log.e("answerList", "answerList:" + answerList.size());
                    mAdapt.setParent(getActivity());
                    // The adapter gets the shared map, so its rows show the same checked state
                    // that onClick later reads.
                    mAdapt.setHashMap(hasCheck);
                    mAdapt.setArray(answerList);
                    gridView.setAdapter(mAdapt);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Accumulates the result query string. It is never cleared, so every call to
     * searchProtocol_Result appends after what is already there.
     */
    public StringBuffer SB = new StringBuffer();
    /**
     * Relative paths appended to the server base: CMD1 loads questions and CMD returns results.
     */
    final static String CMD1 = "index.php?g=app&m=test&a=questions";
    public String CMD = "index.php?g=app&m=test&a=results";

    /**
     * Appends one "&key=value" pair with the value exactly as given; for example ("sex", "boy")
     * adds "&sex=boy".
     */
    public void PutURLString(String key, String values) {
        SB.append("&").append(key).append("=").append(values);
    }

    /**
     * Builds the results URL and stores it in the static DNAResultActivity.result, where the
     * result screen picks it up. uid is added only when a saved login exists. titleList must
     * already be loaded because the answer key uses its first question's id.
     */
    public void searchProtocol_Result(String values) {
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        if (loginData != null) {
            PutURLString("uid", loginData.getUserinfo().getId());
        }
        PutURLString("id", Tools.CESHI_ID);
        PutURLString("sex", Tools.sex);
        PutURLString("types", Tools.types);
        // The key is "a" followed by the question id; for question id 7 with values "3,5" this
        // appends "&a7=3,5".
        PutURLString("a" + titleList.get(0).getId(), values);
        DNAResultActivity.result = "http://www.wizard-app.example/" + CMD + SB.toString();
    }

    /**
     * Marks the current test area as health before anything else runs. The request starts before
     * the views are looked up, so tvTitle and gridView must be assigned by the time the response
     * is handled in sendMessage.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Tools.LocationType = "health";
        mloadingDialog = Util.getLoadingDialog();
        post_get_question();
        View inflate = inflater.inflate(R.layout.fragment_fragment__dna__error__health__more, container, false);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_dna_ya_health_title);
        gridView = (MyGridView) inflate.findViewById(R.id.grid_dna_error_health_more);
        mBtn_Show_Result = (Button) inflate.findViewById(R.id.btn_dna_ya_health_show_result);
        initListener();
        return inflate;
    }

    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // get(position) is unboxed directly; this relies on sendMessage having put a value
                // for every answer index.
                Boolean check = hasCheck.get(position);
                check = !check;
                hasCheck.put(position, check);
                mAdapt.setHashMap(hasCheck);
                mAdapt.notifyDataSetChanged();
            }
        });
        mBtn_Show_Result.setOnClickListener(this);
    }

    /**
     * Posts a JSON body holding types and sex. If the JSON cannot be built it returns before the
     * loading dialog is shown.
     */
    private void post_get_question() {
        JSONObject json = new JSONObject();
        try {
            json.put("types", Tools.types);
            json.put("sex", Tools.sex);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        Util.showMyLoadingDialog(mloadingDialog, getActivity());
        OkHttpUtils
        .postString()
        .url("http://www.wizard-app.example/" + CMD1)
        .content(json.toString())
        .build()
        .execute(new Callback<DNAQuestionWrapper>() {
            @Override
            public DNAQuestionWrapper parseNetworkResponse(Response response) throws IOException {
                return new Gson().fromJson(response.body().string(), DNAQuestionWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {
                // On failure the dialog closes and the screen stays empty.
                Util.dissMyLoadingDialog(mloadingDialog);
            }

            @Override
            public void onResponse(DNAQuestionWrapper response) {
                Util.dissMyLoadingDialog(mloadingDialog);
                // Only state 1 loads data; any other state just leaves the dialog closed and the
                // grid empty.
                if (response.getState() == 1) {
                    titleList = response.getList();
                    // Saved statically and sent later as the "id" parameter of the results URL.
                    Tools.CESHI_ID = response.getId();
                    Log.e("11111111111", "titleList:" + titleList.size());
                    // 请求成功
                    Message msg = new Message();
                    msg.what = GET_DNA_REQUEST_SUCCESS;
                    sendMessage(msg);
                }
            }

        });
    }

    /**
     * Collects the ids of checked answers in index order and joins them with commas. For example,
     * with positions 0 and 2 checked and ids "11" and "13", Strs becomes "11,13," and the trimmed
     * string is "11,13".
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_dna_ya_health_show_result:
            int checknum = 0;
            StringBuffer Strs = new StringBuffer();
            for (int i = 0; i < hasCheck.size(); i++) {
                if (hasCheck.get(i)) {
                    checknum++;
                    Strs.append(answerList.get(i).getId() + ",");
                }
            }
            // With nothing checked, only a toast is shown and the screen stays open.
            if (checknum == 0) {
                Toast.makeText(getActivity(), "请选中答案后提交！", Toast.LENGTH_SHORT).show();
            } else {
                // Removes the trailing comma left by the loop; checknum > 0 guarantees at least
                // one character is there.
                String substring = Strs.substring(0, Strs.length() - 1);
                searchProtocol_Result(substring);
                startActivity(new Intent(getActivity(), DNAResultActivity.class));
                // Finishes the hosting activity, so going back from the result screen does not
                // return to this question.
                getActivity().finish();
            }
            break;
        }
    }

    /**
     * On confirm it opens the result screen with whatever DNAResultActivity.result already holds,
     * without building a new URL; cancel only closes the dialog.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("查看测试结果？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), DNAResultActivity.class));
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
