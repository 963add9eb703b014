/*
 * Shows a list of notices fetched from the server. onCreateView inflates the layout, finds the
 * ListView, then queues a noticelist request with the stored token and the argument "0". On errno
 * 0 the returned data becomes mListData and a ListAdapter is attached, or, if the list is empty,
 * the empty view is shown instead. On errno 1 the server's message appears as a toast. The adapter
 * reads mListData directly, so the fragment and the adapter share that list.
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.UserNoticeModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeFragment extends Fragment  {


    /**
     * Set in onCreateView. initUi and the response callback look up children in it, so it must
     * exist before either runs.
     */
    public View view;
    private UserNoticeModel userNoticeModel;
    /**
     * Starts empty and is replaced by the server's list on a successful answer. The adapter's
     * count and rows come from this field.
     */
    private List<UserNoticeModel.DataX> mListData = new ArrayList<UserNoticeModel.DataX>();
    private ListView mListView;
    private ListAdapter mListAdapter;
    /**
     * Caches the four child views of one row so that a recycled row skips findViewById.
     */
    private final class ViewHolder{
        TextView notice_title;
        TextView notice_time;
        TextView notice_summary;
        ImageView notice_img;
    }

    private void initUi() {
        mListView =  (ListView) view.findViewById(R.id.notice_listView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_notice_fragment, container, false);
        ButterKnife.bind(this, view);
        initUi();
        init();
        return view;
    }

    private void init() {
        // The token is read from shared preferences under the key "token". The call is only
        // queued, so the callback runs after onCreateView has returned.
        HttpHelper.getInstance().create(JBYService.class).noticelist(Utils.getShared2(getActivity(),"token"),"0").enqueue(new Callback<UserNoticeModel>() {
            @Override
            public void onResponse(Call<UserNoticeModel> call, Response<UserNoticeModel> response) {
                // An answer that comes after the fragment is detached is dropped.
                if(response.body()==null || response.body().getData()==null || getActivity()==null){

                }else {
                    // Only errno 0 and errno 1 are handled. Any other errno leaves the list
                    // untouched and shows no message.
                    if(response.body().getErrno()==0){
                        userNoticeModel = new UserNoticeModel();
                        userNoticeModel.setData(response.body().getData());
                        mListData = userNoticeModel.getData();
                        // An empty list attaches no adapter, and the ListView shows iv_empty as
                        // its empty view.
                        if(mListData.isEmpty()){
                            mListView.setEmptyView(view.findViewById(R.id.iv_empty));
                        }else {
                            mListAdapter = new ListAdapter(getActivity(), mListData);
                            mListView.setAdapter(mListAdapter);
                        }
                    }
                    if(response.body().getErrno()==1){
                        Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserNoticeModel> call, Throwable t) {
                // A failed call shows a fixed toast. The toast is skipped if the fragment no
                // longer has an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "验证失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private class ListAdapter extends BaseAdapter implements View.OnClickListener{
        private LayoutInflater mInflater;
        private List<UserNoticeModel.DataX> list;
        private ListAdapter(Context context, List<UserNoticeModel.DataX> list) {
            mInflater = LayoutInflater.from(getActivity());
            this.list = list;
        }


        @Override
        public int getCount() {
            // Counts the fragment's mListData, not the list field. Both hold the same list once
            // the adapter is built in onResponse.
            return mListData.size();
        }

        @Override
        public Object getItem(int i) {
            return mListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, e.g. row 3 has id 3.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A null view means there is no row to recycle: inflate notice_data and store a new
            // holder as its tag. Otherwise the holder is taken from the tag.
            if(view == null){
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.notice_data,null);
                viewHolder.notice_img = (ImageView) view.findViewById(R.id.notice_img);
                viewHolder.notice_title = (TextView) view.findViewById(R.id.notice_title);
                viewHolder.notice_time = (TextView) view.findViewById(R.id.notice_time);
                viewHolder.notice_summary = (TextView) view.findViewById(R.id.notice_summary);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.notice_title.setText(mListData.get(i).getAnnounceMent().getTitle());
            viewHolder.notice_time.setText(mListData.get(i).getAddTime());
            viewHolder.notice_summary.setText(mListData.get(i).getAnnounceMent().getSummary());
            // Glide loads the announcement picture into the row image, replacing whatever a
            // recycled row showed.
            Glide.with(getActivity()).load(mListData.get((i)).getAnnounceMent().getPicture()).into(viewHolder.notice_img);
            return view;
        }


        @Override
        public void onClick(View view) {

        }
    }
}
