/*
 * Runs the onboarding guide: a ViewFlipper steps through guide pages, and buttons leave the guide
 * for the loader, login or register screen. onCreate must run first because it assigns the flipper
 * and the slide animations that onClick reads. It also styles the labels and attaches this
 * activity as click listener to the three RelativeLayout buttons. Every exit path starts the next
 * activity with a fade and calls finish(), so the guide is not left on the back stack. Back
 * presses are ignored.
 */
package com.brinotro.caferesane;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.SherlockActivity;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;

public class GuideViewActivity extends SherlockActivity implements View.OnClickListener {

    private ViewFlipper viewFlipper;
    private Animation inAnimation;
    private Animation outAnimation;

    /**
     * The override does nothing and does not call super, so the back key never closes the guide
     * and only its buttons can leave it.
     */
    @Override
    public void onBackPressed() {
        // Not allowed
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both skip buttons run the same code: they open the loader screen and finish this
            // activity so it cannot be returned to.
            case R.id.skipGuideButton1: {
                Intent i = new Intent(this, LoaderViewActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                break;
            }
            case R.id.nextGuideButton1: {
                // The animation pair is set again before each showNext so that the page change
                // always uses the slide animations loaded in onCreate.
                viewFlipper.setInAnimation(inAnimation);
                viewFlipper.setOutAnimation(outAnimation);
                viewFlipper.showNext();
                break;
            }
            case R.id.skipGuideButton2: {
                Intent i = new Intent(this, LoaderViewActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                break;
            }
            case R.id.goToLoginButton: {
                Intent i = new Intent(this, LoginViewActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                break;
            }
            case R.id.goToRegisterButton: {
                Intent i = new Intent(this, RegisterViewActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_view);

        viewFlipper = (ViewFlipper) this.findViewById(R.id.myViewFilipper);
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.f_i_p);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.f_o_p);

        // The returned views are not kept; only the call's effect on each label is wanted here.
        ViewHelper.findStyledTextView(this, R.id.skipGuideLabel1, R.string.no_thanks);
        ViewHelper.findStyledTextView(this, R.id.skipGuideItemsLabel, R.string.no_thanks);
        ViewHelper.findStyledTextView(this, R.id.skipGuideLabel2, R.string.no_thanks);
        ViewHelper.findStyledTextView(this, R.id.nextGuideLabel1, R.string.next);

        TextView text = (TextView) findViewById(R.id.txtLoginInfo);
        // ViewHelper.typeface is a static field assigned in LoaderViewActivity.onCreate, so this
        // screen depends on the loader having run earlier in the process.
        text.setTypeface(ViewHelper.typeface);
        text.setText(TextFormatter.format(getString(R.string.login_info)));

        ((RelativeLayout) findViewById(R.id.skipGuideButton1)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.skipGuideButton2)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.nextGuideButton1)).setOnClickListener(this);

        ViewHelper.findStyledButton(this, R.id.goToLoginButton, R.string.login, ViewHelper.typeface);
        ViewHelper.findStyledButton(this, R.id.goToRegisterButton, R.string.register, ViewHelper.typeface);
    }
}
