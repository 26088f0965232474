/*
 * Startup screen that records whether any network is connected in AppState.active and then hands
 * loading to an ImageLoadController. The controller drives this activity through the LoaderScreen
 * methods: it shows or hides the progress bar, loading message, error text, retry and exit
 * buttons, and it calls navigateToMainMenu when loading is done. onCreate also loads the shared
 * typeface into ViewHelper.typeface, which other screens read, and stores this activity in
 * activeContext. Most views are found lazily by getters, but the exit button is bound only in
 * onCreate.
 */
package com.brinotro.caferesane;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.brinotro.controller.ImageLoadController;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;
import com.brinotro.model2.AppState;
import com.brinotro.view.LoaderScreen;

public class LoaderViewActivity extends SherlockActivity implements View.OnClickListener, LoaderScreen {

    private ProgressBar loaderProgressBar;
    private Button retryButton;
    private Button exitButton;
    private ImageLoadController presenter;
    private TextView loadingMessageView;
    private TextView logTextView;
    /**
     * Static field holding the current loader activity, replaced each time onCreate runs.
     */
    public static Context activeContext;

    /**
     * Lazy getter: the first call looks up the view and caches it, and later calls reuse it. It
     * only works after setContentView has inflated the layout.
     */
    private ProgressBar getLoaderProgressBar() {
        if (this.loaderProgressBar == null) {
            this.loaderProgressBar = (ProgressBar) this.findViewById(R.id.loaderProgressBar);
        }
        return this.loaderProgressBar;
    }

    private TextView getLoadingMessageView() {
        if (this.loadingMessageView == null) {
            // The styled text is applied on first access, which can come from either a show or a
            // hide call.
            this.loadingMessageView = ViewHelper.findStyledTextView(this, R.id.loaderLoadingMsg, R.string.in_loading);
        }
        return this.loadingMessageView;
    }

    private TextView getLogTextView() {
        if (this.logTextView == null) {
            this.logTextView = ViewHelper.findStyledTextView(this, R.id.loaderLogTextView, R.string.net_error);
        }
        return this.logTextView;
    }

    private Button getRetryButton() {
        if (this.retryButton == null) {
            this.retryButton = ViewHelper.findStyledButton(this, R.id.loaderRetryButton, R.string.retry, ViewHelper.typeface);
        }
        return this.retryButton;
    }

    /**
     * The controller gets the application context rather than this activity.
     */
    @Override
    public final Context getContext() {
        return this.getApplicationContext();
    }

    @Override
    public final void hideProgressBar() {
        this.getLoaderProgressBar().setVisibility(View.GONE);
    }

    @Override
    public final void hideLoadingMessage() {
        this.getLoadingMessageView().setVisibility(View.GONE);
    }

    @Override
    public final void navigateToMainMenu() {
        Intent i = new Intent(this, MainMenuViewActivity.class);
        this.startActivity(i);
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // finish() after startActivity removes the loader from the back stack, so back from the
        // main menu does not return here.
        finish();
    }

    @Override
    public final void showLogText() {
        this.getLogTextView().setVisibility(View.VISIBLE);
    }

    @Override
    public final void showProgressBar() {
        this.getLoaderProgressBar().setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLogText() {
        this.getLogTextView().setVisibility(View.GONE);
    }

    @Override
    public final void showRetryButton() {
        this.getRetryButton().setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLoadingMessage() {
        this.getLoadingMessageView().setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideRetryButton() {
        this.getRetryButton().setVisibility(View.GONE);
    }

    @Override
    public final void hideExitButton() {
        // exitButton has no lazy getter, so this and showExitButton require onCreate to have
        // assigned it first.
        this.exitButton.setVisibility(View.GONE);
    }

    @Override
    public final void showExitButton() {
        this.exitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Not allowed
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loaderRetryButton) {
            // Retry reruns the same load task; the connection flag is not checked again, so
            // AppState.active keeps its value from onCreate.
            this.presenter.startLoadTask();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The gc call is only a hint to the runtime and runs before the superclass handles the
        // change.
        System.gc();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loader_view);
        System.gc();

        // The typeface must be loaded before the exit button below is styled and before later
        // screens read ViewHelper.typeface.
        ViewHelper.typeface = Typeface.createFromAsset(this.getAssets(), "fonts/BYEKAN.TTF");

        LoaderViewActivity.activeContext = this;

        this.exitButton = (Button) findViewById(R.id.exitButton);
        this.exitButton.setTypeface(ViewHelper.typeface);
        this.exitButton.setText(TextFormatter.format(this.getString(R.string.exit)));
        this.exitButton.setOnClickListener(new LoaderCancelListener(this));

        // The controller is created only after the exit button exists, because the controller may
        // call showExitButton or hideExitButton.
        this.presenter = new ImageLoadController(this);

        // Check internet connection
        boolean connected = false;
        // The flag becomes true as soon as any network reports CONNECTED, so with Wi-Fi
        // disconnected and mobile connected the loop stops at the second entry. If the manager or
        // its array is null, the flag stays false.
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
        // Loading starts only after AppState.active has been set for this launch.
        this.presenter.startLoadTask();
    }
}
