/*
 * A keypad button that reads its text, icon, background and text colour from XML attributes and
 * inflates pin_btn_enter_view into itself. It shows the text when no icon is given and the icon
 * otherwise. Both children get the same background resource.
 */
package com.zenlanor.applock.snow.cmview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.applock.snow.R;

public class PinBtnEnterView extends RelativeLayout {

    private TextView tv_number;
    private ImageView iv_ic;

    private Context context;

    private ImageView iv_alpha;
    private ImageView iv_scale;
    boolean bUp = false;
    boolean bStartScale = false;


    long startTime = 0;

    private String text;
    private int src;
    private int bg;
    private int text_color;

    public PinBtnEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Index 3 is the text colour. The other two constructors skip this, leaving src, bg and
        // text_color zero.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinBtnEnterView);
        this.text = typedArray.getString(R.styleable.PinBtnEnterView_btn_text);
        this.src = typedArray.getResourceId(R.styleable.PinBtnEnterView_btn_src, 0);
        // With no btn_bg attribute, the white enter selector is used, and a missing btn_src stays
        // 0, which selects text mode in initView.
        this.bg = typedArray.getResourceId(R.styleable.PinBtnEnterView_btn_bg, R.drawable.pin_btn_enter_white_selector);
        this.text_color = typedArray.getResourceId(3, R.color.white);
        typedArray.recycle();

    }

    public PinBtnEnterView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PinBtnEnterView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.pin_btn_enter_view, this);
        initView();
    }

    private void initView() {
        tv_number = (TextView) findViewById(R.id.tv_number);
        // text_color is a colour resource id that is resolved here. With the attribute absent, the
        // id falls back to white.
        tv_number.setTextColor(getContext().getResources().getColor(text_color));
        iv_ic = (ImageView) findViewById(R.id.iv_ic);
        if(this.src == 0) {
        	 tv_number.setText(this.text);
        } else {
        	// The text view is made INVISIBLE rather than GONE, so it keeps its layout space while
        	// the icon is shown.
        	tv_number.setVisibility(View.INVISIBLE);
        	iv_ic.setImageResource(src);
        }
        tv_number.setBackgroundResource(this.bg);
        iv_ic.setBackgroundResource(this.bg);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
