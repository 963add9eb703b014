/*
 * Builds a two-level goods category screen from server data, with one pair of calls for the
 * regular catalog and one for the VR catalog. detail or Vrdetail fetches the top-level categories
 * and adds one radio button per entry to the activity's select_color_group. The first button is
 * checked, its id is saved under "cate_id" in shared storage, and it is passed to current or
 * Vrcurrent. Those fetch the groups under that category, clear goodstypeselectLin and add one
 * titled grid section per group, whose item clicks open a detail activity. The model,
 * goodsCurrentModel and adapter fields are shared by callbacks and listeners, which read them when
 * they run, not when they were created.
 */
package com.bratabex.jby.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.GoodsTypeSelectAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.GoodsTypeModel;
import com.bratabex.jby.model.goodsCurrentModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.GoodsTypeInterface;
import com.bratabex.jby.tools.MRadioButton;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.GoodsTypeActivity;
import com.bratabex.jby.view.ProdPureDetauk;
import com.bratabex.jby.view.VrProdPureDetauk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsTypePresenter implements GoodsTypeInterface.Presenter {
    /**
     * Read once in the constructor; every request sends this value, so a later change in storage
     * is not seen by this presenter.
     */
    private String token;
    GoodsTypeActivity activity;
    GoodsTypeInterface.View view;
    private GoodsTypeModel model;
    /**
     * Set only when a top-level button is clicked; the automatic selection of the first category
     * does not assign it.
     */
    private int id;
    /**
     * Holds only the adapter of the most recently built section; each section's RecyclerView keeps
     * its own adapter.
     */
    private GoodsTypeSelectAdapter adapter;
    /**
     * Shares its name with its type: in a new expression the name means the type, and elsewhere it
     * means this field.
     */
    private goodsCurrentModel goodsCurrentModel;
    /**
     * Reassigned for each button, so only the last button's drawable stays in the field.
     */
    private Drawable drawable_n;
public GoodsTypePresenter(GoodsTypeActivity activity, GoodsTypeInterface.View view){
     this.activity=activity;
     this.view=view;
    token= Utils.getShared2(activity, "token");

}

    @Override
    public void detail() {
        // Retrofit on Android runs these callbacks on the main thread, which is why they can add
        // views to the activity directly.
        HttpHelper.getInstance().create(JBYService.class).cataloglv1(token).enqueue(new Callback<GoodsTypeModel>() {
            @Override
            public void onResponse(Call<GoodsTypeModel> call, Response<GoodsTypeModel> response) {
                // Only a non-null body with non-null data and errno 0 builds buttons, and they are
                // appended to whatever the group already holds; any other answer, or a failure,
                // leaves the group as it is.
                if(response.body()!=null&&response.body().getData()!=null&&response.body().getErrno()==0){
                    model=new GoodsTypeModel();
                    model.setData(response.body().getData());
                    int j=0;
                    for(int i=0;i<model.getData().size();i++){
                        // j is always i + 1, so three categories get view ids 1, 2 and 3; these
                        // are view ids, not category ids.
                        j+=1;
                        MRadioButton rb=new MRadioButton(activity);
                        rb.setText(model.getData().get(i).getName());
                        rb.setTextSize(14);
                        rb.setTextColor(activity.getResources().getColorStateList(R.drawable.goodstype_text_select));
                        rb.setBackground(activity.getResources().getDrawable(R.drawable.goodstype));

                        //去掉radiobtuton自带的图案
                        rb.setButtonDrawable(null);
                        rb.setGravity(Gravity.CENTER);
                        rb.setId(j);
                        rb.setPadding(20,20,30,20);
                        //添加到线性布局里
                        LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        activity.select_color_group.addView(rb,lp);
                        drawable_n=activity.getResources().getDrawable(R.drawable.goodpicture);
                        // setCompoundDrawables draws with the bounds as given, so they must be set
                        // first; here the picture sits on the left at 42 by 66 pixels.
                        drawable_n.setBounds(0, 0, 42, 66);
                        rb.setCompoundDrawables(drawable_n, null, null, null);
                        // A copy of the loop index is needed because the anonymous listener may
                        // only capture effectively final locals.
                        int finalI = i;
                        rb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                              // Looks the category up in the model field when clicked, so it sees
                              // the list stored by the last successful response.
                              id= model.getData().get(finalI).getId();
                                current(id);
                              // cate_id is stored as a string, after the request for that category
                              // has been queued.
                              Utils.setShare2(activity,"cate_id",String.valueOf(id));
                            }
                        });

                        // setChecked does not fire the click listener, so the first category's id
                        // is saved and its groups are requested here explicitly.
                        if(i ==0){
                            rb.setChecked(true);
                            Utils.setShare2(activity,"cate_id",String.valueOf(model.getData().get(0).getId()));
                            current(model.getData().get(0).getId());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GoodsTypeModel> call, Throwable t) {

            }
        });
    }

    @Override
    public void current(int id) {
        // Inside this method the parameter id shadows the field of the same name, so the listeners
        // below use the category passed in.
        HttpHelper.getInstance().create(JBYService.class).current(token,id).enqueue(new Callback<goodsCurrentModel>() {

            @Override
            public void onResponse(Call<goodsCurrentModel> call, Response<goodsCurrentModel> response) {
                if(response.body()!=null&&response.body().getData()!=null&&response.body().getErrno()==0){
                    goodsCurrentModel=new goodsCurrentModel();
                    goodsCurrentModel.setData(response.body().getData());
                    // Clears the sections of the previously selected category before the new ones
                    // are added, so sections do not pile up.
                    activity.goodstypeselectLin.removeAllViews();
                    for(int i=0;i<goodsCurrentModel.getData().size();i++){
                       // Inflated with no parent; addView later gives it the container's default
                       // layout params.
                       View currentView= View.inflate(activity,R.layout.goodstypesslelct,null);
                        TextView name=currentView.findViewById(R.id.name);
                      RecyclerViewEmptySupport recyclerView= (RecyclerViewEmptySupport) currentView.findViewById(R.id.recyclerView);
                        // Four columns: a group with ten sub-categories fills rows of 4, 4 and 2.
                        recyclerView.setLayoutManager(new GridLayoutManager(activity,4));
                        name.setText(goodsCurrentModel.getData().get(i).getName());
                        adapter = new GoodsTypeSelectAdapter(activity,goodsCurrentModel.getData().get(i).getSubCategoryList());
                        recyclerView.setAdapter(adapter);
                        // Captured so each section's listener looks up its own group's
                        // sub-category list.
                        int finalI = i;
                        adapter.setOnitemClickListener(new GoodsTypeSelectAdapter.OnitemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(activity,ProdPureDetauk.class);
                                // cateId is the tapped sub-category's id as a string, while id is
                                // the top-level category as an int; for sub-category 57 under
                                // category 3 the extras are "57" and 3.
                                intent.putExtra("cateId",String.valueOf(goodsCurrentModel.getData().get(finalI).getSubCategoryList().get(position).getId()));
                                intent.putExtra("id",id);
                                activity.startActivity(intent);

                            }

                        });


                        activity.goodstypeselectLin.addView(currentView);
                    }
                }
            }

            @Override
            public void onFailure(Call<goodsCurrentModel> call, Throwable t) {

            }
        });
    }

    @Override
    public void Vrdetail() {
        // Same flow as detail, but the top-level list comes from the VR catalog endpoint and a
        // selection loads Vrcurrent.
        HttpHelper.getInstance().create(JBYService.class).catalogvrlv1(token).enqueue(new Callback<GoodsTypeModel>() {
            @Override
            public void onResponse(Call<GoodsTypeModel> call, Response<GoodsTypeModel> response) {
                if(response.body()!=null&&response.body().getData()!=null&&response.body().getErrno()==0){
                    model=new GoodsTypeModel();
                    model.setData(response.body().getData());
                    int j=0;
                    for(int i=0;i<model.getData().size();i++){
                        j+=1;
                        MRadioButton rb=new MRadioButton(activity);
                        rb.setText(model.getData().get(i).getName());
                        rb.setTextSize(14);
                        rb.setTextColor(activity.getResources().getColorStateList(R.drawable.goodstype_text_select));
                        rb.setBackground(activity.getResources().getDrawable(R.drawable.goodstype));

                        //去掉radiobtuton自带的图案
                        rb.setButtonDrawable(null);
                        rb.setGravity(Gravity.CENTER);
                        rb.setId(j);
                        rb.setPadding(20,20,30,20);
                        //添加到线性布局里
                        LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        activity.select_color_group.addView(rb,lp);
                        drawable_n=activity.getResources().getDrawable(R.drawable.goodpicture);
                        drawable_n.setBounds(0, 0, 42, 66);
                        rb.setCompoundDrawables(drawable_n, null, null, null);
                        int finalI = i;
                        rb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads the shared model field at click time, so its list is
                                // whatever the last successful detail or Vrdetail response stored.
                                id= model.getData().get(finalI).getId();
                                Vrcurrent(id);
                                Utils.setShare2(activity,"cate_id",String.valueOf(id));
                            }
                        });

                        if(i ==0){
                            rb.setChecked(true);
                            Utils.setShare2(activity,"cate_id",String.valueOf(model.getData().get(0).getId()));
                            // setChecked does not fire the click listener, so the first VR
                            // category is saved and requested here directly.
                            Vrcurrent(model.getData().get(0).getId());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GoodsTypeModel> call, Throwable t) {

            }
        });
    }

    @Override
    public void Vrcurrent(int id) {
        // Asks the VR catalog's current endpoint; the grid has three columns.
        HttpHelper.getInstance().create(JBYService.class).vrcurrent(token,id).enqueue(new Callback<goodsCurrentModel>() {

            @Override
            public void onResponse(Call<goodsCurrentModel> call, Response<goodsCurrentModel> response) {
                if(response.body()!=null&&response.body().getData()!=null&&response.body().getErrno()==0){
                    goodsCurrentModel=new goodsCurrentModel();
                    goodsCurrentModel.setData(response.body().getData());
                    activity.goodstypeselectLin.removeAllViews();
                    // Builds one section per group, each with its own adapter, in the order the
                    // server returned them.
                    for(int i=0;i<goodsCurrentModel.getData().size();i++){
                        View currentView= View.inflate(activity,R.layout.goodstypesslelct,null);
                        TextView name=currentView.findViewById(R.id.name);
                        RecyclerViewEmptySupport recyclerView= (RecyclerViewEmptySupport) currentView.findViewById(R.id.recyclerView);
                        recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
                        name.setText(goodsCurrentModel.getData().get(i).getName());
                        adapter = new GoodsTypeSelectAdapter(activity,goodsCurrentModel.getData().get(i).getSubCategoryList());
                        recyclerView.setAdapter(adapter);
                        int finalI = i;
                        adapter.setOnitemClickListener(new GoodsTypeSelectAdapter.OnitemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Opens the VR detail screen with the same cateId and id extras as
                                // the regular path, plus a tag of "vr".
                                Intent intent = new Intent(activity,VrProdPureDetauk.class);
                                intent.putExtra("cateId",String.valueOf(goodsCurrentModel.getData().get(finalI).getSubCategoryList().get(position).getId()));
                                intent.putExtra("id",id);
                                intent.putExtra("tag","vr");
                                activity.startActivity(intent);

                            }

                        });


                        activity.goodstypeselectLin.addView(currentView);
                    }
                }
            }

            @Override
            public void onFailure(Call<goodsCurrentModel> call, Throwable t) {

            }
        });
    }
}
