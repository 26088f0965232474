/*
 * Login screen with email and password fields, a login button, and a ViewFlipper that moves
 * between the form and a result page. The fields are limited by regex input filters, and each
 * field has a text watcher that receives the login button, which starts disabled. Clicking login
 * starts a LoginTask with this activity. requestLogin refreshes AppState.active, posts the
 * credentials and turns the reply into a ResultCode. The retry button flips back with the reverse
 * animations and resets the result page to its loading state. Cancel and no-thanks return to the
 * loader, and the forget link opens the password-recovery screen.
 */
package com.brinotro.caferesane;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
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

public class LoginViewActivity extends SherlockActivity implements View.OnClickListener {

    ViewFlipper viewFlipper;
    Animation inAnimation;
    Animation outAnimation;
    private Animation retryInAnimation;
    private Animation retryOutAnimation;
    TextView logTextView;
    View separatorView;
    ProgressBar progressBar;
    RelativeLayout retryButton;
    RelativeLayout noThanksButton;
    EditText emailEditText;
    EditText passwordEditText;
    /**
     * These flags and the result field are package-private and are not written anywhere in this
     * class.
     */
    boolean emailValid = false;
    boolean passwordValid = false;
    ResultCode result;
    final String emailPattern = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.][a-zA-Z0-9-.]+$";
    /**
     * The lookahead at the start forbids leading whitespace, and the total length must be 6 to 20
     * characters. Because a non-space character may not follow whitespace, any space must be
     * trailing: "secret1" matches, "secret1  " matches, and "abc def" fails at the 'd'.
     */
    final String passwordPattern = "((?!\\s)\\A)(\\s|(?<!\\s)\\S){6,20}\\Z";

    final ResultCode requestLogin() {
        // Check internet connection
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] nis = connectivityManager.getAllNetworkInfo();
            if (nis != null) {
                for (int i = 0; i < nis.length; i++) {
                    if (nis[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        AppState.active = connected;
        // Request login validation from the server
        final String response = RemoteService.post(
                this.getString(R.string.base_url),
                RequestType.LOGIN.toString() + this.emailEditText.getText().toString() +
                        ";" + this.passwordEditText.getText().toString());
        // Handling various post results
        ResultCode result;
        if (response != null && response.length() > 0) {
            try {
                JSONArray json = new JSONArray(response);
                // Only element 1 of the JSON array decides the outcome. An array with fewer than
                // two elements makes getString throw, and the catch turns that into ER_JSON_PARSE.
                if (json.getString(1).equals("true")) {
                    result = ResultCode.SUCCESS;
                } else {
                    result = ResultCode.LOGIN_ERROR;
                }
            } catch (Exception e) {
                result = ResultCode.ER_JSON_PARSE;
            }
        } else {
            // A null or empty reply maps to ER_NULL_VALUE, without any attempt to parse it.
            result = ResultCode.ER_NULL_VALUE;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Not allowed
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and no-thanks share one exit back to the loader screen.
            case R.id.loginCancelButton:
            case R.id.loginNoThancksButton: {
                Intent i = new Intent(this, LoaderViewActivity.class);
                this.startActivity(i);
                this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                break;
            }
            case R.id.loginforgetTextView: {
                Intent h = new Intent(this, ForgetViewActivity.class);
                this.startActivity(h);
                this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                break;
            }
            case R.id.loginButton: {
                new LoginTask(LoginViewActivity.this).execute("");
                break;
            }
            // This case flips with the reverse animation pair and restores the loading state: the
            // progress bar is shown, and the error text, separator, retry and no-thanks views are
            // hidden.
            case R.id.loginRetryButton: {
                this.viewFlipper.setInAnimation(this.retryInAnimation);
                this.viewFlipper.setOutAnimation(this.retryOutAnimation);
                this.viewFlipper.showNext();
                this.progressBar.setVisibility(View.VISIBLE);
                this.logTextView.setVisibility(View.GONE);
                this.separatorView.setVisibility(View.GONE);
                this.retryButton.setVisibility(View.GONE);
                this.noThanksButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_view);

        // The typeface is read from the static field that LoaderViewActivity.onCreate fills.
        final Typeface typeface = ViewHelper.typeface;

        this.viewFlipper = (ViewFlipper) this.findViewById(R.id.loginViewFilipper);
        this.inAnimation = AnimationUtils.loadAnimation(this, R.anim.f_i_p);
        this.outAnimation = AnimationUtils.loadAnimation(this, R.anim.f_o_p);
        this.retryInAnimation = AnimationUtils.loadAnimation(this, R.anim.f_i_n);
        this.retryOutAnimation = AnimationUtils.loadAnimation(this, R.anim.f_o_n);

        ViewHelper.findStyledTextView(this, R.id.loginCancelLabel, R.string.cancel);
        ViewHelper.findStyledTextView(this, R.id.loginLabel, R.string.login);
        ViewHelper.findStyledTextView(this, R.id.loginRetryLabel, R.string.back);
        ViewHelper.findStyledTextView(this, R.id.loginNoThancksLabel, R.string.no_thanks);
        this.logTextView = ViewHelper.findStyledTextView(this, R.id.loginLogTextView, R.string.login_error);

        TextView txtViewForget = (TextView) findViewById(R.id.loginforgetTextView);
        txtViewForget.setTypeface(typeface);
        String forgetText = getResources().getString(R.string.forget_password);
        forgetText = TextFormatter.format(forgetText);
        // This plain formatted text is replaced a few lines below by an underlined copy of the
        // same string, so the underlined version is what the user sees.
        txtViewForget.setText(forgetText);
        txtViewForget.setOnClickListener(this);
        String underlinedText = getString(R.string.forget_password);
        underlinedText = TextFormatter.format(underlinedText);
        SpannableString spanString = new SpannableString(underlinedText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline spans the whole formatted string, from index 0 to its length.
        spanString.setSpan(underlineSpan, 0, spanString.length(), 0);
        txtViewForget.setText(spanString);

        this.separatorView = findViewById(R.id.loginSep);
        this.progressBar = (ProgressBar) findViewById(R.id.loginProgressBar);

        ((RelativeLayout) findViewById(R.id.loginCancelButton)).setOnClickListener(this);
        final RelativeLayout loginButton = (RelativeLayout) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);
        // The button starts disabled, and both text watchers get a reference to it.
        loginButton.setEnabled(false);
        this.noThanksButton = (RelativeLayout) findViewById(R.id.loginNoThancksButton);
        this.noThanksButton.setOnClickListener(this);
        this.retryButton = (RelativeLayout) findViewById(R.id.loginRetryButton);
        this.retryButton.setOnClickListener(this);

        this.emailEditText = (EditText) this.findViewById(R.id.loginEmailEditText);
        this.emailEditText.setHint(TextFormatter.format(this.getString(R.string.email)));
        // setFilters replaces any filters already on the field, such as one set in the layout.
        this.emailEditText.setFilters(new InputFilter[]{new RegexInputFilter(this.emailPattern)});
        this.emailEditText.addTextChangedListener(new EmailTextWatcher(this, loginButton));

        this.passwordEditText = (EditText) this.findViewById(R.id.loginPasswordEditText);
        this.passwordEditText.setHint(TextFormatter.format(this.getString(R.string.password)));
        this.passwordEditText.setFilters(new InputFilter[]{new RegexInputFilter(this.passwordPattern)});
        this.passwordEditText.addTextChangedListener(new PasswordTextWatcher(this, loginButton));
    }
}
