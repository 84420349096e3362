/*
 * Support fragment base that builds its view with createContentView, keeps it in rootView, then
 * calls onLayoutInflated and onViewCreated in that order. Views fetched with findClickableView
 * send clicks through onClick to onViewClick.
 */
package com.ixtalor.qingkcloud.general.basefragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SupportFragment extends Fragment implements View.OnClickListener {

    protected View rootView;

    /**
     * Takes only the view, so it overloads rather than overrides Fragment's two-argument
     * onViewCreated.
     */
    protected void onViewCreated(View contentView){}

    protected void onLayoutInflated(){}

    public void onPrepareData(){

    }

    protected void onViewClick(View view){

    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }


    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       rootView=createContentView(inflater,container,savedInstanceState);
        onLayoutInflated();
        onViewCreated(rootView);
        return rootView;
    }

    protected <T extends View> T findView(int resId){
        // rootView is null until onCreateView runs, so lookups must come after it.
        return rootView.findViewById(resId);
    }

    protected <T extends View> T findClickableView(int viewId, boolean isClick){
        T view = rootView.findViewById(viewId);
        // A missing id gives null, which throws here when isClick is true.
        if (isClick)
            view.setOnClickListener(this);

        return view;
    }

}
