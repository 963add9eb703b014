/*
 * Shows one order's goods and lets the user file an after-sale request for it, with a written
 * reason and optional pictures. onCreate reads the "orderId" extra. detail() then fetches the
 * order and fills goodsDesc with one row per item, while init() sets up the picture grid. Pictures
 * picked in the Phoenix picker arrive in onActivityResult and are kept in result. The submit
 * button either uploads each picture and lets applySale() post the request with the returned URLs
 * after the last reply, or posts the request at once with no voucher.
 */
package com.bratabex.jby.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.MediaAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.OrderDetailModel;
import com.bratabex.jby.model.Upload;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplySaleFragment extends AppCompatActivity implements MediaAdapter.OnAddMediaListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.r1)
    RelativeLayout r1;
    @BindView(R.id.appbar)
    RelativeLayout appbar;
    @BindView(R.id.goods_desc)
    LinearLayout goodsDesc;
    //所有的订单数据
    private OrderDetailModel model;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.Save_Address_btn)
    Button SaveAddressBtn;
    @BindView(R.id.edit_applySale)
    EditText editApplySale;
    private MediaAdapter mMediaAdapter;
    /**
     * Comma-joined list of uploaded picture URLs. The upload callbacks build it with a trailing
     * comma after each entry, and applySale() cuts the last comma before sending. It is reset to
     * empty at the start of each submission with pictures.
     */
    private String imagesList = "";
    /**
     * Read once in onCreate from the "orderId" extra. It is sent both to the detail request and as
     * orderId in every refund body.
     */
    private String orderId;
    /**
     * Request code for the picker opened in onaddMedia; onActivityResult only accepts results that
     * carry it.
     */
    private int REQUEST_CODE = 0x111;
    /**
     * Stays null until the picker returns. While it is null or empty, submit sends the refund with an
     * empty refundVoucher.
     */
    List<MediaEntity> result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_sale_fragment);
        // Must run before detail() and init(), since both use the bound view fields.
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        detail();
        init();
    }

    private void detail() {
        // detail() only enqueues the request; this callback fills goodsDesc later. The order is
        // rendered only when the body, its data and errno 0 are all present. Any other reply is
        // dropped without a message; only a transport failure shows a toast.
        HttpHelper.getInstance().create(JBYService.class).orderDetail(Utils.getShared2(getApplicationContext(), "token"), orderId).enqueue(new Callback<OrderDetailModel>() {

            @Override
            public void onResponse(Call<OrderDetailModel> call, Response<OrderDetailModel> response) {
                if (response.body() != null && response.body().getData() != null) {
                    if (response.body().getErrno() == 0) {
                        // A fresh model holds just the returned data and replaces any earlier one.
                        model = new OrderDetailModel();
                        model.setData(response.body().getData());
                        // Clearing first keeps a repeated load from stacking a second set of rows.
                        // The next loop inflates exactly one orderdetail_data row per order good,
                        // so child i below always matches item i of getOrderGoods().
                        goodsDesc.removeAllViews();
                        for (int i =0 ;i<model.getData().getOrderGoods().size();i++ ){
                            goodsDesc.addView( View.inflate(getApplicationContext(), R.layout.orderdetail_data, null));
                        }

                        for (int i = 0; i < goodsDesc.getChildCount(); i++) {
                            ImageView imageView = goodsDesc.getChildAt(i).findViewById(R.id.list_pic_url);
                            TextView textView1 = goodsDesc.getChildAt(i).findViewById(R.id.goods_config);
                            TextView textView2 = goodsDesc.getChildAt(i).findViewById(R.id.goods_name);
                            final TextView textView3 = goodsDesc.getChildAt(i).findViewById(R.id.market_price);
                            TextView textView4 = goodsDesc.getChildAt(i).findViewById(R.id.quantity);
                            //设置订单列表数据
                            Glide.with(getApplicationContext()).load(model.getData().getOrderGoods().get(i).getList_pic_url()).into(imageView);
                            textView2.setText(model.getData().getOrderGoods().get(i).getGoods_name());
                            // With both a frame spec and a lens name, two lines with prices are
                            // shown: frame spec "A" at 199 and lens "B" at 50 give "镜架：A¥199" and
                            // "镜片：B¥50". With only a frame spec, one line without a price is
                            // shown. In any other case, including a lens with no frame spec, the
                            // view is hidden with INVISIBLE, which keeps its space in the row.
                            if (Utils.isNotEmpty(model.getData().getOrderGoods().get(i).getGoods_specifition_name_value()) && Utils.isNotEmpty(model.getData().getOrderGoods().get(i).getLens_name())) {
                                textView1.setText("镜架：" + model.getData().getOrderGoods().get(i).getGoods_specifition_name_value() + "¥" + model.getData().getOrderGoods().get(i).getGoods_price() + "\n镜片：" + model.getData().getOrderGoods().get(i).getLens_name() + "¥" + model.getData().getOrderGoods().get(i).getLens_price());
                            } else if (Utils.isEmpty(model.getData().getOrderGoods().get(i).getLens_name()) && Utils.isNotEmpty(model.getData().getOrderGoods().get(i).getGoods_specifition_name_value())) {
                                textView1.setText("镜架：" + model.getData().getOrderGoods().get(i).getGoods_specifition_name_value());
                            } else {
                                textView1.setVisibility(View.INVISIBLE);
                            }
                            // The "0.00" pattern always prints two decimals, so a retail price of
                            // 12.5 shows as "¥12.50".
                            textView3.setText("¥" + new DecimalFormat("0.00").format(model.getData().getOrderGoods().get(i).getRetail_price()));
                            textView4.setText("X" + model.getData().getOrderGoods().get(i).getNumber());
                            // The prescription block is only filled and made visible for items
                            // that carry optometry data. Other rows leave yanguang_lin as the
                            // layout sets it.
                            if (model.getData().getOrderGoods().get(i).getOptometry() != null) {
                                LinearLayout linearLayout = goodsDesc.getChildAt(i).findViewById(R.id.yanguang_lin);
                                linearLayout.setVisibility(View.VISIBLE);
                                TextView bookingName = goodsDesc.getChildAt(i).findViewById(R.id.bookingName);
                                TextView rightSph = goodsDesc.getChildAt(i).findViewById(R.id.rightSph);
                                TextView rightCyl = goodsDesc.getChildAt(i).findViewById(R.id.rightCyl);
                                TextView rightAx = goodsDesc.getChildAt(i).findViewById(R.id.rightAx);
                                TextView rightJz = goodsDesc.getChildAt(i).findViewById(R.id.rightJz);
                                TextView rightD = goodsDesc.getChildAt(i).findViewById(R.id.rightD);
                                TextView leftSph = goodsDesc.getChildAt(i).findViewById(R.id.leftSph);
                                TextView leftCyl = goodsDesc.getChildAt(i).findViewById(R.id.leftCyl);
                                TextView leftAx = goodsDesc.getChildAt(i).findViewById(R.id.leftAx);
                                TextView leftJz = goodsDesc.getChildAt(i).findViewById(R.id.leftJz);
                                TextView leftD = goodsDesc.getChildAt(i).findViewById(R.id.leftD);
                                TextView ipd = goodsDesc.getChildAt(i).findViewById(R.id.ipd);
                                bookingName.setText("姓名：" + model.getData().getOrderGoods().get(i).getOptometry().getBookingName());
                                rightSph.setText("球镜:" + model.getData().getOrderGoods().get(i).getOptometry().getRightSph());
                                rightCyl.setText("柱镜:" + model.getData().getOrderGoods().get(i).getOptometry().getRightCyl());
                                rightAx.setText("轴向:" + model.getData().getOrderGoods().get(i).getOptometry().getRightAx());
                                rightJz.setText("矫正视力:" + model.getData().getOrderGoods().get(i).getOptometry().getRightJz());
                                rightD.setText("下加光:" + model.getData().getOrderGoods().get(i).getOptometry().getRightD());
                                leftSph.setText("球镜:" + model.getData().getOrderGoods().get(i).getOptometry().getLeftSph());
                                leftCyl.setText("柱镜:" + model.getData().getOrderGoods().get(i).getOptometry().getLeftCyl());
                                leftAx.setText("轴向:" + model.getData().getOrderGoods().get(i).getOptometry().getLeftAx());
                                leftJz.setText("矫正视力:" + model.getData().getOrderGoods().get(i).getOptometry().getLeftJz());
                                leftD.setText("下加光:" + model.getData().getOrderGoods().get(i).getOptometry().getLeftD());
                                ipd.setText("瞳距:" + model.getData().getOrderGoods().get(i).getOptometry().getIpd());

                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailModel> call, Throwable t) {
                // Shows the exception's own message and leaves goodsDesc untouched.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void init() {
        // Four columns, scrolling vertically, for the picked pictures.
        recyclerView.setLayoutManager(new GridLayoutManager(ApplySaleFragment.this, 4, GridLayoutManager.VERTICAL, false));
        mMediaAdapter = new MediaAdapter(this);
        recyclerView.setAdapter(mMediaAdapter);
        mMediaAdapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a picture reopens the picker on the current selection, but only when
                // there is one. The last argument here is 0 rather than REQUEST_CODE, and
                // onActivityResult acts only on REQUEST_CODE.
                if (mMediaAdapter.getData().size() > 0) {
                    Phoenix.with()
                            .pickedMediaList(mMediaAdapter.getData())
                            .start(ApplySaleFragment.this, 3, 0);
                }
            }
        });
    }

    /**
     * Click handler for iv_back and Save_Address_btn, attached by ApplySaleFragment_ViewBinding.
     * Any other view id falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.Save_Address_btn:
                // With a selection, each file is queued as its own multipart "file" upload.
                // Without one, or with an empty one, the refund goes out with no voucher.
                if (result != null && result.size() > 0) {
                    imagesList = "";
                    // A one-element array lets the anonymous callbacks bump a shared counter.
                    // Success and failure both count, so applySale() is called once, after the
                    // last of result.size() replies, whatever their outcome.
                    final int[] answered = {0};
                    for (int i = 0; i < result.size(); i++) {

                        // Each picture is read from its local path and sent as the multipart field
                        // "file". The uploads run in parallel, so URLs join imagesList in the
                        // order replies arrive, not in picking order.
                        File file = new File(result.get(i).getLocalPath());
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        HttpHelper.getInstance().create(JBYService.class).upload(Utils.getShared2(ApplySaleFragment.this, "token"), body).enqueue(new Callback<Upload>() {
                            @Override
                            public void onResponse(Call<Upload> call, Response<Upload> response) {
                                //上传照片请求，层层判断参数是否为空
                                if (response.body() != null && response.body().getData() != null) {
                                    if (response.body().getErrno() == 0) {
                                        // Only replies with data and errno 0 add a URL. For two
                                        // replies "a" and "b", the list reads "a,b," before
                                        // applySale() trims it.
                                        imagesList = imagesList + response.body().getData();
                                        imagesList = imagesList + ",";
                                    }
                                }
                                if (++answered[0] == result.size()) {
                                    applySale();
                                }
                            }

                            @Override
                            public void onFailure(Call<Upload> call, Throwable t) {
                                if (++answered[0] == result.size()) {
                                    applySale();
                                }
                            }
                        });
                    }
                } else {
                    // Same request as applySale(), with the voucher always empty.
                    JSONObject jsonObject2 = new JSONObject();
                    // JSONObject.put throws the checked JSONException, which is caught below.
                    // refundType and refundAmount always go out as empty strings.
                    try {
                        jsonObject2.put("orderId", orderId);
                        jsonObject2.put("refundType", "");
                        jsonObject2.put("refundReason", editApplySale.getText().toString());
                        jsonObject2.put("refundVoucher", "");
                        jsonObject2.put("refundAmount", "");
                        RequestBody requestBody4 = RequestBody.create(MediaType.parse("application/json"), jsonObject2.toString());
                        HttpHelper.getInstance().create(JBYService.class).cancelOrder(Utils.getShared2(ApplySaleFragment.this, "token"), requestBody4).enqueue(new Callback<Upload>() {
                            @Override
                            public void onResponse(Call<Upload> call, Response<Upload> response) {
                                // A missing body or a non-zero errno keeps the screen open with a
                                // toast; only errno 0 closes it.
                                if (response.body() == null) {
                                    Toast.makeText(ApplySaleFragment.this, "提交失败", Toast.LENGTH_SHORT).show();
                                } else if (response.body().getErrno() == 0) {
                                    finish();
                                } else {
                                    Toast.makeText(ApplySaleFragment.this, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<Upload> call, Throwable t) {
                                Toast.makeText(ApplySaleFragment.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    /**
     * Sends the after-sale request with the uploaded pictures' URLs, once every upload has answered.
     */
    private void applySale() {
        // The trailing comma doubles as the send condition. If every upload failed or returned no
        // data, imagesList is still empty, and nothing is posted or shown. Otherwise the last
        // comma is cut, turning "a,b," into "a,b".
        if (imagesList.endsWith(",")) {
            imagesList = imagesList.substring(0, imagesList.length() - 1);
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("orderId", orderId);
                jsonObject1.put("refundType", "");
                jsonObject1.put("refundReason", editApplySale.getText().toString());
                jsonObject1.put("refundVoucher", imagesList);
                jsonObject1.put("refundAmount", "");
                RequestBody requestBody3 = RequestBody.create(MediaType.parse("application/json"), jsonObject1.toString());
                HttpHelper.getInstance().create(JBYService.class).cancelOrder(Utils.getShared2(ApplySaleFragment.this, "token"), requestBody3).enqueue(new Callback<Upload>() {
                    @Override
                    public void onResponse(Call<Upload> call, Response<Upload> response) {
                        // A non-zero errno keeps the screen open and shows errmsg; an HTTP error
                        // keeps it open too.
                        if (response.body() == null) {
                            Toast.makeText(ApplySaleFragment.this, "提交失败", Toast.LENGTH_SHORT).show();
                        } else if (response.body().getErrno() == 0) {
                            finish();
                        } else {
                            Toast.makeText(ApplySaleFragment.this, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Upload> call, Throwable t) {
                        // A network failure keeps the screen open, so the request can be sent again.
                        Toast.makeText(ApplySaleFragment.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, leaves result and the adapter as they were.
        // An accepted pick replaces both with the new list, which is what submit later uploads.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            result = Phoenix.result(data);
            mMediaAdapter.setData(result);
        }
    }

    @Override
    public void onaddMedia() {
        // Opened through MediaAdapter.OnAddMediaListener for up to 10 images, with the camera off.
        // The adapter's current list is passed in as already picked. The choice comes back to
        // onActivityResult under REQUEST_CODE.
        Phoenix.with()
                .theme(PhoenixOption.THEME_DEFAULT)// 主题
                .fileType(MimeType.ofImage())//显示的文件类型图片、视频、图片和视频
                .maxPickNumber(10)// 最大选择数量
                .minPickNumber(0)// 最小选择数量
                .spanCount(4)// 每行显示个数
                .enablePreview(true)// 是否开启预览
                .enableCamera(false)// 是否开启拍照
                .enableAnimation(true)// 选择界面图片点击效果
                .enableCompress(true)// 是否开启压缩
                .compressPictureFilterSize(1024)//多少kb以下不压缩
                .thumbnailHeight(160)// 选择界面图片高度
                .thumbnailWidth(160)// 选择界面图片宽度
                .enableClickSound(false)// 是否开启点击声音
                .mediaFilterSize(10000)
                .pickedMediaList(mMediaAdapter.getData())
                .start(ApplySaleFragment.this, 1, REQUEST_CODE);
    }

    }
