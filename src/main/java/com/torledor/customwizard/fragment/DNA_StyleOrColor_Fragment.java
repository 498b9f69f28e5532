/*
 * Fetches a list of test questions from the server, shows them one at a time in a list, and
 * collects the answers into a query string that is opened in DNAResultActivity. The request body
 * carries the shared Tools.types and Tools.sex; a successful reply fills titleList and
 * Tools.CESHI_ID. sendMessage is called directly, not through a Handler, to redraw the question at
 * index. Selections live in two maps keyed by question index: types 1 and 5 hold one chosen
 * position, and type 6 holds a checked flag per answer. Next checks that an answer exists, appends
 * it to SB and moves on; after the last question a confirmation dialog adds the user and test
 * parameters and opens the result.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.DNAResultActivity;
import com.torledor.customwizard.adapter.Adapt_DNA_Style;
import com.torledor.customwizard.constant.Tools;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.view.MyListView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风格或颜色偏好测试的fragment
 */
public class DNA_StyleOrColor_Fragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    final static String CMD1 = "index.php?g=app&m=test&a=questions";
    /**
     * Position in titleList of the question on screen; only the Last and Next buttons change it.
     */
    int index = 0;
    /**
     * Question index mapped to (answer position mapped to checked flag), used by type 6
     * multi-choice questions.
     */
    HashMap<Integer, HashMap<Integer, Boolean>> checkMap_type6 = new HashMap<>();
    /**
     * When true, only the adapter for the first question is built with argument true.
     */
    boolean needcircle = false;
    /**
     * Question index mapped to the chosen answer position for types 1 and 5; -1 means nothing
     * chosen yet.
     */
    HashMap<Integer, Integer> checkMap_type1or5 = new HashMap<>();
    private List<DNAQuestionWrapper.ListEntity> titleList;
    private MyListView list_CeShi;
    private Adapt_DNA_Style mAdapt;
    private Button btnLast;
    private Button btnNext;
    private TextView tv_Title;
    private ScrollView scrollview;
    private String mType;
    private static final int GET_TITLE_SUCCESS = 0;
    private static final int GET_TITLE_ERROR = 1;
    private static final int GET_DNA_RESULT_SUCCESS = 2;
    private static final int GET_DNA_RESULT_ERROR = 3;
    private AlertDialog.Builder builder;
    private View inflate;
    /**
     * Makes the first render fill both selection maps once, so selections survive moving between
     * questions.
     */
    public boolean isfirst = true;
    private LoadingDialog loadingDialog;

    @SuppressLint("ValidFragment")
    public DNA_StyleOrColor_Fragment(boolean needcircle) {
        this.needcircle = needcircle;
    }

    public DNA_StyleOrColor_Fragment() {
    }

    /**
     * Creates the dialog lazily; the isAdded check keeps a second show call from adding it again
     * while it is already showing.
     */
    public void showLoadingDialog() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getActivity().getFragmentManager(), "LoadingDialog");
        }
    }

    /**
     * Runs synchronously on the caller's thread and assumes titleList is loaded and index lies in
     * range before GET_TITLE_SUCCESS is handled.
     */
    public void sendMessage(Message msg) {
        switch (msg.what) {
            case GET_TITLE_SUCCESS:
                loadingDialog.dismiss();
                // On the first question Last is disabled, which keeps index from going below 0.
                if (index == 0) {
                    btnLast.setEnabled(false);
                } else {
                    btnLast.setEnabled(true);
                }
                DNAQuestionWrapper.ListEntity model_DNA_Title = titleList.get(index);
                tv_Title.setText((model_DNA_Title.getTitle()));
                mType = model_DNA_Title.getType();
                List<DNAAnswerWrapper> answerList = model_DNA_Title.getAnswerList();
                if (index == 0 && needcircle) {
                    // A fresh adapter is built on every render, so the selection map is handed to
                    // it again each time.
                    mAdapt = new Adapt_DNA_Style(true);
                } else {
                    mAdapt = new Adapt_DNA_Style(false);
                }
                // Both maps are sized from the loaded list: for 3 questions with 4, 2 and 5
                // answers, checkMap_type6 gets three all-false maps of those sizes and
                // checkMap_type1or5 becomes {0:-1, 1:-1, 2:-1}.
                if (isfirst) {
                    isfirst = false;
                    for (int i = 0; i < titleList.size(); i++) {
                        HashMap<Integer, Boolean> _anserMap_Type6 = new HashMap<>();
                        for (int j = 0; j < titleList.get(i).getAnswerList().size(); j++) {
                            _anserMap_Type6.put(j, false);
                        }
                        checkMap_type6.put(i, _anserMap_Type6);
                    }

                    for (int j = 0; j < titleList.size(); j++) {
                        checkMap_type1or5.put(j, -1);
                    }
                }
                mAdapt.setParent(getActivity());
                mAdapt.setTypes(mType);
                mAdapt.setArray(answerList);
                list_CeShi.setAdapter(mAdapt);
                mAdapt.setCheckMap_Type1or5(index, checkMap_type1or5);
                mAdapt.notifyDataSetChanged();
                // Posting the scroll lets the newly set list lay out first, so the page returns to
                // the top after it grows or shrinks.
                scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.scrollTo(0, 0);
                    }
                }, 0);
                break;
            case GET_TITLE_ERROR:
                Toast.makeText(getActivity(), "" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case GET_DNA_RESULT_SUCCESS:
                getActivity().finish();
                startActivity(new Intent(getActivity(), DNAResultActivity.class));
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and listeners set before the request starts, because its callback writes
        // to these fields.
        inflate = inflater.inflate(R.layout.fragment_fragment__dna__style, container, false);
        initView();
        initListener();
        post_get_question();
        return inflate;
    }


    /**
     * Shows a message with a single button that only closes the dialog; used to block Next until
     * an answer exists.
     */
    public void dialogIsCheck(final String str) {
        builder = new AlertDialog.Builder(getActivity());  //获取Builder实例
        builder.setMessage(str);  //设置AlertDialog的内容
        builder.setTitle("提示");           //设置AlertDialog的标题

        //添加一个确定按钮
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();  //点击确定
            }
        });

        //创建一个这个AlertDialog对象
        AlertDialog alertDialog = builder.create();

        //使其显示在当前界面
        alertDialog.show();
    }

    /**
     * Asks for confirmation; only the positive button builds the result URL and leaves this
     * screen.
     */
    public void dialog() {
        builder = new AlertDialog.Builder(getActivity());  //获取Builder实例
        builder.setMessage("提交测试结果？");  //设置AlertDialog的内容
        builder.setTitle("提示");           //设置AlertDialog的标题

        //添加一个确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                searchProtocol_Result();  //点击确定
            }
        });

        //添加一个取消的按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        //创建一个这个AlertDialog对象
        AlertDialog alertDialog = builder.create();

        //使其显示在当前界面
        alertDialog.show();

    }

    /**
     * The body is a JSON string such as {"types":..., "sex":...} built from the shared Tools
     * values. On network error, or when the reply's state is not 1, the loading dialog is closed
     * and nothing is shown.
     */
    private void post_get_question() {
        showLoadingDialog();

        //OkHttpUtils
        JSONObject json = new JSONObject();
        try {
            json.put("types", Tools.types);
            json.put("sex", Tools.sex);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the body cannot be built, no request is sent and the loading dialog stays open.
            return;
        }
        OkHttpUtils
                .postString()
                .url("http://www.shop.example/index.php?g=app&m=test&a=questions")
                .content(json.toString())
                .build()
                .execute(new Callback<DNAQuestionWrapper>() {
                    @Override
                    public DNAQuestionWrapper parseNetworkResponse(Response response) throws IOException {
                        // The whole body is read as a string and mapped to DNAQuestionWrapper with
                        // Gson.
                        return new Gson().fromJson(response.body().string(), DNAQuestionWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(DNAQuestionWrapper response) {
                        if (response.getState() == 1) {
                            titleList = response.getList();
                            // Stored for searchProtocol_Result, which sends it as the id
                            // parameter.
                            Tools.CESHI_ID = response.getId();

                            Log.e("11111111111", "titleList:" + titleList.size());

                            Message msg = new Message();
                            msg.what = GET_TITLE_SUCCESS;
                            msg.obj = index;
                            sendMessage(msg);
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                });

    }


    private void initListener() {
        list_CeShi.setOnItemClickListener(this);
        btnLast.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void initView() {
        tv_Title = ((TextView) inflate.findViewById(R.id.tv_dna_ya_health_title));
        TextView tv_Type = ((TextView) inflate.findViewById(R.id.tv_dna_ya_health_type));
        scrollview = ((ScrollView) inflate.findViewById(R.id.scrollview));
        btnLast = ((Button) inflate.findViewById(R.id.btn_dna_choose_title_last));
        list_CeShi = ((MyListView) inflate.findViewById(R.id.list_dna_ceshi));
        btnNext = ((Button) inflate.findViewById(R.id.btn_dna_choose_title_next));
        scrollview.scrollTo(0, 0);
    }

    JSONArray mJA_Requeset = new JSONArray();
    /**
     * Holds every "&key=value" pair added so far; in this class it is only appended to and never
     * cleared.
     */
    public StringBuffer SB = new StringBuffer();
    public String CMD = "index.php?g=app&m=test&a=results";

    /**
     * The URL is the base plus CMD plus SB, e.g. "...a=results&a12=34&a15=40,41&uid=7&id=..." with
     * answers first. uid is added only when a login object is stored. The URL is passed through a
     * static field before starting the activity.
     */
    public void searchProtocol_Result() {

        LoginWrapper loginData= (LoginWrapper) ShpfUtil.getObject("login");
        if(loginData!=null){
            PutURLString("uid",loginData.getUserinfo().getId());
        }
        PutURLString("id", Tools.CESHI_ID);
        PutURLString("sex", Tools.sex);
        PutURLString("types", Tools.types);

        DNAResultActivity.result = "http://www.shop.example/" + CMD + SB.toString();
        Log.e("111111111111", "urlhttp://www.shop.example/" + CMD + SB.toString());
        startActivity(new Intent(getActivity(), DNAResultActivity.class));
        getActivity().finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mType must be a numeric string here, since Integer.valueOf fails otherwise.
        if ((Integer.valueOf(mType) == 5) || (Integer.valueOf(mType) == 1)) {
            // Single choice: a new tap replaces the previous position.
            checkMap_type1or5.put(index, position);
            mAdapt.setCheckMap_Type1or5(index, checkMap_type1or5);
            mAdapt.notifyDataSetChanged();
        }
        if ((Integer.valueOf(mType) == 6)) {
            HashMap<Integer, Boolean> hashMap = checkMap_type6.get(index);
            Boolean isChlick = hashMap.get(position);
            // Multi choice: each tap flips the flag for that position.
            isChlick = (isChlick == false) ? true : false;
            hashMap.put(position, isChlick);
            checkMap_type6.put(index, hashMap);
            mAdapt.setCheckMap_Type6(index, hashMap);
            mAdapt.notifyDataSetChanged();
        }
    }


    /**
     * Turns the current question's selection into one pair keyed "a" plus the question id. For
     * question 12 with answer 34 chosen this appends "&a12=34". A type other than 1, 5 or 6
     * appends an empty value.
     */
    public void getRequestString() {
        DNAQuestionWrapper.ListEntity model_DNA_Title = titleList.get(index);
        List<DNAAnswerWrapper> answerList = model_DNA_Title.getAnswerList();
        String id = "a" + model_DNA_Title.getId();
        String request = "";
        String type = model_DNA_Title.getType();

        if ("6".equals(type)) {

            HashMap<Integer, Boolean> hashMap = checkMap_type6.get(index);
            StringBuffer sb = new StringBuffer();
            // Walks positions 0 to size-1, which matches the keys written when the map was filled.
            for (int i = 0; i < hashMap.size(); i++) {
                Boolean ischick = hashMap.get(i);
                if (ischick) {
                    DNAAnswerWrapper model_DNA_Answer = answerList.get(i);
                    String answerID = model_DNA_Answer.getId();
                    sb.append(answerID + ",");
                }
            }
            // Drops the trailing comma: answer ids 11 and 13 checked give "11,13,", sent as
            // "11,13". At least one must be checked, which onClick checks before calling here.
            request = sb.substring(0, sb.length() - 1).toString();
            Log.e("sb", "sb" + request);
        }

        if ("1".equals(type) || "5".equals(type)) {
            int position = checkMap_type1or5.get(index);
            DNAAnswerWrapper model_DNA_Answer = answerList.get(position);
            String answerID = model_DNA_Answer.getId();
            StringBuffer sb = new StringBuffer();
            sb.append(answerID);
            request = sb.toString();
        }
        PutURLString(id, request);
    }

    public void PutURLString(String key, String values) {
        // Keys and values are appended as they are, with no URL encoding.
        SB.append("&").append(key).append("=").append(values);
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        switch (v.getId()) {
            case R.id.btn_dna_choose_title_last:
                // Going back always leaves a question after the current one, so Next is enabled
                // again.
                btnNext.setEnabled(true);
                index = index - 1;
                msg.what = GET_TITLE_SUCCESS;
                msg.obj = index;
                sendMessage(msg);
                break;
            case R.id.btn_dna_choose_title_next:

                // Next counts checked answers for type 6 or checks for a position other than -1
                // for types 1 and 5; with none it shows a prompt and stays on the same question.
                DNAQuestionWrapper.ListEntity _model = titleList.get(index);
                String _type = _model.getType();
                if ("6".equals(_type)) {
                    HashMap<Integer, Boolean> _checkMap = checkMap_type6.get(index);
                    int checknum = 0;
                    for (int i = 0; i < _checkMap.size(); i++) {
                        Boolean _isCheck = _checkMap.get(i);
                        if (_isCheck) {
                            checknum = checknum + 1;
                        }
                    }
                    if (checknum == 0) {
                        dialogIsCheck("请答题后操作！");
                        return;
                    }
                } else if ("1".equals(_type) || "5".equals(_type)) {
                    int checkposition = checkMap_type1or5.get(index);
                    if (checkposition == -1) {
                        dialogIsCheck("请答题后操作！");
                        return;
                    }
                }
                // The answer is appended before index moves, because getRequestString reads the
                // question at index.
                getRequestString();

                if (index < titleList.size()) {
                    index = index + 1;
                }
                // Past the last question, the confirmation dialog is shown and Next is disabled
                // instead of rendering.
                if (index >= titleList.size()) {
                    dialog();
                    btnNext.setEnabled(false);
                } else {
                    msg.what = GET_TITLE_SUCCESS;
                    msg.obj = index;
                    sendMessage(msg);

                }
                break;
        }
    }
}
