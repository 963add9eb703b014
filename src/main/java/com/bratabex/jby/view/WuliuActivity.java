/*
 * Shows the delivery tracking for one order. It reads the order id from the launching intent, asks
 * the backend for the shipment through Retrofit using the stored token, and fills a header and a
 * list of trace steps from the reply. The request is sent from onCreate after the views are bound.
 * A network failure replaces the whole layout with an empty-state view.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.TraceAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.KuaidiModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WuliuActivity extends AppCompatActivity{

    @BindView(R.id.trace_img)
    ImageView traceImg;
    @BindView(R.id.trace_state)
    TextView traceState;
    @BindView(R.id.trace_num)
    TextView traceNum;
    @BindView(R.id.trace_company)
    TextView traceCompany;
    @BindView(R.id.trace_phone)
    TextView tracePhone;
    @BindView(R.id.lvTrace)
    ListView lvTrace;
    private TraceAdapter mTraceAdpater;
    /**
     * Read from the "orderId" intent extra and sent as is; it is null if the caller gave no such
     * extra.
     */
    private String orderid;
    public WuliuActivity() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuliu);
        // Binding has to happen before init, because the response callback writes into these
        // fields.
        ButterKnife.bind(this);
        orderid = getIntent().getStringExtra("orderId");
        init();
    }


    private void init(){


        // On Android, Retrofit's enqueue delivers both callbacks on the main thread, so the views
        // can be changed directly inside them.
        HttpHelper.getInstance()
                .create(JBYService.class)
                .kuaidiOrder(Utils.getShared2(getApplicationContext(),"token"),orderid)
                .enqueue(new Callback<KuaidiModel>() {
                    @Override
                    public void onResponse(Call<KuaidiModel> call, Response<KuaidiModel> response) {
                        // The screen is filled only when a body exists, it carries data and errno
                        // is 0; otherwise the views keep their layout defaults and no message is
                        // shown.
                        if(response.body()!=null&&response.body().getData()!=null&&response.body().getErrno()==0){
                            KuaidiModel model = new KuaidiModel();
                            model.setData(response.body().getData());
                            // Without a shipping list, the header and the trace list both stay
                            // empty.
                            if(model.getData().getShippingList()!=null){
                                Glide.with(getApplicationContext()).load(model.getData().getShippingList().getLogo()).into(traceImg);
                                // Delivery status values "1" to "4" each pick a fixed label; any
                                // other value leaves traceState unchanged.
                                if(model.getData().getShippingList().getDeliverystatus().equals("1")){
                                    traceState.setText("在途中 " );

                                }else if(model.getData().getShippingList().getDeliverystatus().equals("2")){
                                    traceState.setText("正在派件" );

                                }else if(model.getData().getShippingList().getDeliverystatus().equals("3")){
                                    traceState.setText("已签收" );

                                }else if(model.getData().getShippingList().getDeliverystatus().equals("4")){
                                    traceState.setText("派送失败" );

                                }
                                traceNum.setText(model.getData().getShippingList().getNumber());
                                traceCompany.setText(model.getData().getShippingList().getExpName());
                                tracePhone.setText(model.getData().getShippingList().getCourierPhone());
                                // A new adapter is built for each successful reply, directly over
                                // the shipment's list of steps.
                                mTraceAdpater = new TraceAdapter(getApplicationContext() , model.getData().getShippingList().getList());
                                lvTrace.setAdapter(mTraceAdpater);

                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<KuaidiModel> call, Throwable t) {
                        // On a transport failure the whole content view is swapped out, so the
                        // bound fields still point at the old views, which are no longer shown.
                        setContentView(R.layout.empty_view_tab);
                    }
                });


    }

}
