/*
 * Runs a branching two-choice quiz. It fetches the question list, shows the first question, and
 * uses the chosen answer's newqid to pick the next question by id. When the chosen answer has
 * non-empty answer text and newqid "0", the choices are disabled and a confirmation dialog is
 * shown. Confirming builds a results URL from the last chosen answer id and opens the result
 * screen. The constructor flag selects whether Tools.LocationType is "skin" or "fat". The current
 * answers travel as tags on the two answer TextViews, and answerId, titleList and the static Tools
 * fields hold the shared state.
 */
package com.torledor.customwizard.fragment;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.DNAResultActivity;
import com.torledor.customwizard.constant.Tools;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.ShpfUtil;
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

/**
 * The lint suppression covers the argument constructor. When the system recreates the fragment it
 * uses the no-argument constructor, so IsSkin then stays false and the area becomes "fat".
 */
@SuppressLint("ValidFragment")
public class DNA_FeiPan_Begin_Fragment extends Fragment implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_Answer1;
    private TextView tv_Answer2;
    private ImageView img_Choice_A;
    private ImageView img_Choice_B;
    private String mTitleid;
    private LoadingDialog loadingDialog;
    private String answerId;
    private List<DNAQuestionWrapper.ListEntity> titleList;
    private View inflate;
    HashMap<Integer, Integer> TickCheck = new HashMap<Integer, Integer>();
    /**
     * Counts how many times sendMessage has displayed a question.
     */
    int page = 0;
    boolean IsSkin = false;
    private static final int GET_DNA_REQUEST_ERROR = 1;
    private static final int GET_DNA_REQUEST_SUCCESS = 0;
    /**
     * Clickable containers for the first and second answer; their selected state marks the current
     * pick.
     */
    private View onely;
    private View twoly;

    public DNA_FeiPan_Begin_Fragment(boolean isSkin) {
        IsSkin = isSkin;
    }

    public DNA_FeiPan_Begin_Fragment() {
    }

    /**
     * Called directly with a question id in msg.obj. It searches titleList for that id, then shows
     * its title and, only when the question has exactly two answers, each answer's text, storing
     * the answer object as a tag for onClick to read back. If no id matches, the old texts remain
     * but the selection is still cleared.
     */
    public void sendMessage(Message msg) {
        switch (msg.what) {
        case GET_DNA_REQUEST_SUCCESS:
            loadingDialog.dismiss();
            page++;
            // The choices start disabled in initView and become usable once a question is
            // displayed.
            img_Choice_A.setEnabled(true);
            img_Choice_B.setEnabled(true);
            String titleid = (String) msg.obj;
            for (int i = 0; i < titleList.size(); i++) {
                DNAQuestionWrapper.ListEntity model_DNA_Title = titleList.get(i);
                mTitleid = model_DNA_Title.getId();
                if (titleid.equals(mTitleid)) {
                    String titleShow = model_DNA_Title.getTitle();
                    tv_title.setText(titleShow);
                    List<DNAAnswerWrapper> answerList = model_DNA_Title.getAnswerList();
                    for (int j = 0; j < answerList.size(); j++) {
                        if (answerList.size() == 2) {
                            DNAAnswerWrapper model_DNA_Answer = answerList.get(j);
                            // Overwritten for each answer, so after display answerId holds the
                            // second answer's id until test_answer records the actual pick.
                            answerId = model_DNA_Answer.getId();
                            String answers = model_DNA_Answer.getAnswers();
                            String newqid = model_DNA_Answer.getNewqid();
                            if (j == 0) {
                                tv_Answer1.setText(model_DNA_Answer.getTitle());
                                tv_Answer1.setTag(model_DNA_Answer);
                            } else {
                                tv_Answer2.setText(model_DNA_Answer.getTitle());
                                tv_Answer2.setTag(model_DNA_Answer);
                            }

                        }
                    }
                }
            }
            // Clears both highlights so each new question starts with nothing selected.
            onely.setSelected(false);
            twoly.setSelected(false);
            break;
        case GET_DNA_REQUEST_ERROR:
            loadingDialog.dismiss();
            break;
        // msg.obj must carry the full result URL; the hosting activity is finished and the result
        // screen is opened.
        case GET_DNA_RESULT_SUCCESS:
            getActivity().finish();
            DNAResultActivity.result = (String) msg.obj;
            startActivity(new Intent(getActivity(), DNAResultActivity.class));
            break;
        case GET_DNA_RESULT_ERROR:

            break;

        default:
            break;
        }
    }

    static final int GET_DNA_RESULT_SUCCESS = 2;
    static final int GET_DNA_RESULT_ERROR = 3;

    /**
     * Shows the answer text in a toast and disables both choices only when the answer text is
     * non-empty and newqid is "0".
     */
    public void isOver(String answer, String newqid) {
        if (!"".equals(answer)) {
            // 测试结束
            if (newqid.equals("0")) {
                Toast.makeText(getActivity(), "测试结束：" + answer, Toast.LENGTH_SHORT).show();
                img_Choice_A.setEnabled(false);
                img_Choice_B.setEnabled(false);
            }
        }
    }

    /**
     * Creates the dialog lazily and checks isAdded so it is not shown a second time through the
     * platform fragment manager.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) loadingDialog = new LoadingDialog();
        if (!loadingDialog.isAdded()) loadingDialog.show(getActivity().getFragmentManager(), "LoadingDialog");
    }

    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("查看测试结果？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming builds the URL and opens the result screen; cancelling leaves the
                // choices disabled.
                searchProtocol_Result();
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

    /**
     * The request is started first, and the loading dialog is shown later by initView.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        post_get_question();
        if (IsSkin) {
            Tools.LocationType = "skin";
        } else {
            Tools.LocationType = "fat";
        }
        inflate = inflater.inflate(R.layout.fragment_dna_1anser_2choice__choose, container, false);
        initView();
        initListener();
        return inflate;
    }

    final static String CMD1 = "index.php?g=app&m=test&a=questions";
    public StringBuffer SB = new StringBuffer();
    public String CMD = "index.php?g=app&m=test&a=results";

    public void PutURLString(String key, String values) {
        SB.append("&").append(key).append("=").append(values);
    }

    /**
     * Appends optional uid, then id, sex, types and aid, where aid is the last answer picked, and
     * stores the URL for the result screen. SB is kept across calls, so a second confirmation
     * appends another full set of parameters after the first.
     */
    public void searchProtocol_Result() {
        LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
        if (loginData != null) {
            PutURLString("uid", loginData.getUserinfo().getId());
        }
        PutURLString("id", Tools.CESHI_ID);
        PutURLString("sex", Tools.sex);
        PutURLString("types", Tools.types);
        PutURLString("aid", answerId);
        DNAResultActivity.result = "http://www.wizard-app.example/" + CMD + SB.toString();
        Log.e("url", "url:" + "http://www.wizard-app.example/" + CMD + SB.toString());
        startActivity(new Intent(getActivity(), DNAResultActivity.class));
    }

    private void post_get_question() {
        JSONObject json = new JSONObject();
        try {
            json.put("types", Tools.types);
            json.put("sex", Tools.sex);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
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
                // Closes the dialog that initView opened; no question is shown, so the choices
                // stay disabled.
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(DNAQuestionWrapper response) {
                if (response.getState() == 1) {
                    titleList = response.getList();
                    Tools.CESHI_ID = response.getId();
                    // The first entry of the list is taken as the starting question.
                    DNAQuestionWrapper.ListEntity model_DNA_Title = titleList.get(0);
                    String titleid = model_DNA_Title.getId();
                    // 请求成功
                    Message msg = new Message();
                    msg.what = GET_DNA_REQUEST_SUCCESS;
                    msg.obj = titleid;
                    sendMessage(msg);
                } else {
                    loadingDialog.dismiss();
                }
            }

        });
    }

    private void initListener() {
        onely.setOnClickListener(this);
        twoly.setOnClickListener(this);
    }

    private void initView() {
        img_Choice_A = (ImageView) inflate.findViewById(R.id.img_dna_answer1);
        img_Choice_B = (ImageView) inflate.findViewById(R.id.img_dna_answer2);
        twoly = inflate.findViewById(R.id.twoly);
        onely = inflate.findViewById(R.id.onely);
        // Both choices stay disabled until the first question arrives.
        img_Choice_A.setEnabled(false);
        img_Choice_B.setEnabled(false);
        tv_title = (TextView) inflate.findViewById(R.id.tv_dna_title);
        tv_Answer1 = (TextView) inflate.findViewById(R.id.tv_dna_answer1);
        tv_Answer2 = (TextView) inflate.findViewById(R.id.tv_dna_answer2);
        showLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.onely:
            onely.setSelected(true);
            twoly.setSelected(false);
            DNAAnswerWrapper _answer1 = (DNAAnswerWrapper) tv_Answer1.getTag();
            test_answer(_answer1);
            break;
        case R.id.twoly:
            onely.setSelected(false);
            twoly.setSelected(true);
            DNAAnswerWrapper _answer2 = (DNAAnswerWrapper) tv_Answer2.getTag();
            test_answer(_answer2);
            break;

        default:
            break;
        }

    }

    /**
     * Records the picked answer id, then either ends the quiz or moves on. Non-empty answer text
     * with newqid "0" disables the choices and asks for confirmation. Otherwise newqid is sent as
     * the next question id; for example, newqid "5" shows the question whose id is "5". With empty
     * answer text, "0" is also treated as a question id.
     */
    public void test_answer(DNAAnswerWrapper _answer) {
        String nextqid = _answer.getNewqid();
        answerId = _answer.getId();
        if (!"".equals(_answer.getAnswers())) {
            if (nextqid.equals("0")) {
                img_Choice_A.setEnabled(false);
                img_Choice_B.setEnabled(false);
                dialog();
                return;
            }
        }
        Message msg = new Message();
        msg.what = GET_DNA_REQUEST_SUCCESS;
        msg.obj = nextqid;
        sendMessage(msg);
    }

}
