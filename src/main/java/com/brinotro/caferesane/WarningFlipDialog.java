/*
 * Shows a dialog with no title that the user cannot cancel, built from layout R.layout.gl. It
 * walks through pages held in a ViewFlipper. onCreate inflates the layout and gives every label
 * the shared typeface and TextFormatter output. It also caches the flipper and two animations in
 * package-visible fields. Two buttons get listeners that read those fields to animate the next
 * page. The third button gets a DialogDismissListener. Since cancelling is off and Back is
 * overridden, these buttons are the only way the user leaves.
 */
package com.brinotro.caferesane;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;

public final class WarningFlipDialog extends Dialog {

	/**
	 * Assigned in onCreate and read on each click by FlipperNextListener and
	 * FlipperAdvanceListener. It is null until onCreate runs, but the buttons that use it only
	 * exist after that point.
	 */
	ViewFlipper flipper;
	/**
	 * Loaded once per onCreate and reused on every flip. The listeners set these animations on the
	 * flipper again before each showNext, so both buttons animate the same way.
	 */
	Animation inAnimation;
	Animation outAnimation;
	
	/**
	 * Long help text for the registration page, passed through TextFormatter like every other
	 * label before display.
	 */
	private final String registerHelpText = "\u062f\u0631 \u0635\u0648\u0631\u062a \u062a\u0645\u0627\u06cc\u0644 \u0628\u0631\u0627\u06cc \u062b\u0628\u062a \u0646\u0627\u0645 \u062f\u0631 \u0633\u0627\u0645\u0627\u0646\u0647 \u06a9\u0627\u0641\u0647 \u0631\u0633\u0627\u0646\u0647 \u0627\u0628\u062a\u062f\u0627 \u0628\u0647 \u0627\u0633\u0644\u0627\u06cc\u062f \u0645\u0646\u0648\u06cc \u0633\u0645\u062a \u0686\u067e \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0641\u062a\u0647 \u0648 \u0633\u067e\u0633 \u06af\u0632\u06cc\u0646\u0647 \u00ab\u0648\u0631\u0648\u062f \u06cc\u0627 \u062b\u0628\u062a \u0646\u0627\u0645\u00bb \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f. \u062f\u06a9\u0645\u0647 \u00ab\u0628\u0639\u062f\u00bb \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f. \u062f\u06a9\u0645\u0647 \u00ab\u062b\u0628\u062a \u0646\u0627\u0645\u00bb \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f\u200c. \u062f\u0631 \u0641\u0631\u0645 \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0634\u062f\u0647\u066c \u062f\u0631 \u06a9\u0627\u062f\u0631 \u0645\u062a\u0646\u06cc \u0627\u0648\u0644 \u0622\u062f\u0631\u0633 \u0627\u06cc\u0645\u06cc\u0644 \u062e\u0648\u062f \u0648 \u062f\u0631 \u06a9\u0627\u062f\u0631 \u062f\u0648\u0645 \u06cc\u06a9 \u200c\u067e\u0633\u0648\u0631\u062f \u062f\u0644\u062e\u0648\u0627\u0647 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f. \u062f\u06a9\u0645\u0647 \u00ab\u062b\u0628\u062a\u200c\u0646\u0627\u0645\u00bb \u0631\u0627 \u0641\u0634\u0627\u0631 \u062f\u0647\u06cc\u062f. \u0627\u06cc\u0645\u06cc\u0644\u06cc \u0628\u0631\u0627\u06cc \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0628\u0647 \u0635\u0646\u062f\u0648\u0642 \u067e\u0633\u062a \u0627\u0644\u06a9\u062a\u0631\u0648\u0646\u06cc\u06a9\u06cc \u0634\u0645\u0627 \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc\u200c\u0634\u0648\u062f. \u0628\u0627 \u0645\u0631\u0627\u062c\u0639\u0647 \u0628\u0647 \u0627\u06cc\u0645\u06cc\u0644 \u062e\u0648\u062f \u0648 \u06a9\u0644\u06cc\u06a9 \u0628\u0631 \u0631\u0648\u06cc \u0644\u06cc\u0646\u06a9 \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc\u066c \u0627\u06a9\u0627\u0646\u062a \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0645\u0627 \u0641\u0639\u0627\u0644 \u0634\u062f\u0647 \u0633\u067e\u0633 \u0648\u0627\u0631\u062f \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0634\u0648\u06cc\u062f \u0648 \u0627\u06cc\u0646 \u062f\u0641\u0639\u0647 \u062f\u0631 \u0641\u0631\u0645 \u062b\u0628\u062a\u200c\u0646\u0627\u0645\u060c \u0628\u0647 \u062c\u0627\u06cc \u062f\u06a9\u0645\u0647  \u00ab\u062b\u0628\u062a \u0646\u0627\u0645\u00bb\u060c \u00ab\u0648\u0631\u0648\u062f\u00bb \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f. \u0627\u06cc\u0645\u06cc\u0644 \u0648 \u067e\u0633\u0648\u0631\u062f \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u0648 \u0644\u0627\u06af\u06cc\u0646 \u06a9\u0646\u06cc\u062f.";
	/**
	 * Shown in the archiveTextG view after TextFormatter.format, the same path as
	 * registerHelpText.
	 */
	private final String archiveHelpText = "\u0628\u0631\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0622\u0631\u0634\u06cc\u0648 \u0631\u0648\u0632\u0646\u0627\u0645\u0647 \u0647\u0627\u060c \u0646\u0648\u0627\u0631 \u062a\u0627\u0631\u06cc\u062e \u0628\u0627\u0644\u0627\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 (\u062f\u0631 \u062a\u0635\u0648\u06cc\u0631 \u0628\u0627\u0644\u0627 \u0645\u0634\u062e\u0635 \u0634\u062f\u0647)\u0631\u0627 \u0628\u0647 \u0633\u0645\u062a \u067e\u0627\u06cc\u06cc\u0646 \u06a9\u0634\u06cc\u062f\u0647 \u0633\u067e\u0633 \u062a\u0627\u0631\u06cc\u062e \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0648 \u0646\u0648\u0627\u0631 \u062a\u0627\u0631\u06cc\u062e \u0631\u0627 \u0641\u0634\u0627\u0631 \u062f\u0647\u06cc\u062f";
	
	/**
	 * The Sherlock light dialog theme is handed to Dialog here, so the window look comes from that
	 * style rather than the context's theme.
	 */
	public WarningFlipDialog(Context context)
	{
		super(context, R.style.Theme_Sherlock_Light_Dialog);
	}
	
	
    @Override protected final void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     // A window feature must be requested before content is added. Moving this below
     // setContentView makes Android throw when the feature is requested.
     requestWindowFeature(Window.FEATURE_NO_TITLE);
     
     setContentView(R.layout.gl);
     // This stops Back and outside touches from cancelling the dialog. The empty onBackPressed
     // below backs it up.
     setCancelable(false);
     
	// findViewById only finds views after setContentView, so this lookup and all later ones depend
	// on the line above running first.
	flipper=((ViewFlipper)findViewById(R.id.vf));
	// getContext() gives the dialog's themed context. Each call to loadAnimation creates a new
	// Animation, so reopening the dialog reloads both.
	inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.f_i_p);
	outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.f_o_p);

     
    // One TextView variable is reused for each label. Each label gets the same three steps: look
    // it up, set the typeface, set the formatted text.
    TextView station;
    RelativeLayout ngl13,ngl1,ngl12;
	
	station=(TextView)findViewById(R.id.loginWarn);
	station.setTypeface(ViewHelper.typeface);
	// Every string passes through TextFormatter.format before setText, including short button
	// captions, so text appears the same way in all views.
	station.setText(TextFormatter.format("توجه:"));
	
	station=(TextView)findViewById(R.id.ContentTextWarn);
	station.setTypeface(ViewHelper.typeface);
	station.setText(TextFormatter.format("گردش در روزنامه های صبح کشور با کافه رسانه؛\nدر این نسخه از «کافه رسانه» امکان مرور «صفحه اول» مجلات و روزنامه های کشور و جهان، به صورت رایگان، برای شما فراهم است\nکافه رسانه در قبال محتوای روزنامه ها و مجلات هیچ مسئولیتی ندارد."));
	
	station=(TextView)findViewById(R.id.ngl13);
	station.setTypeface(ViewHelper.typeface);
	station.setText(TextFormatter.format("بعد"));
	
    // The caption ngl13 is a TextView, while the click target is the RelativeLayout ngb13 around
    // it. Taps register on the whole button area, not just the text.
    ngl13=(RelativeLayout)findViewById(R.id.ngb13);
    // The first button moves the flipper one page forward using the shared animations.
    ngl13.setOnClickListener(new FlipperNextListener(this));
	
	station=(TextView)findViewById(R.id.loginLabel);
	station.setTypeface(ViewHelper.typeface);
	station.setText(TextFormatter.format("آموزش ثبت نام و ورود در سامانه «کافه رسانه»"));
		
	station=(TextView)findViewById(R.id.ContentText);
	station.setTypeface(ViewHelper.typeface);
	// The long text is formatted here at display time, not stored pre-formatted in the field.
	station.setText(TextFormatter.format(registerHelpText));
	
	station=(TextView)findViewById(R.id.ngl1);
	station.setTypeface(ViewHelper.typeface);
	station.setText(TextFormatter.format("بعد"));
	
    ngl1=(RelativeLayout)findViewById(R.id.ngb1);
    // A different listener class from the first button, but its onClick runs the same three calls,
    // so both buttons act alike.
    ngl1.setOnClickListener(new FlipperAdvanceListener(this));
	
	station=(TextView)findViewById(R.id.archiveTextG);
	station.setTypeface(ViewHelper.typeface);
	station.setText(TextFormatter.format(archiveHelpText));
	
	station=(TextView)findViewById(R.id.ngl12);
	station.setTypeface(ViewHelper.typeface);
	station.setText(TextFormatter.format("تایید"));
	
    // The final button's container. Unlike the other two, it does not advance the flipper.
    ngl12=(RelativeLayout)findViewById(R.id.ngb12);
	    
    // This button gets a DialogDismissListener instead of a flipper listener. Because of
    // setCancelable(false) and the ignored Back key, it is the only dialog control here that does
    // not turn a page.
    ngl12.setOnClickListener(new DialogDismissListener(this));
	
	
    }

    // Back is ignored; the dialog is left only through its buttons.
    @Override public final void onBackPressed() {
    }

}
