/*
 * Lets a user request a password reset by email. onCreate styles the labels and buttons, limits
 * the email field with a regex input filter, and hands the request button, disabled at first, to a
 * text watcher. Request and retry start a ForgetPasswordTask. requestPassword records whether any
 * network is connected in AppState.active, posts the request, and maps the reply to a ResultCode.
 * Cancel and skip both open LoaderViewActivity with a fade and finish, and the back key does
 * nothing, so those buttons are the only way off this screen.
 */
package com.brinotro.caferesane;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.SherlockActivity;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;
import com.brinotro.model.remote.RemoteService;
import com.brinotro.model2.AppState;
import com.brinotro.model2.RegexInputFilter;
import com.brinotro.model2.RequestType;
import com.brinotro.model2.ResultCode;

public class ForgetViewActivity extends SherlockActivity implements View.OnClickListener{

	ViewFlipper flipper;
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	View separator;
	
	TextView logView;
	ProgressBar progressBar;
	EditText emailEditText;
	
	RelativeLayout skipButtonLayout;
	Button retryButton;
	Button cancelButton;
	
	final  String emailPattern= "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.][a-zA-Z0-9-.]+$";
	
	
	final ResultCode requestPassword(){
		
		boolean networkRequirementSatisfied = false;
		ConnectivityManager manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		if(manager!=null){
			// Scans every network and stops at the first one in the CONNECTED state. With no
			// manager, no networks or none connected, AppState.active becomes false, but the post
			// below is still attempted.
			NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
			if(networkInfos!=null){
				for(int i=0; i< networkInfos.length; i++){
					if(networkInfos[ i ].getState() == NetworkInfo.State.CONNECTED){
						
						networkRequirementSatisfied = true;
						break;
					}
				}
			}
		}
		AppState.active = networkRequirementSatisfied;
		
		String url = getString(R.string.base_url);
		// The request body is RequestType.FORGET's string followed directly by the raw email text,
		// with no separator.
		String response = RemoteService.post(url, RequestType.FORGET.toString()+emailEditText.getText().toString());
		
		ResultCode resultCode = null;
		// A null or empty reply gives ER_NULL_VALUE. Otherwise any occurrence of "true" counts as
		// success, so a reply such as {"ok":true} gives SUCCESS, and anything without it gives
		// LOGIN_ERROR.
		if(response==null || response.length()<1) resultCode = ResultCode.ER_NULL_VALUE;
		else{
			try{
				int u = response.indexOf("true");
				if(u!=-1){
					resultCode = ResultCode.SUCCESS;
				}
				else resultCode = ResultCode.LOGIN_ERROR;
						
			}catch (Exception e) {
				resultCode = ResultCode.ER_JSON_PARSE;
			}
			
		}
		return resultCode;
		
		
	}
	
	/**
	 * Left empty so the back key cannot leave this screen.
	 */
	@Override
	public void onBackPressed() {
		
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.forgetCancelButton: 
		case R.id.cancelButtonF: 
		case R.id.forgetSkipButton:
			startActivity(new Intent(this, LoaderViewActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			finish();
			
			break;
			
		case R.id.requestEmailButton:
		case R.id.retryButton:
			// The empty-string argument is passed as the task's parameter.
			new ForgetPasswordTask(this).execute("");
			break;
				
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_view);
		
		flipper = (ViewFlipper)findViewById(R.id.forgetViewFilipper);
		
		
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.f_i_p);
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.f_o_p);
		
		
		
		TextView cancelTextView = ViewHelper.findStyledTextView(this, R.id.forgetCancelLabel, R.string.cancel);
		TextView requestEmailTextView = ViewHelper.findStyledTextView(this, R.id.requestEmailLabel, R.string.reguest_password);
		TextView skipTextView = ViewHelper.findStyledTextView(this, R.id.forgetSkipLabel, R.string.next);
		ViewHelper.findStyledTextView(this, R.id.forgetTitleTextView, R.string.forget_password);
		logView = ViewHelper.findStyledTextView(this, R.id.forgetLogTextView, R.string.forget_email_log_msg);
		
		separator = findViewById(R.id.forgetSep);
		progressBar = (ProgressBar)findViewById(R.id.forgetProgressBar);
		 
		
		RelativeLayout cancelButtonLayout = (RelativeLayout)findViewById(R.id.forgetCancelButton);
		cancelButtonLayout.setOnClickListener(this);
		
		RelativeLayout requestEmailButtonLayout = (RelativeLayout)findViewById(R.id.requestEmailButton);
		requestEmailButtonLayout.setOnClickListener(this);
		// The button starts disabled and is handed to EmailTextWatcher3 together with this
		// activity.
		requestEmailButtonLayout.setEnabled(false);
		
		skipButtonLayout = (RelativeLayout)findViewById(R.id.forgetSkipButton);
		skipButtonLayout.setOnClickListener(this);
		
		retryButton = (Button)findViewById(R.id.retryButton);
		// The shared typeface from ViewHelper is applied so these plain Buttons match the styled
		// labels.
		retryButton.setTypeface(ViewHelper.typeface);
		retryButton.setText(TextFormatter.format(getString(R.string.retry)));
		retryButton.setOnClickListener(this);
		
		cancelButton = (Button)findViewById(R.id.cancelButtonF);
		cancelButton.setTypeface(ViewHelper.typeface);
		cancelButton.setText(TextFormatter.format(getString(R.string.cancel)));
		cancelButton.setOnClickListener(this);
		
		emailEditText = (EditText)findViewById(R.id.forgetEmailEditText);
		emailEditText.setHint(TextFormatter.format(getString(R.string.email)));
		emailEditText.setFilters(new InputFilter[] { new RegexInputFilter(emailPattern)});
		emailEditText.addTextChangedListener(new EmailTextWatcher3(this,requestEmailButtonLayout));
		
	}
	
}
