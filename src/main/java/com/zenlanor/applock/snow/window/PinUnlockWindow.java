/*
 * A lock-screen window that asks for a PIN through CheckPinView before the app named by the
 * "pkgname" bundle entry is opened. onCreate wires the PIN view's callbacks. onStart resets the
 * entered PIN, sets the button row's bottom padding from a stored decor height, and refreshes the
 * package and app label. When the PIN view reports success, UnlockSuccess and finish run 100 ms
 * later on the main thread. A failure reports UnlockFail, and the return button goes to the home
 * screen. When GlobPre holds a disguise type, the same fingerprint or crash-notice overlay as in
 * the pattern window is added.
 */
package com.zenlanor.applock.snow.window;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.applock.snow.R;
import com.zenlanor.applock.snow.cmview.CheckPinView;
import com.zenlanor.applock.snow.gesture.TouchEventStrategy;
import com.zenlanor.privacysecurity.utils.GlobPre;
import com.zenlanor.privacysecurity.window.library.XWindowImpl;

public class PinUnlockWindow extends XWindowImpl {
    public String mPkgName;
    /**
     * Bundle key for the locked package. The app label is read with the literal "appName" key.
     */
    public static final String INTENT_PKGNAME = "pkgname";
    /**
     * Bound to the main looper, so the delayed unlock work runs on the UI thread.
     */
    private Handler mHandler;
    private int disguiseType;//伪装类型
    private RelativeLayout rl_unlock_disguise;//伪装类型
    private RelativeLayout rl_fingerprint;//伪装类型：指纹识别
    private RelativeLayout rl_exception_exit;// 伪装类型：异常退出
    public String mAppName;

    public PinUnlockWindow(Context context, Object attrs, Object attrs2) {
        super(context, attrs, attrs2);
        mHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void onCreate(Bundle intent) {
        super.onCreate(intent);
        setContentView(R.layout.activity_pin_unlock);
        initView();
        mPkgName = intent.getString(INTENT_PKGNAME);
        mAppName = intent.getString("appName");

        initDisguiseView();
    }
    @Override
    public synchronized void onStart(Bundle intent) {
        super.onStart(intent);
        ((CheckPinView) mView.findViewById(R.id.pin_view)).reset();
    
      // A stored height of 0 falls back to 30. The value is applied as pixels of bottom padding on
      // the button row: stored 96 gives 96 px, stored 0 gives 30 px.
      int decorHeight = GlobPre.getIns(mContext)
              .getDecorHeight();
      View view = mView.findViewById(R.id.pin_view).findViewById(R.id.rl_item_pin_btns);
      if (decorHeight == 0){
          decorHeight = 30;
      }
      view.setPadding(0, 0, 0, decorHeight);
      
      // The package and label are refreshed on each start because the window can be reused for
      // another app.
      mPkgName = intent.getString(INTENT_PKGNAME);        
      mAppName = intent.getString("appName");
      
      // Runs after the label is read, since the fake crash notice shows mAppName.
      initDisguiseView();
  }
  
    private void initView(){
        ((CheckPinView)mView.findViewById(R.id.pin_view)).setUnlockListener(new CheckPinView.UnlockOkListener() {
            
            @Override
            public void onUnlockOk() {
                // UnlockSuccess and finish run 100 ms after the PIN view reports success, on the
                // main thread.
                PinUnlockWindow.this.mHandler.postDelayed(new Runnable() {                    
                    @Override
                    public void run() {
                        UnlockSuccess(mPkgName);
                        finish();
                    }
                },100);
            }

            @Override
            public void onUnlockFail() {
                // Only reports the failure. The window stays open for another try.
                UnlockFail(mPkgName);
                
            }

            @Override
            public boolean checkPinPwd(String pwd) {
                // Verification of the entered PIN is handed to the window's own checkPinPwd.
                return PinUnlockWindow.this.checkPinPwd(pwd);
            }

            @Override
            public void onRtnClick() {
                // The return button sends the user to the home screen instead of the locked app.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);             
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);                
            }
        });
    }
    @Override
    protected void initViewOrientation() {
        super.initViewOrientation();
    }
    public void finish(){
       super.finish();
    }


    /**
     * 检查伪装是否开启，相关view的处理
     */
    private void initDisguiseView() {
        // Read again on every call, so a changed setting applies at the next start.
        disguiseType = GlobPre.getIns(getApplicationContext())
                .getDisguiseType();
        // With the disguise off, no overlay is added.
        if(disguiseType == GlobPre.DISGUISE_TYPE_NONE){
            return;
        }
        ViewGroup parent = (ViewGroup) findViewById(R.id.parent);
        // More than one child means the overlay is already attached; repeated onStart calls then
        // only set it up again instead of stacking layers.
        if(parent.getChildCount()<2){
            View includeView = View.inflate(mContext, R.layout.activity_unlock_disguise, null);
            parent.addView(includeView);// 指纹伪装层
        }
        // Looked up after the inflate, so these fields point at the overlay's views.
        this.rl_unlock_disguise = (RelativeLayout) this
                .findViewById(R.id.rl_unlock_disguise);
        rl_fingerprint = (RelativeLayout) findViewById(R.id.rl_fingerprint);

        rl_exception_exit = (RelativeLayout) findViewById(R.id.rl_exception_exit);

        TouchEventStrategy touchEventStrategy = new TouchEventStrategy(
                rl_fingerprint);// 指纹识别的触摸轨迹

        touchEventStrategy.setStrategy(TouchEventStrategy.CLICK_LONGPRESS);
        touchEventStrategy
                .setOnTouchStrategyListener(new MyFingerprintingTouchListener());

        // Built on rl_fingerprint just like the fingerprint strategy. Only its listener differs.
        TouchEventStrategy exceptionTouchEventStrategy = new TouchEventStrategy(
                rl_fingerprint);// 指纹识别的触摸轨迹

        exceptionTouchEventStrategy.setStrategy(TouchEventStrategy.CLICK_LONGPRESS);
        exceptionTouchEventStrategy
                .setOnTouchStrategyListener(new MyExceTouchListener());

        switch (disguiseType) {
            case GlobPre.DISGUISE_TYPE_NONE:// 1、伪装关
                this.rl_unlock_disguise.setVisibility(View.GONE);
                break;
            // Only the finger image receives the touch strategy. Finishing its gesture hides the
            // overlay.
            case GlobPre.DISGUISE_TYPE_FINGER_PRINTING:// 2、伪装指纹
                this.rl_unlock_disguise.setVisibility(View.VISIBLE);
                rl_exception_exit.setVisibility(View.GONE);
                rl_fingerprint.setVisibility(View.VISIBLE);
                View click_area_finger = findViewById(R.id.iv_finger_press);
                click_area_finger.setOnTouchListener(touchEventStrategy);
                break;
            // parent_layout, which holds the PIN UI, is hidden while the fake notice naming the
            // app is shown.
            case GlobPre.DISGUISE_TYPE_EXCEPTIONEXIT:// 3、伪装异常退出
                this.rl_unlock_disguise.setVisibility(View.VISIBLE);
                this.rl_fingerprint.setVisibility(View.GONE);
                rl_exception_exit.setVisibility(View.VISIBLE);
                TextView tv_title = (TextView) findViewById(R.id.disg_exception_packagename);
                tv_title.setText(mContext.getString(R.string.exce_dialog_text_end, mAppName));
                TextView click_area_exce = (TextView) findViewById(R.id.click_area_exce);
                click_area_exce.setText(R.string.sure);
                click_area_exce.setOnTouchListener(exceptionTouchEventStrategy);
                findViewById(R.id.parent_layout).setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

	@Override
	public void onConfigurationChanged(int newConfig) {
		super.onConfigurationChanged(newConfig);
		// After the layout is set again, the PIN callbacks and the disguise overlay are wired to
		// the current views.
		setContentView(R.layout.activity_pin_unlock);
		initView();
		initDisguiseView();
	}

    /**
     * 指纹伪装层上触摸的回调
     */
    class MyFingerprintingTouchListener implements
            TouchEventStrategy.OnTouchStrategyListener {

        @Override
        public void onFinish() {
            // Hides the fake fingerprint pad to reveal the PIN view, then gives a short buzz.
            rl_unlock_disguise.setVisibility(View.GONE);
            Vibrator vibrator = (Vibrator) getApplicationContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = {100, 100};
            // With repeat -1 the pattern plays once: wait 100 ms, then vibrate for 100 ms.
            vibrator.vibrate(pattern, -1);
        }

        @Override
        public void onInterrupts() {
        }
    }
    /**
     * 异常退出伪装层上触摸的回调
     */
    class MyExceTouchListener implements
            TouchEventStrategy.OnTouchStrategyListener {
        @Override
        public void onFinish() {
            rl_unlock_disguise.setVisibility(View.GONE);
            Vibrator vibrator = (Vibrator) getApplicationContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = {100, 100};
            vibrator.vibrate(pattern, -1);

            // Shows the PIN UI again that the exception-exit case hid.
            findViewById(R.id.parent_layout).setVisibility(View.VISIBLE);

        }

        @Override
        public void onInterrupts() {
            // Interrupting the fake notice goes to the home screen instead of the locked app.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    
}
