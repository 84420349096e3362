/*
 * Base for platform fragments that keeps a public isAlive flag, true from the first start until
 * destroy, and notifies an optional listener on every start; onKeyDown and onCreateDialog are
 * empty hooks for subclasses.
 */
package com.ixtalor.qingkcloud.general.basefragement;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.KeyEvent;

/**
 * 可重写的 fragment 基类
 */
public class BaseFragment extends Fragment {
	/**
	 * 定义一个 可视范围内的 监听接口
	 */
	public interface OnFragmentVisibleListener {
		void onFragmentVisible();
	}

	/**
	 * Resolved from the runtime class, so each subclass logs under its own name.
	 */
	public String TAG = getClass().getSimpleName();
	public boolean isAlive = false;

	/**
	 * 需要实现的接口
	 */
	private OnFragmentVisibleListener onFragmentVisibleListener;
	
	/**
	 * 按键事件的重写
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
			super.onAttach(activity);
	}	

	@Override
	public void onStart() {
		// The listener runs on every start, restarts included, before isAlive is set and before
		// the superclass start.
		if(onFragmentVisibleListener!=null){
			onFragmentVisibleListener.onFragmentVisible();
		}
		isAlive=true;
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isAlive=false;
	}

	/**
	 * 监听会在 onStart 的时候调用
	 *
	 * @param onFragmentVisibleListener
	 */
	public void setOnFragmentVisibleListener(
			OnFragmentVisibleListener onFragmentVisibleListener) {
		this.onFragmentVisibleListener = onFragmentVisibleListener;
	}

	protected Dialog onCreateDialog(int id) {
		return null;
	}
}
