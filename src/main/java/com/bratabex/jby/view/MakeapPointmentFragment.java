package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.MakeapPointmentAdapter;
import com.bratabex.jby.presenter.MakeapPointmentPresenter;
import com.bratabex.jby.service.MakeapPointmentInterface;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.bratabex.jby.tools.Utils;

/**
 * 预约 tab: the user's open home-visit appointments, and booking a new visit.
 */
public class MakeapPointmentFragment extends Fragment implements MakeapPointmentInterface.View {

    public RecyclerViewEmptySupport recyclerView;
    public View emptyView;
    public MakeapPointmentAdapter adapter;
    private MakeapPointmentPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.makeappointment_xml, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.book_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getShared2(getActivity(), "token").equals("")) {
                    // LoginPresenter brings the user back to this tab after logging in.
                    Utils.setShare2(getActivity(), "LocationAtWhere", "MakePointmentFragment");
                    startActivity(new Intent(getActivity(), LoginHomeActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), SelectAddressActivity.class);
                    intent.putExtra("phone", Utils.getShared2(getActivity(), "mobile"));
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter reads the token when it is made, so a new one follows a log-in.
        presenter = new MakeapPointmentPresenter(this, this);
        presenter.list();
    }

    /** A reminder was sent: the list is loaded again to show it. */
    @Override
    public void succeed() {
        presenter.list();
    }

    @Override
    public void failed() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onNothingData() {
    }

    @Override
    public void onRefresh() {
        presenter.list();
    }
}
