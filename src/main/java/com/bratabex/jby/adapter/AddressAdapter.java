/*
 * Lists saved addresses, or one placeholder row when the list is empty, and wires each row's
 * buttons to the AddressData screen that owns the adapter. Tapping choose sends the address id to
 * the addressdefault endpoint. Tapping delete asks for confirmation and then sends the id to
 * addressdelete. Both requests pass the token read through Utils.getShared2 and, on errno 0, call
 * activity.onRefresh and show a toast. Tapping the row area hands the id to SettlementActivity
 * when backState says the screen came from there, and edit opens AddGoodAddressActivity with the
 * id. Every handler is replaced on each bind and uses the position the row was bound at.
 */
package com.bratabex.jby.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AddShop;
import com.bratabex.jby.model.AddressModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.AddGoodAddressActivity;
import com.bratabex.jby.view.AddressData;
import com.bratabex.jby.view.SettlementActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Whole-row taps go through onClick here, separately from the per-button handlers set in
 * onBindViewHolder.
 */
public class AddressAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private AddressData activity;
    private AddressModel model;
    private OnitemClickListener onitemClickListener = null;
    /**
     * Written only by the row-area handler, from this screen's incoming intent, just before the
     * value is forwarded to SettlementActivity.
     */
    private String type;
    public AddressAdapter(AddressData activity,AddressModel model){
        this.activity = activity;
        this.model = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view_tab, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.address_data_data, parent, false);
        BodyViewHolder holder = new BodyViewHolder(view);
        // Only address rows get the row click listener; the placeholder has none.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof BodyViewHolder){
            ((BodyViewHolder) holder).userName.setText(model.getData().get(position).getUserName());
            ((BodyViewHolder) holder).address.setText(model.getData().get(position).getProvinceName()+model.getData().get(position).getCityName()+model.getData().get(position).getCountyName()+model.getData().get(position).getDetailInfo());
            // is_default == 1 checks the radio button and passes that id to activity.save during
            // binding, so every bind of the default row repeats the call. Values other than 1 or 0
            // leave the button in whatever state the recycled row last had.
            if(model.getData().get(position).getIs_default()==1){
                ((BodyViewHolder) holder).isDefault.setChecked(true);
                activity.save(String.valueOf(model.getData().get(position).getId()));
            }
            if(model.getData().get(position).getIs_default()==0){
                ((BodyViewHolder) holder).isDefault.setChecked(false);
            }
            ((BodyViewHolder) holder).phone_text.setText(model.getData().get(position).getTelNumber());
            ((BodyViewHolder) holder).choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request body is a JSON object holding only the id, for example
                    // {"id":12}, sent as application/json.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id",model.getData().get(position).getId());
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                                jsonObject.toString());
                        // enqueue sends the request asynchronously, and the row may be rebound
                        // before the callbacks below run.
                        HttpHelper.getInstance().create(JBYService.class).addressdefault(Utils.getShared2(activity,"token"),body).enqueue(new Callback<AddShop>() {
                            @Override
                            public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                                // Retrofit leaves body null for unsuccessful HTTP responses, and
                                // then no toast or refresh happens.
                                if(response.body()!=null){
                                    if(response.body()!=null){
                                        // errno 0 means success and calls activity.onRefresh; any
                                        // other errno shows the server's errmsg as a toast.
                                        if(response.body().getErrno()==0){
                                            activity.onRefresh();
                                            Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(activity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<AddShop> call, Throwable t) {
                                // Network or conversion failures show the throwable's message.
                                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (JSONException e) {
                        // If this exception is caught, no request was sent and the user sees
                        // nothing.
                        e.printStackTrace();
                    }
                }
            });
            ((BodyViewHolder) holder).lin_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps do nothing unless backState equals "SettlementActivity". The
                    // "type" extra this screen received is passed back along with the chosen
                    // addressid.
                    if("SettlementActivity".equals(activity.backState)){
                        Intent intent = activity.getIntent();
                        type = intent.getStringExtra("type");
                        Intent intent1 = new Intent(activity,SettlementActivity.class);
                        // addressid keeps whatever type getId returns, while the edit button below
                        // converts the id to a String, so each receiving activity must read the
                        // extra with the matching getter.
                        intent1.putExtra("addressid",model.getData().get(position).getId());
                        intent1.putExtra("type",type);
                        // invoiceType defaults to 2 when the incoming intent has none.
                        intent1.putExtra("invoiceType",intent.getIntExtra("invoiceType",2));
                        // A new SettlementActivity is started with these extras, rather than a
                        // result being returned.
                        activity.startActivity(intent1);
                    }
                }
            });
            ((BodyViewHolder) holder).del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete asks for confirmation first, and the request is sent only from the
                    // positive button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("提示");
                    builder.setMessage("确定删除?");
                    builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id",model.getData().get(position).getId());
                                RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                                        jsonObject.toString());
                                // Uses the same JSON shape and response handling as the default
                                // request above, but against addressdelete.
                                HttpHelper.getInstance().create(JBYService.class).addressdelete(Utils.getShared2(activity,"token"),body).enqueue(new Callback<AddShop>() {
                                    @Override
                                    public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                                        if(response.body()!=null){
                                            if(response.body()!=null){
                                                if(response.body().getErrno()==0){
                                                    activity.onRefresh();
                                                    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                                                }else{
                                                    Toast.makeText(activity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<AddShop> call, Throwable t) {
                                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The negative handler is empty because AlertDialog dismisses itself on any
                    // button tap, so closing needs no code.
                    builder.setNegativeButton("关闭",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //点击取消按钮事件
                        }
                    });
                    builder.show();//点击button时候，提示AlertDialog

                }
            });
            ((BodyViewHolder) holder).edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity,AddGoodAddressActivity.class);
                    // The id goes as a String extra under "id", and AddGoodAddressActivity is
                    // started on top of this screen.
                    intent.putExtra("id",String.valueOf(model.getData().get(position).getId()));
                    activity.startActivity(intent);
                }
            });

        }
        // The tag lets onClick report the row's current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // An empty address list still yields one row so the placeholder layout can be shown;
        // getItemViewType uses the same test.
        if(model.getData().size()==0){
            return 1;
        }
        return model.getData().size();
    }
    @Override
    public int getItemViewType(int position) {
        if(model.getData().size()==0){
            return VIEW_TYPE_EMPTY; //显示空视图
        }else{
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onClick(View v) {
        if(onitemClickListener!=null){
            // The cast assumes onBindViewHolder has set the tag. Taps are ignored until
            // setOnitemClickListener supplies a listener.
            onitemClickListener.onItemClick(v, (int)v.getTag());
        }
    }
    //点击
    public interface OnitemClickListener{
        void onItemClick(View view, int postion);
    }
    //点击的方法
    public void setOnitemClickListener(OnitemClickListener onitemClickListener){
        this.onitemClickListener = onitemClickListener;
    }
    /**
     * Holds the address row's views, looked up once per inflated layout. choose, lin_btn, del_btn
     * and edit_btn are the tap targets wired in onBindViewHolder.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder{
        private TextView userName,address,label,phone_text;
        private RadioButton isDefault;
        private LinearLayout choose,lin_btn,del_btn,edit_btn;
        public BodyViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.userName);
            address = itemView.findViewById(R.id.address);
            choose  = itemView.findViewById(R.id.choose);
            del_btn = itemView.findViewById(R.id.del_btn);
            isDefault = itemView.findViewById(R.id.isDefault);
            lin_btn = itemView.findViewById(R.id.lin_btn);
            edit_btn = itemView.findViewById(R.id.edit_btn);
            phone_text = itemView.findViewById(R.id.phone_text);
        }
    }
}
