/*
 * Lets the user choose a personal or company invoice and its kind, and fills the form from the
 * invoice details the server already holds. It posts the edited details and, once the server
 * accepts them, opens SettlementActivity. onCreate selects the title radio from the incoming extra
 * and applies the matching field visibility and code. It then registers both radio listeners and
 * fetches saved details through init(), which runs again whenever the title type changes. The
 * fields type and invoiceType hold the current selections as the strings the save request sends;
 * the listeners and the fetch callback update them, and onClick reads them.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.InvoiceModel;
import com.bratabex.jby.model.InvoiceSaveModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.Save_Address_btn)
    Button Save_Address_btn;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.invoice_type1)
    RadioButton invoice_type1;
    @BindView(R.id.invoice_type2)
    RadioButton invoice_type2;
    @BindView(R.id.personalInvoice_type)
    RadioButton personalInvoice_type;
    @BindView(R.id.companyInvoice_type)
    RadioButton companyInvoice_type;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.taxNo)
    EditText taxNo;
    @BindView(R.id.taxNo_lin)
    LinearLayout taxNoLin;
    @BindView(R.id.qiye_lin)
    LinearLayout qiyeLin;
    @BindView(R.id.bankName)
    EditText bankName;
    @BindView(R.id.bankAccount)
    EditText bankAccount;
    @BindView(R.id.companyAddr)
    EditText companyAddr;
    @BindView(R.id.companyAccount)
    EditText companyAccount;
    @BindView(R.id.invoice_group)
    RadioGroup invoiceGroup;
    @BindView(R.id.type_group)
    RadioGroup typeGroup;

    /**
     * Title choice passed in as the "invoiceType" extra: 1 selects the company radio, and any
     * other value selects the personal one.
     */
    private int invo; //发票类型
    /**
     * Invoice kind sent under "invoiceType": "1" when invoice_type1 is checked, "2" otherwise; the
     * invoiceGroup listener keeps it current.
     */
    private String invoiceType;
    /**
     * Title type sent under "type": "0" for personal, "1" for company; "1" also adds the company
     * fields to the request and makes the tax number required.
     */
    private String type;
    /**
     * Value from the "typed" extra, handed on unchanged as the "type" extra to SettlementActivity.
     */
    private  String typed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        typed = intent.getStringExtra("typed");
        // Defaults to 2 when the extra is absent, so a missing extra opens the personal form.
        invo = intent.getIntExtra("invoiceType",2);
        if(invo == 1)
        {
            companyInvoice_type.setChecked(true);
        }else
        {
            personalInvoice_type.setChecked(true);
        }
        // Read once here from whatever the layout checks by default; later changes arrive through
        // the listener below.
        if (invoice_type1.isChecked()) {
            invoiceType = "1";
        } else {
            invoiceType = "2";
        }

        // Registered before init() runs, so the radio checks made in the fetch callback also
        // update invoiceType.
        invoiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.invoice_type1:
                        invoiceType = "1";
                        break;
                    case R.id.invoice_type2:
                        invoiceType = "2";
                        break;
                }
            }
        });

        // The title radio was checked above before typeGroup had a listener, so the visibility and
        // type that listener would set are applied here by hand. Example: with no extra, invo is
        // 2, personal is checked, type becomes "0" and both company rows are hidden.
        if (personalInvoice_type.isChecked()) {
            type = "0";
            taxNoLin.setVisibility(View.GONE);
            qiyeLin.setVisibility(View.GONE);

        } else {
            type = "1";
            taxNoLin.setVisibility(View.VISIBLE);
            qiyeLin.setVisibility(View.VISIBLE);
        }
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.personalInvoice_type:
                    taxNoLin.setVisibility(View.GONE);
                    qiyeLin.setVisibility(View.GONE);
                    type = "0";
                    // Refetches so the form shows the saved details for the newly chosen title
                    // type.
                    init();
                    break;
                case R.id.companyInvoice_type:
                    taxNoLin.setVisibility(View.VISIBLE);
                    qiyeLin.setVisibility(View.VISIBLE);
                    type = "1";
                    init();
                    break;
            }
        });
        init();
        initEvent();
    }

    private void initEvent() {
        Save_Address_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void init() {
        // Fetches the saved invoice details with the stored token; the response is applied only
        // for the title type currently checked, so switching type and refetching fills the
        // matching fields.
        HttpHelper.getInstance().create(JBYService.class).invoiceList(Utils.getShared2(getApplicationContext(), "token")).enqueue(new Callback<InvoiceModel>() {
            @Override
            public void onResponse(Call<InvoiceModel> call, Response<InvoiceModel> response) {
                // Acts only on errno 0 with data; otherwise, and on a failed call, the form keeps
                // its current contents.
                if (response.body() != null && response.body().getData() != null && response.body().getErrno() == 0) {
                    if (response.body().getData().getPersonalInvoice() != null && personalInvoice_type.isChecked()) {
                        personalInvoice_type.setChecked(true);
                        // Kind codes other than 1 or 2 leave the kind radios as they are.
                        if (response.body().getData().getPersonalInvoice().getInvoiceType() == 2) {
                            invoice_type2.setChecked(true);
                        } else if (response.body().getData().getPersonalInvoice().getInvoiceType() == 1) {
                            invoice_type1.setChecked(true);
                        }
                        name.setText(response.body().getData().getPersonalInvoice().getName());
                    } else if (response.body().getData().getCompanyInvoice() != null && companyInvoice_type.isChecked()) {
                        if (response.body().getData().getCompanyInvoice().getInvoiceType() == 2) {
                            invoice_type2.setChecked(true);
                        } else if (response.body().getData().getCompanyInvoice().getInvoiceType() == 1) {
                            invoice_type1.setChecked(true);
                        }
                        name.setText(response.body().getData().getCompanyInvoice().getName());
                        qiyeLin.setVisibility(View.VISIBLE);
                        taxNoLin.setVisibility(View.VISIBLE);
                        taxNo.setText(response.body().getData().getCompanyInvoice().getTaxNo());
                        bankName.setText(response.body().getData().getCompanyInvoice().getBankName());
                        bankAccount.setText(response.body().getData().getCompanyInvoice().getBankAccount());
                        companyAddr.setText(response.body().getData().getCompanyInvoice().getCompanyAddr());
                        companyAccount.setText(response.body().getData().getCompanyInvoice().getCompanyAccount());
                    }
                }
            }

            @Override
            public void onFailure(Call<InvoiceModel> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == Save_Address_btn) {
            // The body is built first and validated after; the company-only keys are added only
            // when type is "1".
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", type);
                jsonObject.put("name", name.getText().toString());
                jsonObject.put("invoiceType", invoiceType);
                if (type.equals("1")) {
                    jsonObject.put("taxNo", taxNo.getText().toString());
                    jsonObject.put("bankName", bankName.getText().toString());
                    jsonObject.put("bankAccount", bankAccount.getText().toString());
                    jsonObject.put("companyAddr", companyAddr.getText().toString());
                    jsonObject.put("companyAccount", companyAccount.getText().toString());
                }
                // Checks run in order, and the first one that fails shows its toast and sends
                // nothing. Example: company type with a title but an empty tax number shows the
                // tax number toast.
                if (Utils.isEmpty(name.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请填写发票抬头", Toast.LENGTH_SHORT).show();
                } else if (type.equals("1") && Utils.isEmpty(taxNo.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请填写税号", Toast.LENGTH_SHORT).show();
                } else {
                    // Sent as an application/json body. Only errno 0 with non-null data leads on
                    // to SettlementActivity; a nonzero errno with data shows the server's msg; a
                    // failed call shows its message; anything else does nothing.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                    HttpHelper.getInstance().create(JBYService.class).invoiceSave(Utils.getShared2(getApplicationContext(), "token"), body).enqueue(new Callback<InvoiceSaveModel>() {
                        @Override
                        public void onResponse(Call<InvoiceSaveModel> call, Response<InvoiceSaveModel> response) {
                            if (response.body() != null && response.body().getData() != null) {
                                if (response.body().getErrno() == 0) {
                                    Intent intent = new Intent(getApplicationContext(), SettlementActivity.class);
                                    // The kind returned by the save, not the local selection,
                                    // becomes the "invoiceType" extra.
                                    intent.putExtra("invoiceType",response.body().getData().getType());
                                    intent.putExtra("type",typed);
                                    // Passes on the incoming "addressid" extra, or 0 when it was
                                    // absent.
                                    intent.putExtra("addressid",getIntent().getIntExtra("addressid",0));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<InvoiceSaveModel> call, Throwable t) {
                            Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                // Reached when a JSONObject put fails; the error is only printed and the screen
                // stays as it was.
                e.printStackTrace();
            }
        }
        // Closes the screen without saving.
        if (v == iv_back) {
            finish();
        }
    }

}
