/*
 * Subclass of Main that applies its annotations. It requests no title and fullscreen, sets
 * R.layout.main, and, once the content exists, binds the @ViewById fields and @Click buttons, then
 * calls initViews. Each @UiThread method is overridden to post the real call to a main-looper
 * Handler, so it runs later on the UI thread rather than inline. IntentBuilder_ builds an intent
 * for Main_ from a Context, a framework Fragment or a support Fragment and starts it.
 */
package com.renvibex.android.airhorn.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.github.mathieudebrito.commons.sounds.SoundUtils;
import com.github.mathieudebrito.commons.views.ads.CommonBanner;
import com.github.mathieudebrito.commons.views.custom.NonSwipeableViewPager;
import com.github.mathieudebrito.commons.views.custom.viewpagerindicator.TabPageIndicator;
import com.renvibex.android.airhorn.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Main_ extends Main implements HasViews, OnViewChangedListener {

	/**
	 * setContentView notifies this object after each content change, and it forwards to
	 * onViewChanged because this activity registers with it.
	 */
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper, so posted work runs on the UI thread whatever thread posted it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// This notifier is made current so that registerOnViewChangedListener adds this activity
		// to it. The previous notifier is restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// @NoTitle and @Fullscreen, both set before any content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before any content is set, so these come before
		// super.onCreate and setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Runs the override below, which notifies the listener and so binds the views and calls
		// initViews.
		setContentView(R.layout.main);

	}

	/**
	 * Each setContentView overload notifies only after the base class has installed the content.
	 */
	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		notifier.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		notifier.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		notifier.notifyViewChanged(this);
	}

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	/**
	 * On API levels below Eclair, a first back-key press calls onBackPressed explicitly; the key
	 * still goes to the base handler.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)
				&& (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each view is looked up by id. A button missing from the layout gets no listener. initViews
	 * runs last, so the fields are assigned before Main uses them.
	 */
	@Override
	public final void onViewChanged(HasViews hasViews) {
		viewPagerIndicator = ((TabPageIndicator) hasViews
				.findViewById(R.id.viewPagerIndic));
		adView = ((CommonBanner) hasViews.findViewById(R.id.adView));
		layBackground = ((RelativeLayout) hasViews
				.findViewById(R.id.layBackground));
		viewPager = ((NonSwipeableViewPager) hasViews
				.findViewById(R.id.viewPager));
		View view = hasViews.findViewById(R.id.btnSettings);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Main_.this.openSettings();
				}
			});
		}
		View view2 = hasViews.findViewById(R.id.btnRingtone);
		if (view2 != null) {
			view2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Main_.this.setAsRingtone();
				}
			});
		}
		View view3 = hasViews.findViewById(R.id.btnShare);
		if (view3 != null) {
			view3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Main_.this.share();
				}
			});
		}

		initViews();
	}

	/**
	 * The call is queued, so Main.oneShotHorn runs on the UI thread after the current message,
	 * whichever thread called it.
	 */
	@Override
	public void oneShotHorn() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Main_.super.oneShotHorn();
			}
		});
	}

	@Override
	public void stopHorn() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Main_.super.stopHorn();
			}
		});
	}

	@Override
	public void setAsRingtone() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Main_.super.setAsRingtone();
			}
		});
	}

	@Override
	public void setAsSound(final SoundUtils.Type type) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Main_.super.setAsSound(type);
			}
		});
	}

	/**
	 * Queued calls run in order. Two quick startHorn calls therefore act as start then stop,
	 * because the second sees the playing flag set by the first.
	 */
	@Override
	public void startHorn(final int soundRes) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Main_.super.startHorn(soundRes);
			}
		});
	}

	public static class IntentBuilder_ extends
			ActivityIntentBuilder<IntentBuilder_> {

		private android.support.v4.app.Fragment fragmentSupport_;
		private Fragment fragment_;

		public IntentBuilder_(Context context) {
			super(context, Main_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), Main_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), Main_.class);
			fragmentSupport_ = fragment;
		}

		/**
		 * Prefers the support Fragment, then the framework Fragment (passing options only on Jelly
		 * Bean and above), then the Context. A Context that is not an Activity cannot get a
		 * result, so the activity is simply started without the request code.
		 */
		@Override
		public void startForResult(int requestCode) {
			if (fragmentSupport_ != null) {
			
				fragmentSupport_.startActivityForResult(intent, requestCode);
			
			} else if (fragment_ != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					fragment_.startActivityForResult(intent, requestCode,
							lastOptions);
				} else {
					fragment_.startActivityForResult(intent, requestCode);
				}
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult(
							(Activity) context, intent, requestCode, lastOptions);
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						context.startActivity(intent, lastOptions);
					} else {
						context.startActivity(intent);
					}
				}
			}
		}
	}
}
