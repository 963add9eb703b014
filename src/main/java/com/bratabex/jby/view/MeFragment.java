/*
 * Shows the stored profile of the logged-in user and routes each tapped entry, but only after a
 * token check. onCreateView binds the views with ButterKnife and gives nine of them this fragment
 * as click listener. onResume rereads the preferences every time the tab comes back, so a login
 * made in another activity shows on return. onClick sends every tap through loggedIn first, then
 * picks the target by comparing the tapped view with the bound fields, and onDestroyView releases
 * the binding.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.tools.Utils;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的: tab 4 of MainActivity. Shows the profile that the login stored in the preferences and
 * leads to the user's orders, collection, coupons, addresses, optic centre, notices, customer
 * service and promotion. Without a token every entry opens the log-in home instead, which brings
 * the user back here (LocationAtWhere "MeFragment").
 */
public class MeFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.Opticcenter_bt)
    RelativeLayout Opticcenter_bt;
    @BindView(R.id.FullOrder_lin)
    RelativeLayout FullOrder_lin;
    @BindView(R.id.MyCollection_lin)
    RelativeLayout MyCollection_lin;
    @BindView(R.id.MyCoupon_lin)
    RelativeLayout MyCoupon_lin;
    @BindView(R.id.saoyisao)
    RelativeLayout saoyisao;
    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    @BindView(R.id.personDetail_lv)
    LinearLayout personDetail_lv;
    @BindView(R.id.contact_kefu)
    RelativeLayout contact_kefu;
    @BindView(R.id.address_manage)
    RelativeLayout Address_manage;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.mobile_phone)
    TextView mobile_phone;
    @BindView(R.id.integral)
    TextView intergral;
    @BindView(R.id.text1)
    TextView text1;

    /**
     * Kept from ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * fields are let go together with the view.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Only views in this array receive clicks; a branch in onClick for a view left out of it
        // would never run.
        View[] entries = {message, Opticcenter_bt, FullOrder_lin, MyCollection_lin, MyCoupon_lin, personDetail_lv,
                contact_kefu, Address_manage, text1};
        for (View v : entries) {
            v.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a token the texts are reset to the placeholder and the method returns before any
        // profile value is read.
        if (Utils.isEmpty(Utils.getShared2(getActivity(), "token"))) {
            user_name.setText("登录/注册");
            mobile_phone.setText("");
            intergral.setText("");
            return;
        }
        user_name.setText(Utils.getShared2(getActivity(), "nickname"));
        String mobile = Utils.getShared2(getActivity(), "mobile");
        // An empty mobile turns the line into a prompt to bind a phone.
        mobile_phone.setText(Utils.isEmpty(mobile) ? "绑定手机号" : mobile);
        // For example a stored integral of "120" shows as "积分 120".
        intergral.setText("积分 " + Utils.getShared2(getActivity(), "integral"));
        String avatar = Utils.getShared2(getActivity(), "avatar");
        // The avatar is loaded with Glide only when the stored value starts with "http"; otherwise
        // the image is left as it is.
        if (avatar.startsWith("http")) {
            Glide.with(this).load(avatar).into(profile_image);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super.onDestroyView, once the view is gone; the next onCreateView binds
        // afresh.
        unbinder.unbind();
    }

    /**
     * True with a token; otherwise opens the log-in home, which returns to this tab.
     */
    private boolean loggedIn() {
        if (Utils.isNotEmpty(Utils.getShared2(getActivity(), "token"))) {
            return true;
        }
        // The return target is written before the log-in home starts, so it is already stored when
        // the login finishes.
        Utils.setShare2(getActivity(), "LocationAtWhere", "MeFragment");
        startActivity(new Intent(getActivity(), LoginHomeActivity.class));
        return false;
    }

    @Override
    public void onClick(View v) {
        // Every entry, the profile row included, requires a token; without one the tap only opens
        // the log-in home.
        if (!loggedIn()) {
            return;
        }
        if (v == personDetail_lv) {
            // The profile row acts only while no phone is bound; with a mobile stored, the tap
            // does nothing.
            if (Utils.isEmpty(Utils.getShared2(getActivity(), "mobile"))) {
                Utils.setShare2(getActivity(), "sign", "mefrgment");
                startActivity(new Intent(getActivity(), MobliePhoneAcitivity.class));
            }
        } else if (v == FullOrder_lin) {
            ((MainActivity) getActivity()).navigationController.setSelect(2);
        } else if (v == MyCollection_lin) {
            // The orders entry above opens no activity: it switches the host's bottom navigation
            // to index 2, which assumes the host is MainActivity.
            startActivity(new Intent(getActivity(), MyCollectionActivity.class));
        } else if (v == MyCoupon_lin) {
            startActivity(new Intent(getActivity(), MyCouponActivity.class));
        } else if (v == Opticcenter_bt) {
            OpticCenterActivity.startActivity(getActivity());
        } else if (v == Address_manage) {
            startActivity(new Intent(getActivity(), AddressData.class));
        } else if (v == message) {
            startActivity(new Intent(getActivity(), NoticeActivity.class));
        } else if (v == text1) {
            startActivity(new Intent(getActivity(), MyPromotion.class));
        } else if (v == contact_kefu) {
            // The user id is passed both as the user name and as the password; the login runs
            // asynchronously with HXCallback.
            String userId = Utils.getShared2(getActivity(), "userId");
            ChatClient.getInstance().login(userId, userId, new HXCallback());
            // The chat screen opens straight away, without waiting for the login result above.
            startActivity(new IntentBuilder(getActivity())
                    .setTargetClass(ChatAc.class)
                    .setTitleName("客服")
                    .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                    .build());
        }
    }

    /**
     * Result of the customer-service sign-in; only logged.
     */
    public static class HXCallback implements Callback {

        @Override
        public void onSuccess() {
            Log.d("MeFragment", "chat login ok");
        }

        @Override
        public void onError(int code, String error) {
            // Only the message is logged; the error code is dropped.
            Log.d("MeFragment", "chat login failed: " + error);
        }

        /**
         * Progress reports are ignored.
         */
        @Override
        public void onProgress(int progress, String status) {
        }
    }
}
