package com.brinotro.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.brinotro.caferesane.R;
import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ViewHelper;
import com.brinotro.view.FormView;

/**
 * Presenter of the feedback form: fills the comment types and mails the message to support.
 */
public final class ContactForm {

	private final FormView view;

	public ContactForm(FormView view) {
		this.view = view;
	}

	/**
	 * Fills the comment-type spinner and styles the send button, whose clicks go to the view's
	 * onClick.
	 */
	public void setup() {
		Context context = view.getContext();
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
				R.array.comment_types, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		view.getSpinner().setAdapter(adapter);

		// The cast needs the view's context to be an Activity. The button gets that activity as
		// its click listener only when the activity implements OnClickListener.
		ViewHelper.findStyledButton((Activity) context, R.id.sendMessageButon, R.string.send,
				ViewHelper.typeface);
	}

	/**
	 * Opens a mail chooser addressed to support, with the chosen comment type as subject and the
	 * message as text. An empty message only shows a toast.
	 */
	public void sendMessage() {
		Context context = view.getContext();
		String message = view.getEditText().getText().toString();
		// A whitespace-only message counts as empty and nothing is sent. The toast text is shaped
		// like the app's other Persian strings.
		if (message.trim().length() == 0) {
			Toast.makeText(context, TextFormatter.format(context.getString(R.string.empty_message)),
					Toast.LENGTH_SHORT).show();
			return;
		}

		Spinner spinner = view.getSpinner();
		// Null when the spinner has no items; that gives an empty subject below.
		Object type = spinner.getSelectedItem();

		Intent intent = new Intent(Intent.ACTION_SEND);
		// message/rfc822 narrows the chooser to apps that handle mail.
		intent.setType("message/rfc822");
		// EXTRA_EMAIL takes an array of recipients, even for a single address.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.support_email) });
		intent.putExtra(Intent.EXTRA_SUBJECT, type == null ? "" : type.toString());
		intent.putExtra(Intent.EXTRA_TEXT, message);
		// The user picks the mail app on every send. The chooser title is empty.
		context.startActivity(Intent.createChooser(intent, ""));
	}
}
