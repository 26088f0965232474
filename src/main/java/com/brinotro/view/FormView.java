package com.brinotro.view;

import android.widget.EditText;
import android.widget.Spinner;

/**
 * A view that exposes a spinner and a text field.
 */
public interface FormView extends ContextProvider {
	/**
	 * Returning the widgets themselves lets callers read and change the selection and text
	 * directly.
	 */
	Spinner getSpinner();
	EditText getEditText();
}
