/*
 * Hosts the feedback form by acting as the FormView for a ContactForm presenter. It hands the
 * presenter its context, comment-type spinner and message field, and forwards the send button
 * click to presenter.sendMessage. The presenter is created and set up right after setContentView,
 * because the lazy getters look views up with findViewById and need the layout already inflated.
 */
package com.brinotro.caferesane;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.brinotro.controller.ContactForm;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.view.FormView;

public class FeedbackView extends SherlockActivity implements View.OnClickListener,FormView{

	private Spinner commentTypeSpinner;
	private EditText messageEditText;
	private ContactForm presenter;

	
	@Override
	public final Context getContext() {
		return this;
	}

	@Override
	public final Spinner getSpinner() {
		// The first lookup is cached, so later calls return the same Spinner without searching the
		// view tree again.
		if(commentTypeSpinner==null)
			commentTypeSpinner = (Spinner)findViewById(R.id.commentTypeSpinner);
		
		return commentTypeSpinner;
	}

	@Override
	public final EditText getEditText() {
		if(messageEditText==null)
			messageEditText = (EditText)findViewById(R.id.imessageContentEditText);
		
		return messageEditText;
	}

	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.sendMessageButon:
			presenter.sendMessage();
			break;
			
		default:break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_feedback_view);
		presenter = new ContactForm(this);
		presenter.setup();
		
		ActionBar actionBar  = getSupportActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ab_bg));
		actionBar.setDisplayShowTitleEnabled(true);
		String title = getString(R.string.feedback);
		title = TextFormatter.format(title);
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		
		// The Up button behaves like the back key, and the item then still goes to super.
		case android.R.id.home:
			onBackPressed();
			break;
			
		default:break;
		}
		
		return super.onOptionsItemSelected(item);
		
	}

	
}
