/*
 * A container that inflates the fingerprint layout into itself after XML inflation finishes, then
 * calls startAnim through initView. Views built in code skip this, because the constructors only
 * pass their arguments to RelativeLayout.
 */
package com.zenlanor.applock.snow.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenlanor.applock.snow.R;

public class FingerprintingView extends RelativeLayout{

	public FingerprintingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FingerprintingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FingerprintingView(Context context) {
		super(context);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflate(getContext(), R.layout.activity_disg_fingerprint, this);
		initView();
	}
	private void initView() {
		startAnim();
	}
	
	public void stop() {
	}
	public void startAnim() {
	}
}
