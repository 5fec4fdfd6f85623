/*
 * Shows a list of multiple-choice questions taken from the launching intent and keeps one answer
 * per question in a parallel list. The adapter writes each pick into that list and enables the
 * commit button only when every answer has a value. A ten-minute countdown starts when the
 * questions are shown; on timeout the screen closes with result code 1. Submit hands the answers,
 * the "CItoken" extra and the response's content to the presenter, whose success callback reaches
 * showSubmitted, which closes with result code 2.
 */
package com.altevia.gfb.main.etakeout.ci.ciquestion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.altevia.base.AbsActivity;
import com.altevia.base.BaseActivity;
import com.altevia.base.BaseAdapter2;
import com.altevia.frg.SupportFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.req.ReqSubQuestion;
import com.altevia.gfb.data.remote.model.resp.RespQuestion;
import com.altevia.global.App;
import com.altevia.utils.Logger;
import com.altevia.utils.PopupUtils;
import com.altevia.view.AutoRadioGroup;
import com.altevia.view.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class QuestionForCreditAct extends AbsActivity<QuestionContract.QuestionPresenter> implements QuestionContract.QuestionView {

    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.btn_feed_commit)
    Button btnFeedCommit;
    @BindView(R.id.lv)
    ListView lvQuestion;

    /**
     * Holds the question rows plus one blank trailing row, so it is always one longer than
     * answers; the adapter indexes answers by row position and relies on this.
     */
    private List<RespQuestion.QuestionListBean> questions;
    /**
     * One ContentBean per real question, in the same order; its values stay unset until an option
     * is picked.
     */
    private List<ReqSubQuestion.ContentBean> answers;

    private QuestionAdapter adapter;
    /**
     * Ten minutes, ticking once per second; started in showQuestions and cancelled by the change
     * button and in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Converts to whole seconds, so 185000 ms becomes 185 and shows as 3 minutes 5
            // seconds.
            millisUntilFinished /= 1000;
            tvTimer.setText(millisUntilFinished / 60 + "分" + millisUntilFinished % 60 + "秒");
            // Shows the warning only when the remaining whole seconds are exactly 180.
            if (millisUntilFinished / 60 == 3 && millisUntilFinished % 60 == 0) {
                PopupUtils.showMessage((Activity) QuestionForCreditAct.this, getCurrentFocus(), "您还有三分钟时间完成问题验证，超时需重新登录", (View.OnClickListener) null);
            }
        }

        @Override
        public void onFinish() {
            tvTimer.setText("0分0秒");
            // Closes any popup already open, such as the three-minute warning, before showing the
            // timeout message.
            PopupUtils.dismissPopups();
            PopupUtils.showMessage(QuestionForCreditAct.this, getCurrentFocus(), "您已超时，请重新登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Result code 1 marks a timeout to the caller, which started this screen with
                    // request code 1.
                    BaseActivity.finishWithResult(QuestionForCreditAct.this, "", "", 1);
                }
            });
        }
    };
    /**
     * Taken from the RespQuestion in showQuestions and passed unchanged to submit.
     */
    private String content;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_for_credit;
    }

    private TitleBuilder titleBuilder;

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(this)
                .withBackIcon()
                .setMiddleTitleText("验证身份信息")
                .withHeadMsg();
    }

    @Override
    protected QuestionContract.QuestionPresenter createPresenter() {
        return initAll();
    }

    /**
     * Being protected, a subclass can override this to supply a different presenter.
     */
    protected QuestionContract.QuestionPresenter initAll() {
        return new QuestionPresenterImpl(this, ServiceFactory.getCreditApi(), UserSession.getInstance());
    }

    @Override
    protected void initData() {
        questions = new ArrayList<>();
        answers = new ArrayList<>();
        // The adapter shares the questions list, so changes made in showQuestions appear after
        // notifyDataSetChanged.
        adapter = new QuestionAdapter(this, questions);
        lvQuestion.setAdapter(adapter);
        // Expects the RespQuestion put under "data" by start; showQuestions dereferences it
        // directly.
        RespQuestion question = (RespQuestion) getIntent().getSerializableExtra("data");
        showQuestions(question);
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Copies "ciToken" from the fragment's arguments into the "CItoken" extra, so the fragment
     * must have arguments set.
     */
    public static void start(SupportFragment fragment, RespQuestion question) {
        Intent intent = new Intent(fragment.getActivity(), QuestionForCreditAct.class);
        intent.putExtra("data", question);
        intent.putExtra("CItoken", fragment.getArguments().getString("ciToken"));
        fragment.startActivityForResult(intent, 1);
    }

    @OnClick({R.id.btn_feed_commit, R.id.btn_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_feed_commit:
                ((QuestionContract.QuestionPresenter) presenter).submit(answers, getIntent().getStringExtra("CItoken"), content);
                break;
            case R.id.btn_change:
                // Stops the countdown first so it cannot fire a timeout popup after the screen
                // closes without a result.
                countDownTimer.cancel();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from touching views after destruction.
        countDownTimer.cancel();
        titleBuilder.unregisterMessageReceiver();
    }

    public void showQuestions(RespQuestion question) {
        // Clearing both lists first makes a repeated call replace the questions rather than append
        // to them.
        questions.clear();
        questions.addAll(question.getQuestionList());
        // blank trailing row shown after the last question
        questions.add(new RespQuestion.QuestionListBean());
        answers.clear();
        // Sized to the real questions only, leaving no answer for the blank trailing row.
        for (int i = 0; i < question.getQuestionList().size(); i++) {
            answers.add(new ReqSubQuestion.ContentBean());
        }
        content = question.getContent();
        Logger.log(getClass(), answers.size());
        adapter.notifyDataSetChanged();
        // The countdown begins only once the questions are on screen.
        countDownTimer.start();
    }

    @Override
    public void showSubmitted() {
        PopupUtils.showMessageWithTitle(this, getCurrentFocus(), "您的申请已提交，申请结果将在24小时发送至您的手机请重新登录，请耐心等待", "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(getViewActivity(), String.format("渠道：%s - 获取证信(问题认证已提交)", App.channel));
                // Result code 2 tells the caller the answers were submitted, after the analytics
                // event tagged with the channel is sent.
                BaseActivity.finishWithResult(QuestionForCreditAct.this, "", "", 2);
            }
        });
    }


    /**
     * Binds each row of the questions list; the last row is the blank one added in showQuestions.
     */
    private class QuestionAdapter extends BaseAdapter2 {
        @Override
        public void onBindViewHolder(BaseViewHolder holder, Object item, int position) {
            bindQuestion(holder, (RespQuestion.QuestionListBean) item, position);
        }

        public QuestionAdapter(Context context, List<RespQuestion.QuestionListBean> items) {
            super(context, items);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(View itemView, ViewGroup parent, int viewType) {
            // Inflated without a parent view.
            View view = LayoutInflater.from(QuestionForCreditAct.this).inflate(R.layout.item_ci_question, null);
            return new BaseViewHolder(view);
        }

        public void bindQuestion(BaseViewHolder holder, final RespQuestion.QuestionListBean item, int position) {
            // every row except the blank trailing one holds a question
            if (position <= data.size() - 2) {
                holder.setText(R.id.tv_num, (position + 1) + ".");
                holder.setText(R.id.tv_question, item.getQuestion());
                AutoRadioGroup group = (AutoRadioGroup) holder.setVisibility(R.id.option_group, RadioGroup.VISIBLE);
                // Detaches the old listener before restoring checks, so state restored on a
                // recycled row does not write into the previous row's answer.
                group.setOnCheckedChangeListener(null);
                // The stored choice for this row; null until the user picks an option.
                String values = answers.get(position).getValues();
                // Requires at least five options per question; radio ids are looked up by the
                // names option1 to option5.
                for (int i = 0; i < 5; i++) {
                    String title = item.getOptions().get(i).getOptionText();
                    RadioButton rb = (RadioButton) holder.setText(getResources().getIdentifier("option" + (i + 1), "id", getPackageName()), title);
                    // Checks only the button whose value equals the stored choice, so none is
                    // checked when values is null.
                    rb.setChecked(item.getOptions().get(i).getOptionValue().equals(values));
                }
                // Resets any check left over from the row this view previously showed.
                if (values == null) {
                    group.clearCheck();
                }
                final int check = position;
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Scrolls the next question to the top over 300 ms, but only on the first
                        // pick for a question other than the last, since this test runs before the
                        // new value is stored.
                        if (check != data.size() - 2 && TextUtils.isEmpty(answers.get(check).getValues())) {
                            lvQuestion.smoothScrollToPositionFromTop(check + 1, 0, 300);
                        }
                        switch (checkedId) {
                            case R.id.option1:
                                answers.get(check).setValues(item.getOptions().get(0).getOptionValue());
                                break;
                            case R.id.option2:
                                answers.get(check).setValues(item.getOptions().get(1).getOptionValue());
                                break;
                            case R.id.option3:
                                answers.get(check).setValues(item.getOptions().get(2).getOptionValue());
                                break;
                            case R.id.option4:
                                answers.get(check).setValues(item.getOptions().get(3).getOptionValue());
                                break;
                            case R.id.option5:
                                answers.get(check).setValues(item.getOptions().get(4).getOptionValue());
                                break;
                        }
                        // Strips the "qn_" prefix; the presenter adds it back as the map key, so
                        // "qn_7" is stored as "7" and sent under "qn_7".
                        answers.get(check).setQuestionno(item.getQuestionNo().replace("qn_", ""));

                        // Enables commit only when no answer has an empty value.
                        boolean flag = true;
                        for (int k = 0; k < answers.size(); k++) {
                            if (TextUtils.isEmpty(answers.get(k).getValues())) {
                                flag = false;
                            }
                        }
                        btnFeedCommit.setEnabled(flag);
                    }
                });
            } else {
                // INVISIBLE hides the options while keeping their space, so the blank row keeps
                // its height.
                holder.setText(R.id.tv_num, "");
                holder.setText(R.id.tv_question, "");
                holder.setVisibility(R.id.option_group, RadioGroup.INVISIBLE);
            }

        }
    }
}
