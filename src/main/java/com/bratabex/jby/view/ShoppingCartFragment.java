/*
 * Shows the user's shopping cart as a fragment and keeps it in step with the server through
 * Retrofit calls sent with the stored login token. loaddatas fetches the cart, replaces mListData,
 * takes the total from the server's checked-goods amount and rebuilds mSelectState from the rows
 * the server marks as checked. Row taps, the check-all box, quantity buttons and deletes each send
 * a request, and a successful answer usually triggers loaddatas again so the list, total and
 * selection come back from the server. The edit menu item flips isBatchModel, which turns the
 * bottom button from settlement into delete.
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AddShop;
import com.bratabex.jby.model.CheckedAllModel;
import com.bratabex.jby.model.ShopCartModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the three bottom controls wired in initListener: the check-all
 * box, the settle/delete text and go_bt.
 */
public class ShoppingCartFragment extends Fragment implements View.OnClickListener {

    private View view;
    private Toolbar toolbar;
    private CheckBox mCheckAll;
    private TextView mPriceAll;
    private TextView mDelete;
    private ListView mListView;
    private Button go_bt;
    private ShopCartModel shopCartModel;
    /**
     * Mirrors the server's checked-goods amount, but several paths reset it to zero or change it
     * locally until the next answer arrives; onClick treats exactly 0.0 as nothing checked.
     */
    private double totalPrice = 0.00;
    private List<ShopCartModel.DataBean.CartListBean> mListData = new ArrayList<ShopCartModel.DataBean.CartListBean>();
    private SharedPreferences sharedPreferences;
    private String token;
    int  maxId = 0;
    private Handler mHandler;
    private ListAdapter mListAdapter;
    /**
     * False means the bottom button settles the order and true means it deletes the selected rows;
     * only the edit menu item and a successful delete change it.
     */
    private boolean isBatchModel;
    /**
     * Captured in onCreateOptionsMenu and null until then, which is why loaddatas checks it before
     * toggling group visibility.
     */
    private Menu _menu;
    /**
     * Checked rows keyed by cart item id; every put stores true and unchecking removes the key, so
     * absence means unchecked.
     */
    private SparseArray<Boolean> mSelectState = new SparseArray<Boolean>();
    private LinearLayout bottom_bar;
    private ImageView iv_back;
    /**
     * Last menu item passed to onOptionsItemSelected; doDelete's success callback uses it to reset
     * the edit title, and batch mode can only be entered through that method, so it is set by
     * then.
     */
    private MenuItem item;
    /**
     * Sent as optometryId in add-to-cart requests; addnum refreshes it from the "data" preferences
     * before its own request.
     */
    public String optometryId;
    private RelativeLayout mBottonLayout;
    private LinearLayout emptyView;

    private String back;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must exist before initUI looks them up and initListener wires them, hence this
        // order.
        view = inflater.inflate(R.layout.shoppingcartfragment_xml, container, false);
        initUI();
        initListener();
        return view;
    }


    /**
     * The host shows and hides this fragment instead of recreating it, so becoming visible is
     * where the cart is reloaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            Log.e("TAG", "onHiddenChanged: 购物车不可见");
        } else {
            Log.e("TAG", "onHiddenChanged: 购物车可见");
            token = Utils.getShared2(getActivity(),"token");
            // An empty token still falls through to the reload below, so the request is sent with
            // an empty token while the login screen opens.
            if (token.equals("")) {
                // LoginPresenter brings the user back to this tab after logging in.
                Utils.setShare2(getActivity(), "LocationAtWhere", "ShoppingCartFragment");
                startActivity(new Intent(getActivity(), LoginHomeActivity.class));
            }
            // Clears the old total and rows before the asynchronous reload so stale figures are
            // not shown while waiting; on the first call refreshListView also builds the adapter.
            totalPrice = 0.00;
            refreshListView();
            mListData.clear();
            loaddatas();
            back = getActivity().getIntent().getStringExtra("back_type");

        }
    }
    int  i =0;
    private void loaddatas() {
        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why the
        // callback below touches views directly.
        Call<ShopCartModel> call = HttpHelper.getInstance().create(JBYService.class)
                .carindex(token);
        call.enqueue(new Callback<ShopCartModel>() {
            @Override
            public void onResponse(Call<ShopCartModel> call, Response<ShopCartModel> response) {
                // A null body or null data (for example on an HTTP error) leaves the screen as it
                // was with no message.
                if (response.body() != null && response.body().getData() != null) {
                    // 请求成功
                    if (response.body().getErrno() == 0) {
                        // Only the data part of the answer is kept; errno and errmsg are read from
                        // the response itself.
                        shopCartModel = new ShopCartModel();
                        shopCartModel.setData(response.body().getData());
                        // Replaces the list reference rather than copying into it; the adapter
                        // reads mListData on every call, so it sees the new list after the next
                        // notify.
                        mListData = shopCartModel.getData().getCartList();
                        totalPrice = shopCartModel.getData().getCartTotal().getCheckedGoodsAmount();
                        mPriceAll.setText("¥" + new DecimalFormat("0.00").format(totalPrice));

                        // Clearing first keeps ids of rows that are no longer checked, or no
                        // longer in the cart, from lingering in the selection.
                        mSelectState.clear();
                        for (int i = 0; i < mListData.size(); i++) {
                            int isChecked;
                            isChecked = mListData.get(i).getChecked();
                            if (isChecked == 1){
                                int id = mListData.get(i).getId();
                                // Selection is keyed by cart item id, not row position. Each answer
                                // refills it with the items the server reports as checked.
                                mSelectState.put(id,true);
                                refreshListView();
                            }
                        }
                        // Compares counts only: with 3 rows of which 2 are checked, 2 != 3 so the
                        // box is cleared. An empty cart gives 0 == 0 and checks the box.
                        if ( mSelectState.size() == mListData.size()){
                            mCheckAll.setChecked(true);
                        } else {
                            mCheckAll.setChecked(false);
                        }

                        // Hides the bottom bar and the edit menu group when the cart is empty. The
                        // flag is also saved as "menu" so a menu created later by
                        // onCreateOptionsMenu starts with the right visibility.
                        if (response.body().getData().getCartList().size() == 0) {
                            bottom_bar.setVisibility(View.GONE);
                            Utils.setShare2(getActivity(),"menu","0");
                            if (_menu != null) {
                                _menu.setGroupVisible(0, false);
                            }

                        }else {
                            Utils.setShare2(getActivity(),"menu","1");
                            if (_menu != null) {
                                _menu.setGroupVisible(0, true);
                            }
                            bottom_bar.setVisibility(View.VISIBLE);
                        }
                        refreshListView();

                    }
                    // Only errno 1 shows the server message; any other nonzero errno is dropped
                    // silently.
                    if (response.body().getErrno() == 1) {
                        Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<ShopCartModel> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so returning from settlement, product details or login shows
        // the current server cart.
        totalPrice = 0.00;
        loaddatas();
    }



    /**
     * Builds the adapter lazily on the first call and only notifies after that. The first call
     * also empties the current list and selection and clears the check-all box, whatever they
     * held.
     */
    private void refreshListView() {
        if (mListAdapter == null) {
            View empty = view.findViewById(R.id.emptyView);
            mListAdapter = new ListAdapter();
            mListView.setAdapter(mListAdapter);
            // The empty view is shown by the ListView whenever getCount returns 0.
            mListView.setEmptyView(empty);
            mSelectState.clear();
            mListData.clear();
            mCheckAll.setChecked(false);
            mListView.setOnItemClickListener(mListAdapter);
            mListAdapter.notifyDataSetChanged();
        } else {
            mListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so loaddatas can show or hide group 0 when the cart becomes empty or filled after
        // the menu exists.
        _menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.meun_edit, menu);
        // Reads the flag loaddatas saved, because the menu may be built before or after the first
        // cart answer.
        if (Utils.getShared2(getActivity(),"menu").equals("0")){
            menu.setGroupVisible(0,false);
        }else {
            menu.setGroupVisible(0,true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stored for doDelete, which must restore this item's title after a successful delete.
        this.item = item;
        switch (item.getItemId()) {
            case R.id.edit_btn:
                isBatchModel = !isBatchModel;
                if (isBatchModel) {
                    item.setTitle(getResources().getString(R.string.menu_enter));
                    mDelete.setText(getResources().getString(R.string.menu_del));
                    // INVISIBLE rather than GONE keeps the total area's space, so the bottom bar
                    // does not reflow while in delete mode.
                    mBottonLayout.setVisibility(View.INVISIBLE);
                } else {
                    item.setTitle(getResources().getString(R.string.menu_edit));
                    mBottonLayout.setVisibility(View.VISIBLE);
                    mDelete.setText(getResources().getString(R.string.menu_sett));
                }
                break;
            default:

        }
        // Falls through to the superclass for every item, including the edit item handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView because the host activity is needed; the cast
        // requires that host to be an AppCompatActivity, and the edit menu is then shown in this
        // toolbar.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void initUI() {
        mBottonLayout = (RelativeLayout) view.findViewById(R.id.cart_rl_allprie_total);
        mCheckAll = (CheckBox) view.findViewById(R.id.check_box);
        mPriceAll = (TextView) view.findViewById(R.id.tv_cart_total);
        mDelete = (TextView) view.findViewById(R.id.tv_cart_buy_or_del);
        mListView = (ListView) view.findViewById(R.id.listview);
        go_bt = (Button) view.findViewById(R.id.go_bt);

        mListView.setSelector(R.drawable.list_selector);
        // Uses the generic findViewById, so no cast is needed for bottom_bar.
        bottom_bar = view.findViewById(R.id.bottom_bar);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);

        // Read once here, and the click listener below keeps this value for the life of the view.
        String  selectShopDetail = getActivity().getIntent().getStringExtra("selectShopDetail");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks where back goes from the "select" preference: main goes to tab 0 unless
                // the host intent carried selectShopDetail, makeapoint goes to 1 and personal to
                // 4. Any other value, including main with that extra present, closes the activity.
                // The tab branches require the host to be MainActivity.
                String shared2 = Utils.getShared2(getActivity(),"select");
                if (shared2.equals("main")&&selectShopDetail==null) {
                    ((MainActivity) getActivity()).navigationController.setSelect(0);
                }else if (shared2.equals("makeapoint")) {
                    ((MainActivity) getActivity()).navigationController.setSelect(1);
                }else if(shared2.equals("personal")){
                    ((MainActivity) getActivity()).navigationController.setSelect(4);
                }else {
                    getActivity().finish();
                }

            }
        });



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);

    }

    private void initListener() {
        mDelete.setOnClickListener(this);
        mCheckAll.setOnClickListener(this);
        go_bt.setOnClickListener(this);
    }


    /**
     * Marks every cart row checked ("1") or unchecked ("0") on the server. The token is read fresh
     * from preferences, and the displayed total comes only from the server's answer. Failures are
     * ignored.
     */
    private void checkAll(String isChecked) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isChecked",isChecked);
            // Serializes to a JSON body such as {"isChecked":"1"}; the flag is sent as a string,
            // not a number.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<CheckedAllModel> call = HttpHelper.getInstance().create(JBYService.class)
                    .checkedAll(Utils.getShared2(getActivity(),"token"),requestBody);
            call.enqueue(new Callback<CheckedAllModel>() {
                @Override
                public void onResponse(Call<CheckedAllModel> call, Response<CheckedAllModel> response) {
                    if (response.body() != null && response.body().getData() != null) {
                            // 请求成功
                            if (response.body().getErrno() == 0) {
                                refreshListView();
                                totalPrice = response.body().getData().getCartTotal().getCheckedGoodsAmount();
                                mPriceAll.setText("¥" + new DecimalFormat("0.00").format(totalPrice));

                            } else {
                                Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                            }
                    }
                }

                @Override
                public void onFailure(Call<CheckedAllModel> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_bt:
               startActivity(new Intent(getActivity(),GoodsTypeActivity.class));
                break;
            case R.id.check_box:
                // A click listener runs after the CheckBox has toggled itself, so isChecked is
                // already the new state.
                if (mCheckAll.isChecked()) {
                    // The request goes out before the local loop, and totalPrice stays 0 until its
                    // answer sets the server figure.
                    checkAll("1");
                    totalPrice = 0.0;
                    if (mListData != null) {
                        mSelectState.clear();
                        int size = mListData.size();
                        // With an empty cart the request has already been sent, and the method
                        // returns before touching the list.
                        if (size == 0) {
                            return;
                        }
                        for (int i = 0; i < size; i++) {
                            int cartId = mListData.get(i).getId();
                            mSelectState.put(cartId,true);
                        }

                       refreshListView();

                    }
                } else {
                    // Unchecking only acts once the adapter exists, that is after the first
                    // refreshListView.
                    if (mListAdapter != null) {
                    checkAll("0");
                        totalPrice = 0.0;
                        mSelectState.clear();
                        refreshListView();
                    }

                }
                break;
            case R.id.tv_cart_buy_or_del:
                if (isBatchModel) {
                    // In delete mode the selected ids are sent for deletion, and doDelete itself
                    // rejects an empty selection.
                    doDelete(getSelectedIds());
                } else {
                    // Exact comparison against 0.0: a total that was reset or never loaded blocks
                    // settlement, as does a checked set whose prices sum to zero.
                    if (totalPrice == 0.0) {
                        Toast.makeText(getActivity(),"至少勾选一件",Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = new Intent(getActivity(), SettlementActivity.class);
                        // Tells SettlementActivity that the order comes from the cart.
                        intent.putExtra("type","cart");
                        startActivity(intent);
                    }
                }
                break;
            default:
        }
    }

    /**
     * 选中的购物车条目 id
     *
     * @return
     */
    private final List<Integer> getSelectedIds() {
        // Walks the SparseArray by index, giving ids in ascending key order.
        List<Integer> ids = new ArrayList<Integer>();
        int count = mSelectState.size();
        for (int i = 0; i < count; i++) {
            // Every stored value is true, so this filter passes each entry and the result is every
            // selected id.
            boolean isSelected = mSelectState.valueAt(i);
            if (isSelected) {
                ids.add(mSelectState.keyAt(i));
            }
        }
        return ids;
    }


    /**
     * Deletes the given cart rows on the server and, on success, leaves delete mode and reloads
     * the cart.
     */
    private void doDelete(List<Integer> ids) {
        List<String> datas = new ArrayList<String>();
        for (int i = 0; i < ids.size(); i++) {
            datas.add(ids.get(i).toString());
        }
        Log.e("ContentValues", "doDelete: " + datas);
        // An empty selection shows a toast and sends nothing.
        if (datas.size() == 0) {
            Toast.makeText(getActivity(), "还没选择需要删除的物品", Toast.LENGTH_SHORT).show();
            return;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // The ids are joined by Utils.listToString and sent as one value under "ids".
                jsonObject.put("ids", Utils.listToString(datas));
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                Call<AddShop> call = HttpHelper.getInstance().create(JBYService.class)
                        .delete(token,requestBody);
                Log.e("ContentValues", "doDelete: " + jsonObject.toString());
                call.enqueue(new Callback<AddShop>() {
                    @Override
                    public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                        if (response.body() != null) {
                            if (response.body().getErrno() == 0) {
                                Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();

                                // Leaving delete mode here mirrors the edit-item branch of
                                // onOptionsItemSelected, so the next edit tap enters it again.
                                isBatchModel = false;

                                item.setTitle(getResources().getString(R.string.menu_edit));
                                mBottonLayout.setVisibility(View.VISIBLE);
                                mDelete.setText(getResources().getString(R.string.menu_sett));
                                // The reload is asynchronous, so the clears below run first and
                                // the reload's answer then refills selection and total from the
                                // server.
                                loaddatas();
                                mSelectState.clear();
                                totalPrice = 0.0;
                                mPriceAll.setText("¥0.0");
                                mCheckAll.setChecked(false);
                            }

                            if(response.body().getErrno()==1){
                                Toast.makeText(getActivity(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<AddShop> call, Throwable t) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads mListData directly rather than holding its own copy, so replacing the fragment's list
     * reference in loaddatas shows up on the next notify.
     */
    private class ListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids are not stable across reloads.
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row's ViewHolder from its tag and inflates the row layout only
            // when no view is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.shopcart_data, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShopCartModel.DataBean.CartListBean data = mListData.get(position);
            bindListItem(holder, data);
            // Listeners are set again on every bind so a recycled row's buttons act on this
            // position and data, not the ones it showed before.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int id = mListData.get(position).getId();
                    String cartId = String.valueOf(mListData.get(position).getId());

                    boolean isChecked = mSelectState.get(id, false);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Adds one more unit of the same goods and lens product through the
                        // add-to-cart endpoint.
                        jsonObject.put("goodsProductId",data.getProduct_id());
                        jsonObject.put("lensProductId",data.getLens_id());
                        jsonObject.put("optometryId",optometryId);
                        jsonObject.put("number",1);

                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                        Call<AddShop> call = HttpHelper.getInstance().create(JBYService.class)
                                .addcart(token,requestBody);
                        call.enqueue(new Callback<AddShop>() {
                            @Override
                            public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                                if (response.body() != null) {
                                    // 请求成功
                                    if (response.body().getErrno() == 0) {
                                        // The reload replaces mListData with the server's counts,
                                        // so the local increment after it only shows until that
                                        // answer arrives.
                                        loaddatas();
                                        mListData.get(position).setNumber(mListData.get(position).getNumber() + 1);
                                    }
                                    if (response.body().getErrno()==1){
                                        Toast.makeText(getActivity(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                                    }
                                    if (response.body().getErrno()==400){
                                        Toast.makeText(getActivity(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                                        mListData.get(position).setNumber(mListData.get(position).getNumber());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<AddShop> call, Throwable t) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Redraws at once, before the server answers.
                    ListAdapter.this.notifyDataSetChanged();
                }
            });

            holder.red.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stops at 1, so the minus button never takes a row below one unit.
                    if (mListData.get(position).getNumber() == 1) {
                        return;
                    }
                    int id = mListData.get(position).getId();
                    String cartId = String.valueOf(mListData.get(position).getId());
                    boolean isChecked = mSelectState.get(id, false);
                    // Decrements locally before the request so the row updates at once; a
                    // successful answer then reloads the server's counts.
                    mListData.get(position).setNumber(mListData.get(position).getNumber() - 1);
                    // Passes 1 as the number field together with the row's cart id as a string.
                    updatecartNum(1,cartId);

                    ListAdapter.this.notifyDataSetChanged();

                }
            });

            holder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        state.put(position, isChecked);
                    } else {
                        state.remove(position);
                    }

                }
            });

            holder.tiaozhuan_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens product details with the goods id as a string and back_type
                    // "shoppingcart"; tiaozhuan_name2 below does the same.
                    int goods_id = mListData.get(position).getGoods_id();
                    Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
                    intent.putExtra("goodsId", String.valueOf(goods_id));
                    intent.putExtra("back_type", "shoppingcart");
                    startActivity(intent);
                }
            });

            holder.tiaozhuan_name2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int goods_id = mListData.get(position).getGoods_id();
                    Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
                    intent.putExtra("goodsId", String.valueOf(goods_id));
                    intent.putExtra("back_type", "shoppingcart");
                    startActivity(intent);
                }
            });

            final ViewHolder finalHolder = holder;
            holder.lin_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The new state is the opposite of what mSelectState holds for this id, not
                    // what the CheckBox shows, so selection follows the fragment's map.
                    ShopCartModel.DataBean.CartListBean bean = mListData.get(position);
                    int id = bean.getId();
                    boolean isChecked = !mSelectState.get(id,false);
                    finalHolder.checkBox.toggle();
                    if (isChecked){
                        check(1,data.getId());
                        mSelectState.put(id,true);
                    }else {
                        check(0,data.getId());
                        mSelectState.delete(id);
                        // Unchecking subtracts locally, e.g. 2 units at 19.90 take 39.80 off the
                        // total. Checking adds nothing here: the total rises only when the check
                        // request succeeds and loaddatas sets the server figure.
                        totalPrice = totalPrice - bean.getNumber() * bean.getRetail_price();
                    }
                    mPriceAll.setText("¥" + new DecimalFormat("0.00").format(totalPrice));
                    // Keeps the check-all box in step using the same count comparison as
                    // loaddatas.
                    if (mSelectState.size() == mListData.size()) {
                        mCheckAll.setChecked(true);
                    } else {
                        mCheckAll.setChecked(false);
                    }
                }
            });
            return convertView;
        }

        /**
         * Sends one row's check state to the server. On success the adapter is notified and the
         * cart reloaded; on a nonzero errno it only redraws rows from the current mSelectState.
         */
        private void check(int isChecked, int id) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id",id);
                jsonObject.put("isChecked",isChecked);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

                Call<AddShop> call = HttpHelper.getInstance().create(JBYService.class)
                        .checked(Utils.getShared2(getActivity(),"token"),requestBody);
                call.enqueue(new Callback<AddShop>() {
                    @Override
                    public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                        if (response.body() != null) {
                            // 请求成功
                            if (response.body().getErrno() == 0) {
                                refreshListView();
                                loaddatas();
                            }else{
                                refreshListView();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<AddShop> call, Throwable t) {
                        Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the id and number as strings to the minus endpoint and reloads the cart when errno
         * is 0.
         */
        private void updatecartNum(int number,String id) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id",id);
                jsonObject.put("number",String.valueOf(number));
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                Call<AddShop> call = HttpHelper.getInstance().create(JBYService.class)
                        .minus(token,requestBody);
                call.enqueue(new Callback<AddShop>() {
                    @Override
                    public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                        if (response.body() != null) {
                            // 请求成功
                            if (response.body().getErrno() == 0) {
                                loaddatas();
                            }
                            if (response.body().getErrno() == 1) {
                                Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<AddShop> call, Throwable t) {
                        Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
         * Same request as the add button but with a caller-chosen count. It first stores the
         * optometry id from the "data" preferences in the fragment field, so later add-button
         * requests send it too.
         */
        private void addnum(int number,String goodsProductId,String lensProductId) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
            optometryId = sharedPreferences.getString("id", "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("goodsProductId", goodsProductId);
                jsonObject.put("lensProductId", lensProductId);
                jsonObject.put("optometryId", optometryId);
                jsonObject.put("number", number);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                Call<AddShop> call = HttpHelper.getInstance().create(JBYService.class)
                        .addcart(token, requestBody);
                call.enqueue(new Callback<AddShop>() {
                    @Override
                    public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                        if (response.body() != null) {
                            // 请求成功
                            if (response.body().getErrno() == 0) {
                                loaddatas();
                            }

                            if (response.body().getErrno() == 1) {
                                Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                            }

                            if (response.body().getErrno() == 400) {
                                Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddShop> call, Throwable t) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        private void bindListItem(ViewHolder holder, ShopCartModel.DataBean.CartListBean data) {

            HashMap<String, String> map = new HashMap<String, String>();


            holder.goods_name.setText(data.getGoods_name());

            // A row without a lens name hides the lens line with INVISIBLE, keeping its space so
            // rows stay the same height.
            if (data.getLens_name()==null){
                holder.lens_config.setVisibility(View.INVISIBLE);
            }else {
                holder.lens_config.setVisibility(View.VISIBLE);
                holder.lens_config.setText(data.getLens_name() + "   ¥" + data.getLens_price());

            }

            holder.goods_config.setText(data.getGoods_specifition_name_value());
            // Always two decimals, e.g. 12.5 shows as "¥12.50".
            holder.market_price.setText("¥" + new DecimalFormat("0.00").format(data.getRetail_price()));
            holder.quantity.setText("" + data.getNumber());

            // Glide loads the picture asynchronously, and a recycled row's ImageView is given the
            // new URL on each bind.
            Glide.with(getActivity()).load(data.getList_pic_url()).into(holder.list_pic_url);


            int id = data.getId();
            // An id missing from mSelectState counts as unchecked, so rows come back from
            // recycling with the right box state.
            boolean selected = mSelectState.get(id, false);
            holder.checkBox.setChecked(selected);

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

    }

    /**
     * Caches a row's child views once per inflated row so getView does not search the layout on
     * every bind.
     */
    class ViewHolder {

        TextView promotionTitle;
        CheckBox checkBox;
        ImageView list_pic_url;
        EditText quantity;
        TextView market_price;
        TextView goods_name;
        ImageView red;
        ImageView add;
        LinearLayout lin_check;
        TextView lens_config;

        TextView goods_config;
        LinearLayout tiaozhuan_name;
        LinearLayout tiaozhuan_name2;

        public ViewHolder(View view) {
            // Searches only inside the row view, so this check_box is the row's own box and not
            // the fragment's check-all box of the same id.
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
            list_pic_url = (ImageView) view.findViewById(R.id.list_pic_url);
            quantity = (EditText) view.findViewById(R.id.quantity);
            market_price = (TextView) view.findViewById(R.id.market_price);
            goods_name = (TextView) view.findViewById(R.id.goods_name);
            red = (ImageView) view.findViewById(R.id.iv_sub);
            add = (ImageView) view.findViewById(R.id.iv_add);
            lin_check = (LinearLayout) view.findViewById(R.id.lin_check);
            goods_config = (TextView) view.findViewById(R.id.goods_config);
            lens_config = (TextView) view.findViewById(R.id.lens_config);
            tiaozhuan_name = (LinearLayout) view.findViewById(R.id.tiaozhuan_name);
            tiaozhuan_name2 = (LinearLayout) view.findViewById(R.id.tiaozhuan_name2);
        }
    }
}
