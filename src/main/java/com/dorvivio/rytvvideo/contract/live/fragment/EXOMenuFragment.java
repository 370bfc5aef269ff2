/*
 * Shows the horizontal list of playback sources in the live screen's menu. The owning activity
 * passes itself and a menu position to the constructor, then feeds sources through setDataList,
 * which builds one SourceAdapter on first use and reuses it afterwards. Data may arrive before or
 * after the view exists, so the adapter is attached by whichever of setDataList and onCreateView
 * runs second. The chosen source index is stored here so every new list reapplies it.
 */
package com.dorvivio.rytvvideo.contract.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.bean.TvLiveNewBean;
import com.dorvivio.rytvvideo.contract.live.EXOTVLiveActivity;
import com.dorvivio.rytvvideo.contract.live.SourceAdapter;

import java.util.List;

public class EXOMenuFragment extends Fragment {
    private EXOTVLiveActivity mActivity;
    @BindView(R.id.tv_live_source)
    RecyclerView tv_live_source;
    @BindView(R.id.tv_live_source_box)
    LinearLayout tv_live_source_box;
    public SourceAdapter mSourceAdapter;
    private List<TvLiveNewBean.DataBean.SubBean.ResourceList> mDataList;
    private String menu_title;
    private  int menu_position;
    public EXOMenuFragment() {
        // For the fragment manager, which recreates the fragment after a configuration change or a
        // process restore; the live screen then replaces it with one that has its sources.
    }

    public EXOMenuFragment(Activity activity, String menu_title, int menu_position) {
        // Throws ClassCastException unless the activity is an EXOTVLiveActivity, which then serves
        // as the adapter's context and its third argument.
        this.mActivity = (EXOTVLiveActivity) activity;
        this.menu_title = menu_title;
        this.menu_position = menu_position;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_menu, container, false);
        ButterKnife.bind(this, view);
        tv_live_source.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // An adapter exists here only if setDataList ran before the view was built; it is
        // refreshed and attached now.
        if (mSourceAdapter != null) {
            mSourceAdapter.refresh();
        }
        if (this.mSourceAdapter != null) {
            this.tv_live_source.setAdapter(this.mSourceAdapter);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        tv_live_source.clearFocus();
        RecyclerView.LayoutManager layoutManager = tv_live_source.getLayoutManager();
        // Walks adapter positions from zero up to the number of attached children;
        // findViewByPosition gives null for a position that is not laid out, and those are
        // skipped.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                view.clearFocus();
            }
        }
        this.tv_live_source_box.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Kept across reloads so setDataList reselects the same index; starts at the first source.
     */
    private int currentSourcePosition = 0;

    public void setDataList(List<TvLiveNewBean.DataBean.SubBean.ResourceList> dataList) {
        this.mDataList = dataList;
        if (this.mSourceAdapter != null) {
            mSourceAdapter.refresh();
            mSourceAdapter.setData(mDataList);
            mSourceAdapter.notifyDataSetChanged();
        } else {
            //初始化数据源
            mSourceAdapter = new SourceAdapter(mActivity, mDataList,mActivity);
            mSourceAdapter.refresh();
        }
        // Null before onCreateView has run, in which case onCreateView attaches the adapter
        // instead.
        if (this.tv_live_source != null) {
            this.tv_live_source.setAdapter(mSourceAdapter);
        }
        mSourceAdapter.setMenu_position(menu_position);
        mSourceAdapter.setSourcePosition(currentSourcePosition);
    }

    /**
     * setDataList must have run first, since mSourceAdapter is null until it is created there.
     */
    public void setCurrentSourcePosition(int position) {
        currentSourcePosition = position;
        mSourceAdapter.setSourcePosition(position);
    }
}
