package com.brinotro.view;

/**
 * The loading screen as ImageLoadController drives it: each call shows or hides one of its parts.
 */
public interface LoaderScreen extends ContextProvider {
	/**
	 * Each call changes only its own part. ImageLoadController forwards them one to one.
	 */
	void hideProgressBar();
	void hideLoadingMessage();
	void navigateToMainMenu();
	void showLogText();
	void showProgressBar();
	void hideLogText();
	void showRetryButton();
	void showLoadingMessage();
	void hideRetryButton();
	void hideExitButton();
	void showExitButton();
}
