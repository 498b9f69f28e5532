/*
 * Runs a three-choice quiz: onCreate fetches the question list for the static id, keeps it in
 * titleList and shows its first entry through handleMessage. Each answer click adds that answer's
 * score to the running total Scroe and passes the answer's next question id back to handleMessage,
 * which redraws the title and the three buttons from titleList. A next id of "0" makes
 * handleMessage post uid, id and the total; a success toast is followed by finish, and a failure
 * opens a dialog offering to resubmit. handleMessage is called directly from the callbacks and
 * clicks, not through a Handler.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.constant.Tools;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.DNAAnswerWrapper;
import com.torledor.customwizard.wrapper.DNAQuestionWrapper;
import com.torledor.customwizard.wrapper.EntityWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体质测试页面
 */
public class TestBodyActivity extends Activity implements View.OnClickListener {

	/**
	 * Codes switched on in handleMessage: a question id to show, a request error text, and the two
	 * submit outcomes.
	 */
	private static final int GET_DNA_REQUEST_SUCCESS = 0;
	private static final int GET_DNA_REQUEST_ERROR = 1;
	private static final int GET_DNA_SUBMIT_SUCCESS = 2;
	private static final int GET_DNA_SUBMIT_ERROR = 3;
	/**
	 * Public and static, so its value must be in place before onCreate runs; it is sent as "id"
	 * both when fetching the questions and when submitting the result.
	 */
	public static String id = "";
	private Button btnChooseA, btnChooseB, btnChooseC;
	private List<DNAQuestionWrapper.ListEntity> titleList; // 题目列表
	/**
	 * Running total of the chosen answers' scores, starting at 0 for each instance and posted as
	 * "scores" on submit; a resubmit from the dialog sends the same total.
	 */
	public int Scroe=0;
	private TextView tv_title;
	private View mVBack,ly_show_ani;
	protected LoadingDialog loadingDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dna_ti_zi_body);
		Tools.LocationType="tizi";
		initView();
		initListener();
		post_tizhi_question();
	}

	private void initListener() {
		btnChooseA.setOnClickListener(this);
		btnChooseB.setOnClickListener(this);
		btnChooseC.setOnClickListener(this);
	}

	// 初始化控件
	private void initView() {
		ly_show_ani=findViewById(R.id.ly_show_ani);
		mVBack = findViewById(R.id.ly_dna_tizi_context_back);
		mVBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_dna_ti_zi_title);
		btnChooseA = (Button) findViewById(R.id.img_dna_choose_context_a);
		btnChooseB = (Button) findViewById(R.id.img_dna_choose_context_b);
		btnChooseC = (Button) findViewById(R.id.img_dna_choose_context_c);
		// The buttons stay disabled until handleMessage has filled them with the first question,
		// so a click always finds a DNAAnswerWrapper tag to read.
		btnChooseA.setEnabled(false);
		btnChooseB.setEnabled(false);
		btnChooseC.setEnabled(false);  
	}

	/**
	 * Creates the dialog once and reuses it; the isAdded check keeps the same fragment from being
	 * shown twice. The question callbacks dismiss it.
	 */
	public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "LoadingDialog");
        }
    }
	/**
	 * 提交答案
	 */
	private void post_tizhi_submit() {
		// With no stored login the user is sent to LoginActivity and nothing is posted.
		LoginWrapper loginData=(LoginWrapper) ShpfUtil.getObject("login");
		if(loginData==null){
			Toast.makeText(TestBodyActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(TestBodyActivity.this, LoginActivity.class));
		}else{
		
		// The body is {uid, id, scores}; a JSONException ends the submit with only a printed stack
		// trace.
		JSONObject json = new JSONObject();
		try {
			json.put("uid", loginData.getUserinfo().getId());
			json.put("id", id);
			json.put("scores", Scroe);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		OkHttpUtils.postString()
				.url("http://www.wizard.example/index.php?g=app&m=test&a=submit_result")
				.content(json.toString()).build()
				.execute(new Callback<EntityWrapper>() {

					@Override
					public EntityWrapper parseNetworkResponse(Response response)
							throws IOException {
						return new Gson().fromJson(response.body().string(),
								EntityWrapper.class);
					}

					// A network or parse failure goes to the retry dialog with a fixed message.
					@Override
					public void onError(Call call, Exception e) {
						Message msg = new Message();
						msg.what = GET_DNA_SUBMIT_ERROR;
						msg.obj = "提交失败，是否重新提交？";
						handleMessage(msg);
					}

					@Override
					public void onResponse(EntityWrapper response) {
						// State 1 means success; any other state shows the server's contents in
						// the same retry dialog used for network errors.
						if (response.getState() == 1) {
							Message msg = new Message();
							msg.what = GET_DNA_SUBMIT_SUCCESS;
							msg.obj = response.getContents();
							handleMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = GET_DNA_SUBMIT_ERROR;
							msg.obj = response.getContents();
							handleMessage(msg);
						}
					}
				});
		}
	}

	/**
	 * Fetches every question for id in one request; from then on the quiz runs only on the cached
	 * titleList, with no more requests until the submit.
	 */
	private void post_tizhi_question() {
		showLoadingDialog();
		LoginWrapper loginData=(LoginWrapper) ShpfUtil.getObject("login");
		if(loginData==null){
			Toast.makeText(TestBodyActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(TestBodyActivity.this, LoginActivity.class));
		}else{
			
			JSONObject json = new JSONObject();
			try {
				json.put("id", id);
			} catch (JSONException e1) {
				e1.printStackTrace();
				return;
			}
			
			OkHttpUtils.postString()
					.url("http://www.wizard.example/index.php?g=app&m=test&a=questions_tizhi")
					.content(json.toString()).build()
					.execute(new Callback<DNAQuestionWrapper>() {
	
						@Override
						public DNAQuestionWrapper parseNetworkResponse(
								Response response) throws IOException {
							return new Gson().fromJson(response.body()
									.string(), DNAQuestionWrapper.class);
						}
	
						@Override
						public void onError(Call call, Exception e) {
							loadingDialog.dismiss();
						}
	
						@Override
						public void onResponse(DNAQuestionWrapper response) {
							loadingDialog.dismiss();
							titleList = response.getList();
							Log.e("111111111", "11111111"+titleList.toString());
							// The first list entry is taken as the starting question, and its id
							// goes through the same handleMessage path as the later answers.
							DNAQuestionWrapper.ListEntity model_DNA_Title = titleList.get(0);
							String titleid = model_DNA_Title.getId();
							Message msg = new Message();
							msg.what = GET_DNA_REQUEST_SUCCESS;
							msg.obj = titleid;
							handleMessage(msg);
						}
					});
		}
	}

	/**
	 * Each case does the same for its own button: read the DNAAnswerWrapper that handleMessage
	 * stored as the tag, parse its scores string as an int (non-numeric text throws
	 * NumberFormatException), add it to Scroe, then show the question its newqid names. For
	 * example, Scroe 4 and a tag score "2" give 6.
	 */
	@Override
	public void onClick(View v) {
		Animation anim = AnimationUtils.loadAnimation(TestBodyActivity.this,
				R.anim.fade_in);
		int scroe = 0;
		switch (v.getId()) {
		case R.id.img_dna_choose_context_a:
			DNAAnswerWrapper _answer1 = (DNAAnswerWrapper) btnChooseA
					.getTag();
			String nextqid = _answer1.getNewqid();
			scroe = Integer.parseInt(_answer1.getScores());
			this.Scroe = this.Scroe + scroe;
		
			Message msg = new Message();
			msg.what = GET_DNA_REQUEST_SUCCESS;
			msg.obj = nextqid;
			handleMessage(msg);
			Log.e("scroe", "scroe" + scroe);
			// Fades the question area in after its text has been replaced.
			ly_show_ani.startAnimation(anim); 
			break;
		case R.id.img_dna_choose_context_b:
			DNAAnswerWrapper _answer2 = (DNAAnswerWrapper) btnChooseB
					.getTag();
			String nextqid2 = _answer2.getNewqid();
			scroe = Integer.parseInt(_answer2.getScores());
			this.Scroe = this.Scroe + scroe;
		
			Message msg2 = new Message();
			msg2.what = GET_DNA_REQUEST_SUCCESS;
			msg2.obj = nextqid2;
			handleMessage(msg2);
			Log.e("scroe", "scroe" + scroe);
			ly_show_ani.startAnimation(anim); 
			break;
		case R.id.img_dna_choose_context_c:
			DNAAnswerWrapper _answer3 = (DNAAnswerWrapper) btnChooseC
					.getTag();
			String nextqid3 = _answer3.getNewqid();
			scroe = Integer.parseInt(_answer3.getScores());
			this.Scroe = this.Scroe + scroe;
		
			Message msg3 = new Message();
			msg3.what = GET_DNA_REQUEST_SUCCESS;
			msg3.obj = nextqid3;
			handleMessage(msg3);
			Log.e("scroe", "scroe" + scroe);
			ly_show_ani.startAnimation(anim); 
			
			break;
		}
		Log.e("Scroe","Scroe" +this.Scroe);
		
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case GET_DNA_REQUEST_SUCCESS:
			// Enabled again on each question step; the "0" branch disables them right after, so no
			// more scores can be added while the submit runs.
			btnChooseA.setEnabled(true);
			btnChooseB.setEnabled(true);
			btnChooseC.setEnabled(true);


			String titleid = (String) msg.obj;
			// newqid 为 "0" 表示没有下一题，提交总分
			if (titleid.equals("0")) {
				post_tizhi_submit();
				btnChooseA.setEnabled(false);
				btnChooseB.setEnabled(false);
				btnChooseC.setEnabled(false);
				return;
			}
			// Linear scan matching ids as strings; if no entry matches, the title and buttons keep
			// the previous question's content.
			for (int i = 0; i < titleList.size(); i++) {
				DNAQuestionWrapper.ListEntity listEntity = titleList.get(i);
				String id = listEntity.getId();
				if (titleid.equals(id)) {
					String titleShow = listEntity.getTitle();
					tv_title.setText(titleShow);

					List<DNAAnswerWrapper> answerList = listEntity
							.getAnswerList();
					for (int j = 0; j < answerList.size(); j++) {
						// 只处理三个答案的题目，按下标对应按钮，不用管Answers的值
						if (answerList.size() == 3) {
							DNAAnswerWrapper answer = answerList.get(j);
							String strAnswer = answer.getAnswers();
							if (j == 0) {
								btnChooseA.setText(answer.getTitle());
								btnChooseA.setTag(answer);
							} else if (j == 1) {
								btnChooseB.setText(answer.getTitle());
								btnChooseB.setTag(answer);
							} else {
								btnChooseC.setText(answer.getTitle());
								btnChooseC.setTag(answer);
							}
						}
					}
				}
			}
			break;
		case GET_DNA_REQUEST_ERROR:
			Toast.makeText(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT).show();
			break;
		case GET_DNA_SUBMIT_SUCCESS:
			Toast.makeText(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT).show();
			// finish is posted on the title view with a 1 ms delay, so it runs after this handler
			// returns and the toast has been queued.
			tv_title.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 1);

			break;
		case GET_DNA_SUBMIT_ERROR:
			// Keeps a dialog from being built on an activity that is already finishing.
			if (!isFinishing()) {
				dialog(msg.obj + "");
			}
			break;
		default:
			break;

		}
	}

	/**
	 * Cancel closes the dialog and leaves the screen; confirm posts the same Scroe again through
	 * post_tizhi_submit, which can come back here on another failure.
	 */
	public void dialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("提示");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { 
				post_tizhi_submit();
			}
		});
		builder.create().show(); 
	}

	/**
	 * Ends the quiz when newqid is "0" by showing the answer in a toast and disabling the buttons;
	 * unlike handleMessage it posts nothing.
	 */
	public void isOver(String answer, String newqid) {
		if (newqid.equals("0")) {
			Log.e("aaaaaaaaa", "aaaaaaaaaaa");
			Toast.makeText(this, "测试结束：" + answer, Toast.LENGTH_SHORT).show();
			btnChooseA.setEnabled(false);
			btnChooseB.setEnabled(false);
			btnChooseC.setEnabled(false);
		}
	}
}
