/*
 * Checks the registration form locally and then posts the mobile and password to the server as
 * JSON. onClick either closes the screen or validates the fields and calls register, which sends
 * the request and, on errno 0, shows the server's text and finishes back to the log-in home.
 * Server errors and network failures only show a toast, and the form stays open for another try.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.retrofit.ApiResult;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册: mobile and password (typed twice) sent to api/register/register. Opened from the log-in
 * home, to which both a successful registration and the login link return.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.confirmPassword)
    EditText confirmPassword;
    @BindView(R.id.register_bt)
    Button register_bt;
    @BindView(R.id.login_tv)
    TextView login_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        register_bt.setOnClickListener(this);
        login_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs, but only one view can match, so at most one branch
        // runs.
        if (v == login_tv) {
            finish();
        }
        if (v == register_bt) {
            String phone = mobile.getText().toString();
            String pwd = password.getText().toString();
            // Empty mobile or password is rejected before the confirmation is compared; for
            // example "abc" and "abd" pass this check and then fail the match below.
            if (Utils.isEmpty(phone) || Utils.isEmpty(pwd)) {
                Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
            } else if (!pwd.equals(confirmPassword.getText().toString())) {
                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                register(phone, pwd);
            }
        }
    }

    private void register(String phone, String pwd) {
        // The body is {"mobile": phone, "password": pwd}; a JSONException is only printed, and the
        // request is sent with whatever was put.
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", phone);
            params.put("password", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        // The first argument is an empty string, since no token exists before registration.
        HttpHelper.getInstance().create(JBYService.class).register("", body).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses; this case is dropped
                // without any message.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getErrno() == 0) {
                    // On success the server's data text is shown and the activity finishes,
                    // returning to the screen that opened it.
                    Toast.makeText(RegisterActivity.this, response.body().getData(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Any nonzero errno shows errmsg and leaves the form filled in.
                    Toast.makeText(RegisterActivity.this, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                // A network failure shows a generic toast; the typed values stay in place.
                Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
