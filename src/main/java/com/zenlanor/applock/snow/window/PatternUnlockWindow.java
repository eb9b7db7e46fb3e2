/*
 * A lock-screen window that asks for a drawn pattern before the app named by the "pkgname" bundle
 * entry is opened. onCreate and onStart both read that package and the "appName" label. onStart
 * also clears and reloads the pattern view each time the window is shown again. A matching pattern
 * reports UnlockSuccess for the package and finishes the window. A wrong one switches the view to
 * Wrong mode and clears it a second later. When GlobPre holds a disguise type, an overlay is laid
 * over the lock UI: a fake fingerprint pad or a fake crash notice naming the app, hidden again
 * when its touch strategy reports onFinish.
 */
package com.zenlanor.applock.snow.window;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.applock.snow.R;
import com.zenlanor.applock.snow.cmview.LockPatternView;
import com.zenlanor.applock.snow.gesture.TouchEventStrategy;
import com.zenlanor.privacysecurity.utils.GlobPre;
import com.zenlanor.privacysecurity.window.library.XWindowImpl;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PatternUnlockWindow extends XWindowImpl {
    private String mPkgName;
    private LockPatternView mLockView;
    /**
     * Pending clear of a wrong pattern, kept so that starting a new drawing can cancel it.
     */
    private Timer mTimer;
    private int disguiseType;//伪装类型
    private RelativeLayout rl_unlock_disguise;//伪装类型
    private RelativeLayout rl_fingerprint;//伪装类型：指纹识别
    private RelativeLayout rl_exception_exit;// 伪装类型：异常退出
    private String mAppName;
    public PatternUnlockWindow(Context context, Object attrs, Object attrs2) {
        super(context, attrs, attrs2);
    }

    @Override
    public void onCreate(Bundle intent) {
        super.onCreate(intent);
        setContentView(R.layout.activity_pattern_unlock);
        initPatternView();
        
        // Read before initDisguiseView, which puts mAppName into the fake crash notice.
        mPkgName = intent.getString("pkgname");
        mAppName = intent.getString("appName");
        initDisguiseView();
    }

    @Override
    public synchronized void onStart(Bundle intent) {
        super.onStart(intent);
        // A reused window can be started for a different package, so the fields are refreshed and
        // the previous attempt is wiped before the disguise is set up.
        mPkgName = intent.getString("pkgname");
        mAppName = intent.getString("appName");
        mLockView.clearPattern();
        mLockView.reLoadPre();
        initDisguiseView();
    }
    
    
    private void initPatternView(){
        mLockView = (LockPatternView) findViewById(R.id.lockPattern);
        mLockView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            
            @Override
            public void onPatternStart() {
                // Cancels a clear still pending from a wrong attempt, so it cannot wipe the
                // pattern being drawn now.
                if(mTimer!=null){
                    mTimer.cancel();
                }                
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                String pwd = LockPatternView.patternToString(pattern);
                // On a match the package is reported as unlocked and the window closes. The
                // pattern is only compared in its string form.
                if(checkPatternPwd(pwd)){
                    UnlockSuccess(mPkgName);
                    finish();
                }else{
                    mLockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Each wrong attempt gets a new Timer. Its task runs on the timer's own
                    // thread, so the clear is posted back to the view's UI thread. Example: wrong
                    // at t=0, the pattern stays in Wrong mode until about t=1000 ms unless the
                    // user starts drawing again.
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        
                        @Override
                        public void run() {
                            mLockView.post(new Runnable() {
                                
                                @Override
                                public void run() {
                                    mLockView.clearPattern();
                                }
                            });
                        }
                    }, 1000);
                }
            }
            
            @Override
            public void onPatternCleared() {                
            }
            
            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {                
            }

            @Override
            public void onFirstSetComplete(boolean bSuccess) {                
            }

            @Override
            public void onSecondSetComplete(boolean bSuccess) {                
            }
        });
    }
    
    protected void initViewOrientation(){
        super.initViewOrientation();
    }
    
    public void finish(){
        super.finish();
     }
    

    /**
     * 检查伪装是否开启，相关view的处理
     */
    private void initDisguiseView() {
        // Read again on every call, so a changed disguise setting takes effect the next time the
        // window starts.
        disguiseType = GlobPre.getIns(getApplicationContext())
                .getDisguiseType();
        // With the disguise off, no overlay is added.
        if(disguiseType == GlobPre.DISGUISE_TYPE_NONE){
            return;
        }
        ViewGroup parent = (ViewGroup) findViewById(R.id.parent);
        // The overlay is added once; more than one child means it is already attached, so repeated
        // onStart calls only set it up again instead of stacking layers.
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

        // Both strategies watch rl_fingerprint as their track view; they differ only in their
        // listener.
        TouchEventStrategy exceptionTouchEventStrategy = new TouchEventStrategy(
                rl_fingerprint);// 指纹识别的触摸轨迹

        exceptionTouchEventStrategy.setStrategy(TouchEventStrategy.CLICK_LONGPRESS);
        exceptionTouchEventStrategy
                .setOnTouchStrategyListener(new MyExceTouchListener());

        switch (disguiseType) {
            case GlobPre.DISGUISE_TYPE_NONE:// 1、伪装关
                this.rl_unlock_disguise.setVisibility(View.GONE);
                break;
            // The touch strategy is attached only to the finger image. When its gesture finishes,
            // MyFingerprintingTouchListener hides the overlay.
            case GlobPre.DISGUISE_TYPE_FINGER_PRINTING:// 2、伪装指纹
                this.rl_unlock_disguise.setVisibility(View.VISIBLE);
                rl_exception_exit.setVisibility(View.GONE);
                rl_fingerprint.setVisibility(View.VISIBLE);
                View click_area_finger = findViewById(R.id.iv_finger_press);
                click_area_finger.setOnTouchListener(touchEventStrategy);
                break;
            // The pattern UI in parent_layout is hidden so that only the fake notice shows.
            // MyExceTouchListener.onFinish shows it again.
            case GlobPre.DISGUISE_TYPE_EXCEPTIONEXIT:// 3、伪装异常退出
                this.rl_unlock_disguise.setVisibility(View.VISIBLE);
                this.rl_fingerprint.setVisibility(View.GONE);
                rl_exception_exit.setVisibility(View.VISIBLE);
                TextView tv_title = (TextView) findViewById(R.id.disg_exception_packagename);
                // The app label fills the message. A bundle without "appName" leaves mAppName
                // null, which string formatting renders as "null".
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
		// After the layout is set again, both setup methods look their views up in it and reattach
		// the listeners.
		setContentView(R.layout.activity_pattern_unlock);
		initDisguiseView();
		initPatternView();
	}

    /**
     * 指纹伪装层上触摸的回调
     */
    class MyFingerprintingTouchListener implements
            TouchEventStrategy.OnTouchStrategyListener {

        /**
         * Hides the fake fingerprint pad to reveal the pattern view, then gives a short buzz.
         */
        @Override
        public void onFinish() {
            rl_unlock_disguise.setVisibility(View.GONE);
            Vibrator vibrator = (Vibrator) getApplicationContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // With repeat -1 the pattern plays once: wait 100 ms, then vibrate for 100 ms.
            long[] pattern = {100, 100};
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

            // Brings back the lock UI hidden in the exception-exit case, so the pattern can now be
            // drawn.
            findViewById(R.id.parent_layout).setVisibility(View.VISIBLE);

        }

        @Override
        public void onInterrupts() {
            // Interrupting the fake notice sends the user to the home screen instead of the locked
            // app.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    
    
}
