/*
 * Shows the signed-in user's optometry records. On creation it asks JBYService.optometryorder for
 * them using the stored token, and the Retrofit callback decides the layout. An errno of 401 hides
 * the record views and opens a login prompt. An errno of 0 hides the sheet when there are no
 * records, fills the single-sheet text views for one record, or builds two trend charts for
 * several. The records are kept in subscribeModel, which initUI and setLineChartData read, so the
 * charts can only be built after the response has been stored.
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.SubscribeModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnChartValueSelectedListener because initUI registers this activity with both charts;
 * selections do nothing here.
 */
public class OpticCenterActivity extends AppCompatActivity implements
        OnChartValueSelectedListener {
    private Typeface mTfRegular;
    /**
     * Light font for the axis labels of both charts; onCreate loads it before init so it is ready
     * by the time initUI runs.
     */
    private Typeface mTfLight;
    /**
     * Trend chart that setLineChartData fills with the left-eye sphere and cylinder series.
     */
    @BindView(R.id.subscribe_chart)
    LineChart chart;
    /**
     * Trend chart that setLineChartData fills with the right-eye sphere and cylinder series.
     */
    @BindView(R.id.subscribe_chart1)
    LineChart chart2;
    @BindView(R.id.user_make_bt)
    Button userMakeBt;
    @BindView(R.id.contact_bt)
    Button contactBt;
    @BindView(R.id.dingdan)
    ImageView dingdan;
    @BindView(R.id.orderno)
    TextView orderNo;
    @BindView(R.id.finishtime)
    TextView finishTime;
    @BindView(R.id.name)
    TextView bookingName;
    @BindView(R.id.right_sph)
    TextView rightSph;
    @BindView(R.id.right_cyl)
    TextView rightCyl;
    @BindView(R.id.right_ax)
    TextView rightAx;
    @BindView(R.id.right_D)
    TextView rightD;
    @BindView(R.id.right_zz)
    TextView rightJz;
    @BindView(R.id.left_sph)
    TextView leftSph;
    @BindView(R.id.left_cyl)
    TextView leftCyl;
    @BindView(R.id.left_ax)
    TextView leftAx;
    @BindView(R.id.left_D)
    TextView leftD;
    @BindView(R.id.left_zz)
    TextView leftJz;
    @BindView(R.id.ipd)
    TextView ipd;
    @BindView(R.id.sys_username)
    TextView sysUserName;
    @BindView(R.id.yufang)
    LinearLayout yufangLin;
    @BindView(R.id.yiliao)
    LinearLayout yiliaoLin;
    @BindView(R.id.yuyue)
    LinearLayout yuyueLin;
    @BindView(R.id.left_tv)
    TextView left_tv1;
    @BindView(R.id.right_tv)
    TextView right_tv1;
    /**
     * Hidden together with both charts and their captions when the server answers 401.
     */
    @BindView(R.id.yanguangdan)
    LinearLayout yanguangDan;
    /**
     * Container for the single-record sheet; hidden when there are no records and when there are
     * several.
     */
    @BindView(R.id.optdata)
    LinearLayout optData;

    @BindView(R.id.return_in_activity)
    ImageView iv_back;

    @BindView(R.id.history_opt)
    LinearLayout history_opt;
    @BindView(R.id.appbar1)
    RelativeLayout appbar;


    /**
     * Opens this screen with no extras; everything it shows comes from the request made in init.
     */
    public static void startActivity(Context context) {
        final Intent intent = new Intent();
        intent.setClass(context, OpticCenterActivity.class);
        context.startActivity(intent);
    }
    /**
     * Set only when the response has errno 0 and a non-null data list; initUI and setLineChartData
     * read it and would fail if run earlier.
     */
    private SubscribeModel subscribeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opticcenter_xml);
        // Binding must happen before init, because the network callback and initUI touch the bound
        // views.
        ButterKnife.bind(this);
        // Both fonts are loaded before init so that mTfLight is non-null when the x and y axes are
        // styled.
        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        init();
        initEvent();
    }
    private void initEvent(){
        // The three service entries only show a long toast and do not navigate anywhere.
        yuyueLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"暂未开放",Toast.LENGTH_LONG).show();
            }
        });
        yufangLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"暂无开放",Toast.LENGTH_LONG).show();
            }
        });
        yiliaoLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"暂未开放",Toast.LENGTH_LONG).show();
            }
        });
        // The back arrow just finishes this activity, returning to whatever screen started it.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        history_opt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),HistoryOpticActivity.class));
            }
        });
        dingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OpticCenterActivity.this, MyOptometrySheetActivity.class));
            }
        });
    }
    private void init() {
        // The token is read from shared storage under "token" and sent with fixed remaining
        // arguments. Retrofit on Android delivers enqueue callbacks on the main thread, which is
        // why onResponse can change views directly.
        HttpHelper.getInstance().create(JBYService.class).optometryorder(Utils.getShared2(getApplicationContext(), "token"),"1","1","","").enqueue(new Callback<SubscribeModel>() {
            @Override
            public void onResponse(Call<SubscribeModel> call, Response<SubscribeModel> response) {
                // Session rejected: the record views are hidden and a modal prompt offers to log
                // in.
                if (response.body() != null && response.body().getErrno() == 401){

                    chart2.setVisibility(View.GONE);
                    right_tv1.setVisibility(View.GONE);
                    chart.setVisibility(View.GONE);
                    left_tv1.setVisibility(View.GONE);
                    yanguangDan.setVisibility(View.GONE);
                    final AlertDialog dialog = new AlertDialog.Builder(OpticCenterActivity.this).create();
                    // The dialog is shown before its window is configured; setContentView on the
                    // window then replaces the default AlertDialog content with mefrgment_dialog.
                    dialog.show();
                    // Not cancellable, so back or an outside tap cannot close it; only the two
                    // buttons dismiss it.
                    dialog.setCancelable(false);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams. SOFT_INPUT_STATE_VISIBLE);
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.mefrgment_dialog);
                    WindowManager.LayoutParams params =dialog.getWindow().getAttributes();// 获取对话框当前的参数值
                    // 宽度为屏幕的十分之八，居中显示
                    params.width = window.getWindowManager().getDefaultDisplay().getWidth() / 10 * 8;
                    // The width is divided by ten before it is multiplied, with integer division.
                    // For a 1080 px display that gives 108 × 8 = 864, and a 1085 px display also
                    // yields 864.
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setAttributes(params);
                    Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
                    Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
                    // Cancelling only closes the prompt; the record views hidden above stay
                    // hidden.
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }

                    });
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records this screen's name under "LocationAtWhere" in shared storage
                            // before the login screen is opened.
                            Utils.setShare2(getApplicationContext(),"LocationAtWhere","OpticCenterActivity");
                            dialog.dismiss();
                            Intent intent = new Intent(OpticCenterActivity.this, LoginHomeActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                // Runs independently of the 401 branch, but rendering needs errno 0, so a 401
                // response never reaches the record views.
                if (response.body() != null && response.body().getData() != null){
                    if (response.body().getErrno() == 0){

                        // Later chart code reads the records through this field, not through the
                        // response.
                        subscribeModel = new SubscribeModel();
                        subscribeModel.setData(response.body().getData());

                        // Zero records: the sheet and both charts with their captions are hidden,
                        // leaving the remaining layout.
                        if (response.body().getData().size() ==0){
                            optData.setVisibility(View.GONE);
                            right_tv1.setVisibility(View.GONE);
                            left_tv1.setVisibility(View.GONE);
                            chart.setVisibility(View.GONE);
                            chart2.setVisibility(View.GONE);
                        }else if (response.body().getData().size() ==1){
                            contactBt.setVisibility(View.GONE);
                            userMakeBt.setVisibility(View.GONE);
                            right_tv1.setVisibility(View.GONE);
                            left_tv1.setVisibility(View.GONE);
                            chart.setVisibility(View.GONE);
                            chart2.setVisibility(View.GONE);
                            orderNo.setText(response.body().getData().get(0).getOrderNo());
                            finishTime.setText(response.body().getData().get(0).getFinishTime());
                            bookingName.setText("姓名："+response.body().getData().get(0).getBookingName());

                            rightSph.setText("右眼：球镜("+response.body().getData().get(0).getRightSph()+")");
                            rightCyl.setText("柱镜("+response.body().getData().get(0).getRightCyl()+")");
                            rightAx.setText("轴向("+response.body().getData().get(0).getRightAx()+")");
                            rightD.setText("下加光("+response.body().getData().get(0).getRightD()+")");

                            rightJz.setText("矫正视力("+response.body().getData().get(0).getRightJz()+")");
                            leftSph.setText("左眼：球镜("+response.body().getData().get(0).getLeftSph()+")");
                            leftCyl.setText("柱镜("+response.body().getData().get(0).getLeftCyl()+")");
                            leftAx.setText("轴向("+response.body().getData().get(0).getLeftAx()+")");
                            leftD.setText("下加光("+response.body().getData().get(0).getLeftD()+")");
                            leftJz.setText("矫正视力("+response.body().getData().get(0).getLeftJz()+")");
                            ipd.setText(response.body().getData().get(0).getIpd());
                            sysUserName.setText("平台验光");
                        }else if (response.body().getData().size() > 1){
                            optData.setVisibility(View.GONE);
                            initUI();
                        }
                    }
                }
            }
            // Network failures are ignored, so the layout stays as inflated with no message.
            @Override
            public void onFailure(Call<SubscribeModel> call, Throwable t) {
            }
        });


    }

    /**
     * Styles both charts identically and then loads their data. It requires subscribeModel to hold
     * at least two records, as guaranteed by the caller in onResponse.
     */
    private void initUI(){

        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        // Extra offsets leave room for the date labels below the axis and for the last label at
        // the right edge.
        chart.setExtraBottomOffset(20f);
        chart.setExtraRightOffset(30f);
        chart.setExtraLeftOffset(10f);

        chart.setOnChartValueSelectedListener(this);
        Description description = chart.getDescription();
        description.setEnabled(true);
        chart.setBackgroundColor(Color.WHITE);

        chart2.setDrawGridBackground(false);
        chart2.setTouchEnabled(true);
        chart2.setOnChartValueSelectedListener(this);
        Description description2 = chart2.getDescription();
        description2.setEnabled(true);
        chart2.setBackgroundColor(Color.WHITE);

        chart2.setExtraBottomOffset(20f);
        chart2.setExtraRightOffset(30f);
        chart2.setExtraLeftOffset(10f);

        XAxis xAxis;
        XAxis xAxis1;
        {   // // X-Axis Style // //
            xAxis = chart.getXAxis();
            xAxis.enableAxisLineDashedLine(10f, 10f, 0f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setEnabled(true);

            xAxis.setTypeface(mTfLight);
            // Granularity 1 with a minimum of 0 keeps x labels on whole indices starting at 0,
            // matching the record indices used as x values in setLineChartData.
            xAxis.setGranularity(1f);
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisLineWidth(1f);
            xAxis.setCenterAxisLabels(false);
            // X 轴标签为每条记录创建日期的前 10 个字符
            final String arr[] = new String[subscribeModel.getData().size()];
            for (int i = 0 ; i < subscribeModel.getData().size();i++){
                // Each createTime must have at least ten characters, otherwise substring throws
                // StringIndexOutOfBoundsException and initUI aborts.
                arr[i] = subscribeModel.getData().get(i).getCreateTime().substring(0,10);
            }
            // Maps an x index back to its record's label. With three records, the entries sit at x
            // = 0, 1 and 2 and read arr[0], arr[1] and arr[2].
            xAxis.setValueFormatter(new IndexAxisValueFormatter(){
                @Override
                public String getFormattedValue(float value) {

                    return arr[(int)value];
                }
            });

            xAxis1 = chart2.getXAxis();
            xAxis1.enableAxisLineDashedLine(10f, 10f, 0f);
            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis1.setTextColor(Color.BLACK);
            xAxis1.setEnabled(true);

            xAxis1.setTypeface(mTfLight);
            xAxis1.setGranularity(1f);
            xAxis1.setAxisMinimum(0f);
            xAxis1.setAxisLineWidth(1f);
            xAxis1.setCenterAxisLabels(false);
            // Shares the same arr as the first chart, since both charts plot one point per record
            // in the same order.
            xAxis1.setValueFormatter(new IndexAxisValueFormatter(){
                @Override
                public String getFormattedValue(float value) {

                    return arr[(int)value];
                }
            });
        }

        YAxis yAxis;
        YAxis yAxis1;
        {   // // Y-Axis Style // //
            yAxis = chart.getAxisLeft();
            yAxis.setTypeface(mTfLight);
            // Asks for about six labels without forcing exactly six, so the library may pick nicer
            // steps.
            yAxis.setLabelCount(6, false);
            yAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Two fixed decimals: -1.5 shows as "-1.50" and 0.25 as "0.25".
                    return new DecimalFormat("#0.00").format(value);
                }
            });
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // Leaves 15 percent headroom above the highest value so the top curve is not clipped.
            yAxis.setSpaceTop(15f);

            // Only the left axis is drawn, and every data set depends on it.
            chart.getAxisRight().setEnabled(false);
            // Fills both charts at once; the call in the next block rebuilds the same sets and
            // replaces this data.
            setLineChartData();

        }
        {   // // Y-Axis Style // //
            yAxis1 = chart2.getAxisLeft();

            yAxis1.setTypeface(mTfLight);
            yAxis1.setLabelCount(6, false);
            yAxis1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return new DecimalFormat("#0.00").format(value);
                }
            });
            yAxis1.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis1.setSpaceTop(15f);

            chart2.getAxisRight().setEnabled(false);
            setLineChartData();

        }


        // Each chart gets its own marker instance, because setChartView binds a marker to one
        // chart.
        XYMarkerView mv = new XYMarkerView(getApplicationContext(), R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        // set the marker to the chart
        chart.setMarker(mv);
        XYMarkerView mv2 = new XYMarkerView(getApplicationContext(), R.layout.custom_marker_view);
        mv2.setChartView(chart2); // For bounds control
        // set the marker to the chart
        chart2.setMarker(mv2);

    }


    /**
     * Builds four series from subscribeModel, one entry per record with the record index as x.
     * Left sphere and cylinder go to chart, and right sphere and cylinder go to chart2. Each chart
     * is then redrawn.
     */
    private void setLineChartData(){

        ArrayList<Entry> values = new ArrayList<>();

        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();

            // Record i becomes point (i, value). For example, left sphere values "-1.00", "" and
            // "-1.50" yield (0, -1.0), (1, 0.0) and (2, -1.5).
            for (int i = 0;i < subscribeModel.getData().size(); i++){
                // A non-empty value that is not a number makes Float.parseFloat throw
                // NumberFormatException, which aborts building both charts.
                if (Utils.isNotEmpty(subscribeModel.getData().get(i).getLeftSph())){
                    values.add(new Entry(i, Float.parseFloat(subscribeModel.getData().get(i).getLeftSph())));
                }else {
                    // Values that Utils.isNotEmpty rejects are plotted as 0, so every record still
                    // keeps a point and the x indices stay aligned with the date labels.
                    values.add(new Entry(i,Float.parseFloat("0")));
                }
            }
            for (int i = 0;i < subscribeModel.getData().size(); i++){
                if (Utils.isNotEmpty(subscribeModel.getData().get(i).getLeftCyl())){
                    values1.add(new Entry(i, Float.parseFloat(subscribeModel.getData().get(i).getLeftCyl())));
                }else {
                    values1.add(new Entry(i,Float.parseFloat("0")));
                }
            }
            for (int i = 0;i < subscribeModel.getData().size(); i++){
                if (Utils.isNotEmpty(subscribeModel.getData().get(i).getRightSph())){
                    values2.add(new Entry(i, Float.parseFloat(subscribeModel.getData().get(i).getRightSph())));
                }else {
                    values2.add(new Entry(i,Float.parseFloat("0")));
                }
            }
            for (int i = 0;i < subscribeModel.getData().size(); i++){
                if (Utils.isNotEmpty(subscribeModel.getData().get(i).getRightCyl())){
                    values3.add(new Entry(i, Float.parseFloat(subscribeModel.getData().get(i).getRightCyl())));
                }else {
                    values3.add(new Entry(i,Float.parseFloat("0")));
                }
            }


        LineDataSet set1, set2,set4,set5;

        // The sphere series uses green and the cylinder series uses pink on both charts, so the
        // legends match across eyes.
        set1 = new LineDataSet(values, "球镜");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.green));
        set1.setDrawCircleHole(false);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);
        set1.setValueTextSize(10f);
        set1.setDrawCircles(true);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // 设置数值不显示
        set1.setDrawValues(false);

        set2 = new LineDataSet(values1,"柱镜");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setDrawCircles(true);
        set2.setDrawCircleHole(false);
        set2.setColor(getResources().getColor(R.color.pink));
        // This mode is overwritten by the CUBIC_BEZIER call further down, because the last setMode
        // wins.
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        // 设置数值不显示
        set2.setDrawValues(false);
        set2.setFormLineWidth(1f);
        set2.setFormSize(15.f);
        set2.setValueTextSize(10f);
        set2.setDrawCircles(true);
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setDrawFilled(true);
        // 设置数值不显示
        set2.setDrawValues(false);

        set4 = new LineDataSet(values2, "球镜");
        set4.setAxisDependency(YAxis.AxisDependency.LEFT);
        set4.setColor(getResources().getColor(R.color.green));
        set4.setDrawCircleHole(false);
        set4.setDrawValues(false);
        set4.setFormLineWidth(1f);
        set4.setFormSize(15.f);
        set4.setValueTextSize(10f);
        set4.setDrawCircles(true);
        set4.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set4.setDrawFilled(true);
        // 设置数值不显示
        set4.setDrawValues(false);

        // Unlike set2, set5 keeps HORIZONTAL_BEZIER, because no later setMode call changes it.
        set5 = new LineDataSet(values3,"柱镜");
        set5.setAxisDependency(YAxis.AxisDependency.LEFT);
        set5.setDrawCircles(true);
        set5.setDrawCircleHole(false);
        set5.setColor(getResources().getColor(R.color.pink));
        set5.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        // 设置数值不显示
        set5.setDrawValues(false);
        set5.setFormLineWidth(1f);
        set5.setFormSize(15.f);
        set5.setValueTextSize(10f);
        set5.setDrawFilled(true);

        // Order in each list sets the draw and legend order: sphere first, then cylinder.
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);
        List<ILineDataSet> sets2 = new ArrayList<>();
        sets2.add(set4);
        sets2.add(set5);
        LineData data = new LineData(sets);
        chart.setData(data);
        // invalidate forces a redraw with the new data, since setData alone does not repaint.
        chart.invalidate();

        LineData data2 = new LineData(sets2);
        chart2.setData(data2);
        chart2.invalidate();

    }


    /**
     * Required by the listener interface; selecting a point only triggers the marker set in
     * initUI.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Formats axis values with grouping and two decimals, e.g. 1234.5 becomes "1,234.50".
     */
    public class MyAxisValueFormatter extends ValueFormatter implements IAxisValueFormatter
    {
        private DecimalFormat mFormat;

        public MyAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0.00");
        }


        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            return mFormat.format(value) ;
        }
    }

    /**
     * Same grouping and two decimals with a "$" suffix, e.g. 1234.5 becomes "1,234.50$".
     */
    public class DecimalFormatter implements IAxisValueFormatter
    {

        private DecimalFormat format = new DecimalFormat("###,###,###,##0.00");

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return format.format(value) + "$";
        }
    }

    /**
     * Math.random lies in [0, 1), so the result lies in [startsfrom, startsfrom + range); range 10
     * from 5 gives values in [5, 15).
     */
    private float getRandom(float range, float startsfrom) {
        return (float) (Math.random() * range) + startsfrom;
    }
}
