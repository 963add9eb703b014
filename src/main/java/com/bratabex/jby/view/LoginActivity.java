/*
 * Signs the user in with a mobile number and the password field, and requests an SMS code behind a
 * 60-second resend countdown. onClick routes clicks by view id. The code button starts the
 * countdown and asks LoginPresenter for an SMS. The login button shows a progress dialog and hands
 * both fields to the presenter. The dialog is shared state that failed(), onRestart() and
 * onDestroy() dismiss.
 */
package com.bratabex.jby.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.jby.R;
import com.bratabex.jby.presenter.LoginPresenter;
import com.bratabex.jby.service.LoginInterface;
import com.bratabex.jby.tools.Utils;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, LoginInterface.View {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.password)
    TextView password;
    @BindView(R.id.login_bt)
    Button login_bt;
    @BindView(R.id.user_protocol)
    TextView user_protocol;
    @BindView(R.id.very_code)
    TextView very_code;     //获取验证码

    //验证码计时器
    private TimeCount time;
    private LoginPresenter presenter;
    /**
     * Created anew on each valid login click; null until the first one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        // 60 000 ms in total with a tick every 1 000 ms, so the code button counts down from about
        // 60 seconds.
        time = new TimeCount(60000, 1000);

        presenter = new LoginPresenter(this, this);
        initEvent();   //事件
    }

    //初始化
    private void initEvent() {
        //点击事件
        login_bt.setOnClickListener(this);
        user_protocol.setOnClickListener(this);
        very_code.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳转页面
            case R.id.user_protocol:
                //用户协议
                startActivity(new Intent(this, UserProtocol.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.very_code:
                // Only an empty string is rejected; a mobile made of spaces still starts the timer
                // and sends the request.
                if (!mobile.getText().toString().isEmpty()) {
                    // The timer starts before the request is sent, so the button locks as soon as
                    // it is tapped.
                    time.start();//开始计时
                    presenter.getVerySms(mobile.getText().toString());//发送请求
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_bt:
                //登录
                if (!Utils.isEmpty(mobile.getText().toString()) && !Utils.isEmpty(password.getText().toString())) {
                    progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("登录中....");
                    // Cancelable, so the user can close it with back while the request is still
                    // running.
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    presenter.login(mobile.getText().toString(), password.getText().toString());//发送请求
                } else {
                    Toast.makeText(getApplicationContext(), "请输入手机号和验证码", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes a dialog left showing when the activity returns from being stopped.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void succeed() {

    }

    @Override
    public void failed() {
        // Closes the dialog from the last login attempt when the presenter reports failure.
        progressDialog.dismiss();
    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy() so no dialog window stays attached to the destroyed
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    // 倒计时
    class TimeCount extends CountDownTimer {
        /**
         * Inner class so its callbacks can reach very_code; the caller's two values go straight to
         * CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时完毕调用
        @Override
        public void onFinish() {
            very_code.setText("重新获取验证码");
            very_code.setClickable(true);
        }

        //计时期间调用
        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button unclickable for the whole countdown, and onFinish turns it back on.
            // Integer division drops the fraction, so 59 400 ms left shows (59).
            very_code.setClickable(false);
            very_code.setText("(" + millisUntilFinished / 1000 + ")" + "秒后可重新发送");
        }
    }
}
