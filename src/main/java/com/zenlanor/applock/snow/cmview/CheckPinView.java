/*
 * A four-digit PIN keypad that builds itself from the item_pin_btns layout once it is inflated
 * from XML. Each digit key appends to mPassword and the clean key removes the last digit. After
 * every key, onPwdChange fills the four step dots to match the entry length. From four digits on
 * it asks the UnlockOkListener to judge the entry: a match is reported through onUnlockOk, and a
 * failure through onUnlockFail followed by a shake of the title. bAnimIng blocks all keys while
 * the shake runs.
 */
package com.zenlanor.applock.snow.cmview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenlanor.applock.snow.R;

import java.util.ArrayList;

public class CheckPinView extends RelativeLayout implements View.OnClickListener {

	private ImageView mPinStep1;
	private ImageView mPinStep2;
	private ImageView mPinStep3;
	private ImageView mPinStep4;
	private LinearLayout mTitleLayout;
	private ArrayList<View> mBtnsList;

	/**
	 * The typed digits as characters '0' to '9', oldest first. It is emptied by reset and at the
	 * end of the error shake.
	 */
	public StringBuilder mPassword = new StringBuilder();
	private UnlockOkListener mListener;

	/**
	 * True from the start of the error shake until it ends. While it is set, onClick ignores every
	 * key. reset also clears it, which lets input resume before the shake finishes.
	 */
	public boolean bAnimIng = false;

	public CheckPinView(Context context) {
		super(context);
	}

	public CheckPinView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CheckPinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUnlockListener(UnlockOkListener listener) {
		mListener = listener;
	}

	public interface UnlockOkListener {
		public void onUnlockOk();

		public void onUnlockFail();

		public boolean checkPinPwd(String pwd);

		public void onRtnClick();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflate(getContext(), R.layout.item_pin_btns, this);
		initView();
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		mPinStep1 = (ImageView) findViewById(R.id.pin_step_1);
		mPinStep2 = (ImageView) findViewById(R.id.pin_step_2);
		mPinStep3 = (ImageView) findViewById(R.id.pin_step_3);
		mPinStep4 = (ImageView) findViewById(R.id.pin_step_4);
		mTitleLayout = (LinearLayout) findViewById(R.id.pin_title_layout);

		mPinStep1.setImageResource(R.drawable.white_pin_ic_normal);
		mPinStep2.setImageResource(R.drawable.white_pin_ic_normal);
		mPinStep3.setImageResource(R.drawable.white_pin_ic_normal);
		mPinStep4.setImageResource(R.drawable.white_pin_ic_normal);

		findViewById(R.id.pin_btn0).setOnClickListener(this);
		findViewById(R.id.pin_btn1).setOnClickListener(this);
		findViewById(R.id.pin_btn2).setOnClickListener(this);
		findViewById(R.id.pin_btn3).setOnClickListener(this);
		findViewById(R.id.pin_btn4).setOnClickListener(this);
		findViewById(R.id.pin_btn5).setOnClickListener(this);
		findViewById(R.id.pin_btn6).setOnClickListener(this);
		findViewById(R.id.pin_btn7).setOnClickListener(this);
		findViewById(R.id.pin_btn8).setOnClickListener(this);
		findViewById(R.id.pin_btn9).setOnClickListener(this);
		findViewById(R.id.pin_unlock_clean).setOnClickListener(this);

		// Holds the title and all eleven keys only so that the loop below can force each one
		// visible.
		mBtnsList = new ArrayList<View>();
		mBtnsList.add(mTitleLayout);
		mBtnsList.add(findViewById(R.id.pin_btn1));
		mBtnsList.add(findViewById(R.id.pin_btn2));
		mBtnsList.add(findViewById(R.id.pin_btn3));
		mBtnsList.add(findViewById(R.id.pin_btn4));
		mBtnsList.add(findViewById(R.id.pin_btn5));
		mBtnsList.add(findViewById(R.id.pin_btn6));
		mBtnsList.add(findViewById(R.id.pin_btn7));
		mBtnsList.add(findViewById(R.id.pin_btn8));
		mBtnsList.add(findViewById(R.id.pin_btn9));
		mBtnsList.add(findViewById(R.id.pin_btn0));
		mBtnsList.add(findViewById(R.id.pin_unlock_clean));

		for (int i = 0; i < mBtnsList.size(); i++) {
			mBtnsList.get(i).setVisibility(View.VISIBLE);
		}

		setButtonTextColor(R.color.white);
	}

	/**
	 * The entry and the dots are cleared in onAnimationEnd rather than right away, so the filled
	 * dots stay on screen while the title shakes.
	 */
	private void startErrorAnimation() {
		bAnimIng = true;

		Animation anim = AnimationUtils.loadAnimation(getContext(),
				R.anim.shake);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				bAnimIng = false;
				mPassword.delete(0, mPassword.length());
				onStepChange(0);
			}
		});
		mTitleLayout.startAnimation(anim);
	}

	public void setButtonBg(int resId) {
	}

	public void setButtonTextColor(int resId) {
	}

	/**
	 * All four dots are first set back to normal, then the first nStep are filled. For example,
	 * nStep 2 fills dots 1 and 2 and leaves 3 and 4 normal. A value of 0, or any value outside 1
	 * to 4, leaves every dot normal.
	 */
	public void onStepChange(int nStep) {
		mPinStep1.setImageResource(R.drawable.white_pin_ic_normal);
		mPinStep2.setImageResource(R.drawable.white_pin_ic_normal);
		mPinStep3.setImageResource(R.drawable.white_pin_ic_normal);
		mPinStep4.setImageResource(R.drawable.white_pin_ic_normal);
		switch (nStep) {
		case 1:
			mPinStep1.setImageResource(R.drawable.white_pin_ic_press);
			break;
		case 2:
			mPinStep1.setImageResource(R.drawable.white_pin_ic_press);
			mPinStep2.setImageResource(R.drawable.white_pin_ic_press);
			break;
		case 3:
			mPinStep1.setImageResource(R.drawable.white_pin_ic_press);
			mPinStep2.setImageResource(R.drawable.white_pin_ic_press);
			mPinStep3.setImageResource(R.drawable.white_pin_ic_press);
			break;
		case 4:
			mPinStep1.setImageResource(R.drawable.white_pin_ic_press);
			mPinStep2.setImageResource(R.drawable.white_pin_ic_press);
			mPinStep3.setImageResource(R.drawable.white_pin_ic_press);
			mPinStep4.setImageResource(R.drawable.white_pin_ic_press);
			break;

		default:
			break;
		}
	}

	/**
	 * Clears the dots and the entry and ends the blocking flag, without waiting for a running
	 * shake to end.
	 */
	public void reset() {
		onStepChange(0);
		mPassword.delete(0, mPassword.length());
		bAnimIng = false;
	}

	@Override
	public void onClick(View v) {

		// Keys pressed during the shake are dropped, not queued.
		if (!bAnimIng) {
			switch (v.getId()) {
			case R.id.pin_btn1:
				mPassword.append(1);
				break;
			case R.id.pin_btn2:
				mPassword.append(2);
				break;
			case R.id.pin_btn3:
				mPassword.append(3);
				break;
			case R.id.pin_btn4:
				mPassword.append(4);
				break;
			case R.id.pin_btn5:
				mPassword.append(5);
				break;
			case R.id.pin_btn6:
				mPassword.append(6);
				break;
			case R.id.pin_btn7:
				mPassword.append(7);
				break;
			case R.id.pin_btn8:
				mPassword.append(8);
				break;
			case R.id.pin_btn9:
				mPassword.append(9);
				break;
			case R.id.pin_btn0:
				mPassword.append(0);
				break;
			case R.id.pin_unlock_clean:
				// Clean on an empty entry removes nothing, but onPwdChange still runs below with
				// the empty string.
				if (mPassword.length() > 0) {
					mPassword.delete(mPassword.length() - 1,
							mPassword.length());
				}
				break;

			default:
				break;
			}
			// Runs after every accepted key, including clean, so the dots always follow the
			// current length.
			onPwdChange(mPassword.toString());
		}
	}

	/**
	 * The entry is checked at any length of four or more. With "1234", all dots are filled and
	 * checkPinPwd("1234") is called. If it returns false, onUnlockFail fires and the shake starts.
	 * If it returns true, onUnlockOk fires. When no listener is set, the else branch runs but
	 * nothing is called.
	 */
	public void onPwdChange(String nowPwd) {

		if (nowPwd.length() >= 4) {
			onStepChange(nowPwd.length());
			if (mListener != null && !mListener.checkPinPwd(nowPwd)) {
				if (mListener != null) {
					mListener.onUnlockFail();
				}
				startErrorAnimation();
			} else {
				if (mListener != null) {
					mListener.onUnlockOk();
				}
			}
		} else {
			onStepChange(nowPwd.length());
		}
	}
}
