package com.brinotro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The date drawer of the main menu: a vertical layout whose first child is the handle (the date
 * bar) and whose second child is the content (the date list). The content starts closed (GONE);
 * a tap on the handle opens or closes it with a short fade stepped by DrawerHandler.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout
{
	/** DrawerHandler message that advances the animation by one frame. */
	static final int MSG_ANIMATE = 1000;
	/**
	 * Six frames 16 ms apart make each fade last about 96 ms, plus handler delay.
	 */
	private static final int FRAMES = 6;
	private static final long FRAME_DELAY = 16;

	/** True while an animation runs: the handle, open() and close() are ignored until it ends. */
	boolean locked;
	/** True while the content is open. */
	boolean expanded;

	private final DrawerHandler handler;
	private View content;
	/** Direction and progress of the running animation. */
	private boolean opening;
	private int frame;

	private ActionListener closeListener;
	private RefreshListener openListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		handler = new DrawerHandler(this);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// At least two children are needed. Any after the second are laid out but never toggled.
		if (getChildCount() < 2)
			throw new IllegalStateException("MultiDirectionSlidingDrawer needs two children: the handle, then the content");

		View handle = getChildAt(0);
		content = getChildAt(1);
		handle.setOnClickListener(new DrawerClickListener(this));
		// starts closed
		content.setVisibility(View.GONE);
		expanded = false;
	}

	/** Shows the content and fades it in; the open listener runs when it is fully open. */
	void open()
	{
		if (locked || expanded || content == null)
			return;
		// Alpha is set to 0 before VISIBLE, so the content does not flash fully shown before the
		// first frame.
		content.setAlpha(0f);
		content.setVisibility(View.VISIBLE);
		start(true);
	}

	/** Fades the content out and hides it; the close listener runs when it is closed. */
	public void close()
	{
		if (locked || !expanded || content == null)
			return;
		start(false);
	}

	private void start(boolean open)
	{
		// Locked until the last frame, so a tap during the fade cannot restart the shared frame
		// counter.
		locked = true;
		opening = open;
		frame = 0;
		// The first frame is posted too, so the first change shows after 16 ms, not at once.
		handler.sendMessageDelayed(handler.obtainMessage(MSG_ANIMATE), FRAME_DELAY);
	}

	/** One animation frame; the last one leaves the drawer open or closed and tells the listener. */
	void doAnimation()
	{
		frame++;
		// Example: frame 3 of 6 gives alpha 0.5 in either direction.
		float shown = (float) frame / FRAMES;
		if (frame < FRAMES)
		{
			content.setAlpha(opening ? shown : 1f - shown);
			handler.sendMessageDelayed(handler.obtainMessage(MSG_ANIMATE), FRAME_DELAY);
			return;
		}

		// Alpha goes back to 1 even on close. The content is GONE by then, and open() sets 0
		// again.
		content.setAlpha(1f);
		// Unlocked before the listeners run, so a listener can call open() or close() straight
		// away.
		locked = false;
		if (opening)
		{
			expanded = true;
			if (openListener != null)
				openListener.onRefresh();
		}
		else
		{
			// expanded changes only here, so isOpened() stays true for the whole fade-out.
			content.setVisibility(View.GONE);
			expanded = false;
			if (closeListener != null)
				closeListener.onAction();
		}
	}

	/** Whether the drawer is open. */
	public boolean isOpened()
	{
		return expanded;
	}

	/** Sets the listener called once the drawer has closed. */
	public void setOnDrawerCloseListener(ActionListener listener)
	{
		closeListener = listener;
	}

	/** Sets the listener called once the drawer has opened. */
	public void setOnDrawerOpenListener(RefreshListener listener)
	{
		openListener = listener;
	}
}
