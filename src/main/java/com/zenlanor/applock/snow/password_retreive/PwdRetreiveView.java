/*
 * A RelativeLayout that shows a small icon in its top-right corner and opens or closes a popup
 * when tapped. setPopupWindowView must be called first to build the popup. Until then taps do
 * nothing and no outside listener runs. The view registers itself as its own click listener, and
 * setOnClickListener keeps any other listener in mCustomerListener, so a caller's listener runs
 * after the toggle instead of replacing it.
 */
package com.zenlanor.applock.snow.password_retreive;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenlanor.applock.snow.R;
import com.zenlanor.privacysecurity.utils.DensityUtil;

public class PwdRetreiveView extends RelativeLayout implements View.OnClickListener{
    private Context mContext;
    private PopupWindow mPopupWindow;
    /**
     * Content of the popup, kept so showPopupWindow can measure its width before showing it.
     */
    private View mView;
    private ImageView mImage;
    /**
     * Listener passed in through setOnClickListener. onClick calls it after each toggle, and only
     * once a popup exists.
     */
    private OnClickListener mCustomerListener;
    public PwdRetreiveView(Context context) {
        super(context);
        init(context);
    }
    public PwdRetreiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public PwdRetreiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context){
        mContext = context;
        //添加默认图标
        mImage = new ImageView(context);
        mImage.setImageResource(R.drawable.btn_appbar_more);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int dp8 = DensityUtil.dip2px(context, 8);
        // -1 is RelativeLayout.TRUE, so the icon is pinned to the right edge, 8 dp in from the top
        // and right.
        params.addRule(ALIGN_PARENT_RIGHT, -1);
        params.topMargin = dp8;
        params.rightMargin = dp8;
        this.addView(mImage,params);
        // The ImageView has no click listener of its own, so a tap anywhere on the layout, the
        // icon included, reaches onClick.
        super.setOnClickListener(this);
    }
    
    public void setPopupWindowView(View view){
        mView = view;
        mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With a background set and the popup outside-touchable and focusable, a tap outside it or
        // the back key dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimationPopupwindow);
    }
    
    public void dismissPopupWindow(){
        if(mPopupWindow!=null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    public void showPopupWindow(){
        if (mPopupWindow!= null && !mPopupWindow.isShowing()) {
            int offsetX = 0;
            if (mView != null) {
                // The popup has not been laid out yet, so its content is measured with no size
                // limit to find its natural width.
                int w = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
                int h = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
                mView.measure(w, h);
                offsetX = mView.getMeasuredWidth();
            }
            // The x offset is counted from the icon's left edge, so the popup's right edge lines
            // up with the icon's right edge. Example: a 200 px popup and a 48 px icon give -200 +
            // 48 = -152.
            mPopupWindow.showAsDropDown(mImage, -offsetX + mImage.getWidth(), 0);  
        }
    }
    
    @Override
    public void onClick(View v) {
        if(mPopupWindow!=null){
            if(mPopupWindow.isShowing()){
                dismissPopupWindow();
            }else{
                showPopupWindow();
            }
            // Runs only when a popup exists, after it has been shown or dismissed.
            if(mCustomerListener!=null){
                mCustomerListener.onClick(v);
            }
        }
    }
    public void setImageResource(int res){
        mImage.setImageResource(res);
    }
    
    public void setOnClickListener(OnClickListener l){
        // A PwdRetreiveView listener is registered as the real click listener. Any other listener
        // is stored and chained from onClick, so callers do not replace the toggle.
        if(l instanceof PwdRetreiveView){
            super.setOnClickListener(l);
        }else{
            mCustomerListener = l;
        }
    }
}
