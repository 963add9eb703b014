/*
 * Shows the category tree in two containers that the activity itself never fills. It clears them
 * and asks GoodsTypePresenter for the plain tree through detail, or for the VR tree through
 * Vrdetail when the VR button is checked.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.bratabex.jby.R;
import com.bratabex.jby.presenter.GoodsTypePresenter;
import com.bratabex.jby.service.GoodsTypeInterface;

/**
 * 商品分类: the top categories on the left, the chosen one's groups of sub-categories on the
 * right; the bar on top switches between the plain and the VR category tree.
 */
public class GoodsTypeActivity extends AppCompatActivity implements GoodsTypeInterface.View {

    /**
     * Public, with goodstypeselectLin, and emptied here before each switch of tree.
     */
    public RadioGroup select_color_group;
    public LinearLayout goodstypeselectLin;
    private GoodsTypePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_type);
        select_color_group = findViewById(R.id.select_color_group);
        goodstypeselectLin = findViewById(R.id.goodstypeselectLin);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new GoodsTypePresenter(this, this);
        ((RadioGroup) findViewById(R.id.tree_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both containers are cleared before the new request, so rows of the previous tree
                // don't stay next to the new ones.
                select_color_group.removeAllViews();
                goodstypeselectLin.removeAllViews();
                if (checkedId == R.id.vr_rb) {
                    presenter.Vrdetail();
                } else {
                    presenter.detail();
                }
            }
        });
        // The plain tree loads first, the same request as the non-VR branch above.
        presenter.detail();
    }

    @Override
    public void failed() {
    }

    @Override
    public void succeed() {
    }
}
