/*
 * Shows the signed-in user's optometry history as a list of per-eye measurement records. onCreate
 * sets the layout, initUi wires the back button and gives the list an empty view, and init sends
 * the optometryorder request with the stored token. A successful response replaces mListData and
 * installs a new ListAdapter. The adapter reads mListData and reuses row views through a
 * ViewHolder kept in each row's tag.
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.SubscribeModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryOpticActivity extends AppCompatActivity {


    private ListView mListView;
    private ImageView iv_back;
    /**
     * Empty until the first successful response, which replaces the reference instead of adding to
     * it.
     */
    private List<SubscribeModel.DataBean> mListData = new ArrayList<>();
    public View view;
    private ListAdapter mListAdapter;
    private SubscribeModel subscribeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_optic);

        initUi();
        init();

    }

    private void initUi() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = findViewById(R.id.all_listView);
        // The empty view is shown while the list has no adapter or its adapter has no rows, so it
        // covers both the wait and an empty result.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    private void init() {
        //请求网络数据
        HttpHelper.getInstance().create(JBYService.class).optometryorder(Utils.getShared2(getApplicationContext(), "token"), "1", "1", "", "").enqueue(new Callback<SubscribeModel>() {
            @Override
            public void onResponse(Call<SubscribeModel> call, Response<SubscribeModel> response) {
                // A missing body, null data or a nonzero errno leaves the list unchanged, so the
                // empty view stays up with no message.
                if (response.body() != null && response.body().getData() != null) {

                    if (response.body().getErrno() == 0) {

                        subscribeModel = new SubscribeModel();
                        subscribeModel.setData(response.body().getData());
                        mListData = subscribeModel.getData();
                        mListAdapter = new ListAdapter(getApplicationContext(), mListData);
                        mListView.setAdapter(mListAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<SubscribeModel> call, Throwable t) {
                // Only transport failures reach here; the throwable's message is shown as a toast.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Row adapter for the history list; it stores the given list but counts and reads rows from
     * the activity's mListData.
     */
    private final class ListAdapter extends BaseAdapter implements View.OnClickListener {

        private List<SubscribeModel.DataBean> list;
        private LayoutInflater mInflater;

        private ListAdapter(Context context, List<SubscribeModel.DataBean> list) {
            this.list = list;
            mInflater = LayoutInflater.from(getApplicationContext());
        }

        public int getCount() {

            return mListData.size();
        }

        public Object getItem(int i) {

            return mListData.get(i);
        }

        public long getItemId(int i) {

            // The row position doubles as the item id.
            return i;
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * A new row is inflated only when no recycled view is passed in; otherwise the holder is
         * taken back from the view's tag.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.optometricsheet_data, null);

                holder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
                holder.finishTime = (TextView) convertView.findViewById(R.id.finishTime);
                holder.bookingName = (TextView) convertView.findViewById(R.id.bookingName);
                holder.rightSph = (TextView) convertView.findViewById(R.id.rightSph);
                holder.rightCyl = (TextView) convertView.findViewById(R.id.rightCyl);
                holder.rightAx = (TextView) convertView.findViewById(R.id.rightAx);
                holder.rightJz = (TextView) convertView.findViewById(R.id.rightJz);
                holder.rightD = (TextView) convertView.findViewById(R.id.rightD);
                holder.leftSph = (TextView) convertView.findViewById(R.id.leftSph);
                holder.leftCyl = (TextView) convertView.findViewById(R.id.leftCyl);
                holder.leftAx = (TextView) convertView.findViewById(R.id.leftAx);
                holder.leftD = (TextView) convertView.findViewById(R.id.leftD);
                holder.leftJz = (TextView) convertView.findViewById(R.id.leftJz);
                holder.contact_bt = convertView.findViewById(R.id.contact_bt);
                holder.userMake_bt =  convertView.findViewById(R.id.userMake_bt);
                holder.sysUserName =  convertView.findViewById(R.id.sysUserName);

                // The two buttons are hidden once, when the row is created; nothing shows them
                // again, so reused rows keep them hidden.
                holder.contact_bt.setVisibility(View.GONE);
                holder.userMake_bt.setVisibility(View.GONE);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every text field is rewritten on each call, so a recycled row never shows values
            // left from an earlier record.
            holder.orderNo.setText(mListData.get(position).getOrderNo());
            holder.finishTime.setText(mListData.get(position).getFinishTime());
            // Right-eye values come first, then the left eye with the same labels: sphere (球镜),
            // cylinder (柱镜), axis (轴向), corrected vision (矫正视力) and addition (下加光), each label
            // followed by the raw value.
            holder.bookingName.setText("姓名：" + mListData.get(position).getBookingName());
            holder.rightSph.setText("球镜:"+mListData.get(position).getRightSph());
            holder.rightCyl.setText("柱镜:"+mListData.get(position).getRightCyl());
            holder.rightAx.setText("轴向:"+mListData.get(position).getRightAx());
            holder.rightJz.setText("矫正视力:"+mListData.get(position).getRightJz());
            holder.rightD.setText("下加光:"+mListData.get(position).getRightD());
            holder.leftSph.setText("球镜:"+mListData.get(position).getLeftSph());
            holder.leftCyl.setText("柱镜:"+mListData.get(position).getLeftCyl());
            holder.leftAx.setText("轴向:"+mListData.get(position).getLeftAx());
            holder.leftJz.setText("矫正视力:"+mListData.get(position).getLeftJz());
            holder.leftD.setText("下加光:"+mListData.get(position).getLeftD());

            // The same label, "平台验光", is shown on every row whatever the record holds.
            holder.sysUserName.setText("平台验光");



            return convertView;
        }

        /**
         * Holds one row's looked-up views so a recycled row skips findViewById.
         */
        private final class ViewHolder {
            private TextView orderNo;
            private TextView finishTime;
            private TextView bookingName;
            private TextView rightSph;
            private TextView rightCyl;
            private TextView rightAx;
            private TextView rightJz;
            private TextView rightD;
            private TextView leftSph;
            private TextView leftCyl;
            private TextView leftAx;
            private TextView leftD;
            private TextView leftJz;
            private TextView sysUserName;
            private TextView ipd;

            private Button contact_bt;
            private Button userMake_bt;
        }
    }
}
