package com.brinotro.caferesane;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;
import com.brinotro.model.prefs.SharedPrefs;
import com.brinotro.model2.AppState;

public class SplashViewActivity extends Activity  {
	
	/**
	 * Token message whose presence means the splash is still waiting; removing it keeps the next
	 * screen from opening twice.
	 */
	private final int startMessage = 0;
	private Handler handler;

 	final void openNextScreen()
 	{
 		SharedPrefs prefs = new SharedPrefs(this);
		
		boolean ft = prefs.getBoolean("isft");
		Class<?> targetClass;
		
		if (!ft)
		{
			targetClass = LoaderViewActivity.class;
			String email = prefs.getString("eml");
			// A stored "null" string means no email was saved, so AppState.userEmail is left
			// unchanged.
			if (!email.equals("null"))
				AppState.userEmail = email;
		}else
		{
			targetClass = GuideViewActivity.class;
			// Cleared here so the guide is shown only on the first launch.
			prefs.putFalse("isft");
		}
		
		Intent intent=new Intent(SplashViewActivity.this, targetClass);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		finish();
	}
	
	@Override
	public void onBackPressed()
	{
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash_view);
		
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		ViewHelper.typeface = typeface;
				
		TextView versionNumberView = (TextView)findViewById(R.id.splashVersionNumberLabel);    
		String packageName = getPackageName();
		
		// Shown as the fallback if the package lookup fails.
		String versionName = "1.0";
		try {
			versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (NameNotFoundException e) {
			
			e.printStackTrace();
		}
		
		versionNumberView.setTypeface(typeface);
		versionNumberView.setText(TextFormatter.toPersianDigits(versionName));
		
		
		TextView versionView = (TextView)findViewById(R.id.splashVersionLabel);
		versionView.setTypeface(typeface);
		versionView.setText(TextFormatter.format("ویرایش"));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		handler = new Handler();
 		// Posted alongside the delayed runnable; a touch removes it and advances early.
 		handler.sendEmptyMessage(this.startMessage);
 		// 3500 ms is the automatic splash timeout when the user does not tap.
 		handler.postDelayed(new SplashRunnable(this), 3500L);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// onStart posts the wait again when the splash comes back.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		
		// Guards against repeated touches: only the first touch while the token is pending opens
		// the next screen.
		// The delayed runnable is a message with what 0 as well, so it keeps this true until the
		// timeout and is removed here with the token.
		if (handler != null && handler.hasMessages(this.startMessage))
		{
			handler.removeMessages(this.startMessage);
			openNextScreen();
		}
		return super.onTouchEvent(e);
	}
}
