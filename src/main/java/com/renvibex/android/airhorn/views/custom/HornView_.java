/*
 * Subclass that binds HornView's views and runs its hooks. Each constructor registers the view
 * with its own OnViewChangedNotifier. onFinishInflate inflates R.layout.horn into the view once,
 * and the notifier then calls onViewChanged, which looks up the three views, sends touches on
 * imgHorn to touchHorn and calls initView. build finishes inflation straight away for views
 * created in code, and unlock is moved onto the main thread.
 */
package com.renvibex.android.airhorn.views.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.android.airhorn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HornView_ extends HornView
implements HasViews, OnViewChangedListener {

	/**
	 * Stops the layout from being inflated twice when onFinishInflate is called both by build and
	 * by the framework.
	 */
	private boolean viewInitialized = false;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public HornView_(Context context) {
		super(context);
		registerViewChangedListener();
	}

	public HornView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerViewChangedListener();
	}

	public static HornView build(Context context) {
		HornView_ instance = new HornView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public final void onFinishInflate() {
		if (!viewInitialized) {
			viewInitialized = true;
			inflate(getContext(), R.layout.horn, this);
			viewChangedNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void registerViewChangedListener() {
		// Swaps in this instance's notifier so that the static register call attaches this view to
		// it. It then restores the previous notifier, leaving other views unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static HornView build(Context context, AttributeSet attrs) {
		HornView_ instance = new HornView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		txtUnlock = (TextView) hasViews.findViewById(R.id.txtUnlock);
		imgHornType = (ImageView) hasViews.findViewById(R.id.imgHornType);
		imgHorn = (ImageButton) hasViews.findViewById(R.id.imgHorn);
		if (imgHorn != null) {
			imgHorn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					touchHorn(event);
					// Returning true consumes the event, so the button goes on to receive the
					// later ACTION_UP that touchHorn needs to stop or replay the sound.
					return true;
				}
			}
					);
		}
		initView();
	}

	@Override
	public final void unlock() {
		// Posting to the main looper lets unlock be called from any thread while its preference
		// writes and view updates still run on the UI thread.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				HornView_.super.unlock();
			}
		});
	}
}
