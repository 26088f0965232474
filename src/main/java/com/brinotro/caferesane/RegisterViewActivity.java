/*
 * Lets a user sign up with an email and password. onCreate styles the labels, attaches a regex
 * input filter and a text watcher to each field, and routes every button to onClick. The register
 * button starts a RegisterTask, and submitRegistration sends the request and turns the server's
 * reply into a ResultCode. The retry button flips the ViewFlipper to its next page and resets the
 * result views, using registerResult to decide whether the forgotten-password link shows.
 */
package com.brinotro.caferesane;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import org.json.JSONArray;

public class RegisterViewActivity extends SherlockActivity implements OnClickListener{

	Animation pageInAnimation;
	Animation pageOutAnimation;
	ViewFlipper flipper;
	ProgressBar progressBar;
	TextView loginErrorView;
	EditText passwordEdit;
	EditText emailEdit;
	ResultCode registerResult;
	
	RelativeLayout noThanksButton, retryButton, startMenuButton;
	
	boolean passwordValid = false;
	private TextView forgetPasswordView;
	View separatorView;
	
	/**
	 * Only the retry button uses this pair, set on the flipper just before showNext.
	 */
	private Animation inAnimation;
	private Animation outAnimation;
	
	/**
	 * The email field's pattern for RegexInputFilter: a local part of letters, digits or _.+-, an
	 * @, a domain label, a dot, then at least two more characters.
	 */
	final String emailPattern = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.][a-zA-Z0-9-.]+$";
	/**
	 * The password field's pattern: the first character may not be whitespace, and the length must
	 * be 6 to 20 characters.
	 */
	final String passwordPattern = "((?!\\s)\\A)(\\s|(?<!\\s)\\S){6,20}\\Z";
	
	boolean emailValid = false;
	
	// Updates the connectivity flag, sends the register request and maps the server's answer to a result code.
	final ResultCode submitRegistration()
	{
		// Counts the device as online if any network reports CONNECTED. A null manager or a null
		// network list leaves the flag false.
		ConnectivityManager x = (ConnectivityManager)RegisterViewActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean anyConnected = false;
		if (x != null)
		{
		    NetworkInfo[] infos = x.getAllNetworkInfo();
		    if (infos != null)
		        for (int i=0; i < infos.length; i++)
		            if (infos[i].getState() == NetworkInfo.State.CONNECTED)
		                anyConnected = true;
		        
		} 
		
		// The result is stored globally; UpdateReceiver ignores broadcasts while it is false.
		AppState.active = anyConnected;
		
		String response = RemoteService.post(
				getString(R.string.base_url),
				RequestType.REGISTER.toString() + emailEdit.getText().toString() + ";" + passwordEdit.getText().toString());

		if (response != null && response.length() > 0)
		{
			try {
				// Only the element at index 1 is read. For example, ["x","email exist"] gives
				// EMAIL_EXIST. A non-array reply, or an array with fewer than two elements, throws
				// and is caught below.
				JSONArray jArray = new JSONArray(response);
				String responseData = jArray.getString(1);
				if (responseData.equals("true"))
					return ResultCode.SUCCESS;
				else
					if (responseData.equals("password not set"))
						return ResultCode.PASSWORD_NOT_SET;
					else
						if (responseData.equals("email invalid"))
							return ResultCode.EMAIL_INVALID;
						else
							if (responseData.equals("email exist"))
								return ResultCode.EMAIL_EXIST;
							else  
								if (responseData.equals("false"))
									return ResultCode.REGISTER_ERROR;
				
			} catch (Exception e) {
				// Any failure while parsing or reading the reply ends up here, not only malformed
				// JSON.
				return ResultCode.ER_JSON_PARSE;
			}
		}
			
		// A null or empty reply returns this. So does a status string that matches none of the
		// five known values, such as ["x","ok"].
		return ResultCode.ER_NULL_VALUE;
	}

	/**
	 * Left empty, so the back key does nothing on this screen. The user must leave through the
	 * cancel, no-thanks or start buttons.
	 */
	@Override
	public void onBackPressed()
	{
		
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId())
		{			
			case R.id.registerForgetTextView:
				Intent intent=new Intent(RegisterViewActivity.this,ForgetViewActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				finish();
				break;
			
			case R.id.registerButton:
				// The registration runs in the task, not on the click.
				new RegisterTask(this).execute("");
				break;
			
			// Both buttons open the loader screen and finish this activity, so it does not remain
			// behind the loader.
			case R.id.registerNoThancksButton:
			case R.id.cancelButton:
				intent=new Intent(RegisterViewActivity.this,LoaderViewActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				finish();
				break;
				
			case R.id.registerStartMainMenu:
				intent = new Intent(RegisterViewActivity.this, LoaderViewActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				finish();
				break;
				
			// Shows the flipper's next page and hides the progress bar's companions. The progress
			// bar is made visible, and the error text, separator and three result buttons are
			// hidden.
			case R.id.registerRetryButton:
				flipper.setInAnimation(inAnimation);
				flipper.setOutAnimation(outAnimation);
				flipper.showNext();
				progressBar.setVisibility(View.VISIBLE);
				loginErrorView.setVisibility(View.GONE);
				separatorView.setVisibility(View.GONE);
				retryButton.setVisibility(View.GONE);
				noThanksButton.setVisibility(View.GONE);
				startMenuButton.setVisibility(View.GONE);
				
				// The forgotten-password link is offered only when the last result says the email
				// is already registered.
				if (registerResult == ResultCode.EMAIL_EXIST)
					forgetPasswordView.setVisibility(View.VISIBLE);
				else
					forgetPasswordView.setVisibility(View.GONE);
				
				break;
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_view);
		
		flipper = (ViewFlipper)findViewById(R.id.viewFilipper1);
		
		pageInAnimation = AnimationUtils.loadAnimation(this, R.anim.f_i_p);
		pageOutAnimation = AnimationUtils.loadAnimation(this, R.anim.f_o_p);
		inAnimation = AnimationUtils.loadAnimation(this, R.anim.f_i_n);
		outAnimation = AnimationUtils.loadAnimation(this, R.anim.f_o_n);
		
		ViewHelper.findStyledTextView(this, R.id.cancelLabel, R.string.cancel);
		ViewHelper.findStyledTextView(this, R.id.registerLabel, R.string.register);
		
		forgetPasswordView = ViewHelper.findStyledTextView(this, R.id.registerForgetTextView, R.string.forget_password);
		
		// The helper call above sets the link's text, and it is then replaced with the same
		// formatted string underlined over its whole length.
		SpannableString forgetPasswordSpannable = new SpannableString(TextFormatter.format(getString(R.string.forget_password)));
		forgetPasswordSpannable.setSpan(new UnderlineSpan(), 0, forgetPasswordSpannable.length(), 0);
	
		forgetPasswordView.setText(forgetPasswordSpannable);
		forgetPasswordView.setOnClickListener(this);
		
		ViewHelper.findStyledTextView(this, R.id.registerRetryLabel, R.string.back);
		ViewHelper.findStyledTextView(this, R.id.registerNoThancksLabel, R.string.no_thanks);
		ViewHelper.findStyledTextView(this, R.id.registerStartMainMenuLabel, R.string.start);
		loginErrorView = ViewHelper.findStyledTextView(this, R.id.registerLogTextView, R.string.login_error);
		separatorView = findViewById(R.id.registerSep);
		progressBar = (ProgressBar)findViewById(R.id.registerProgressBar);
		
		RelativeLayout cancelButton = (RelativeLayout)findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(this);
		
		RelativeLayout registerButton = (RelativeLayout)findViewById(R.id.registerButton);
		registerButton.setOnClickListener(this);
		// The button starts disabled, and both text watchers receive it so they can change that
		// state as the fields are edited.
		registerButton.setEnabled(false);
		
		noThanksButton = (RelativeLayout)findViewById(R.id.registerNoThancksButton);
		noThanksButton.setOnClickListener(this);
		retryButton = (RelativeLayout)findViewById(R.id.registerRetryButton);
		retryButton.setOnClickListener(this);
		startMenuButton = (RelativeLayout)findViewById(R.id.registerStartMainMenu);
		startMenuButton.setOnClickListener(this);
		
		emailEdit = (EditText)findViewById(R.id.emailEditText);
		emailEdit.setHint(TextFormatter.format(getString(R.string.email)));
		
		// Each field gets exactly one filter, which replaces any filters it already had.
		emailEdit.setFilters(new InputFilter[] {
				new RegexInputFilter(emailPattern)});

		emailEdit.addTextChangedListener(new EmailTextWatcher2(this, registerButton));

		passwordEdit = (EditText)findViewById(R.id.passwordEditText);
		passwordEdit.setHint(TextFormatter.format(getString(R.string.password)));
		
		passwordEdit.setFilters(new InputFilter[] {
				new RegexInputFilter(passwordPattern)});

		passwordEdit.addTextChangedListener(new PasswordTextWatcher2(this, registerButton));
	}
}
