/*
 * Subclass of SettingsMain that applies its no-title and fullscreen annotations before the base
 * onCreate runs. It also notifies view-change listeners after every setContentView. Unlike Main_,
 * it sets no content view itself and binds no views. IntentBuilder_ starts SettingsMain_ from a
 * Context or from either kind of Fragment.
 */
package com.renvibex.android.airhorn.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsMain_ extends SettingsMain implements HasViews {

	/**
	 * Current only during super.onCreate. Listeners that register in that window are notified by
	 * the setContentView overrides.
	 */
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(notifier);
		// As in Main_: no title bar and fullscreen, requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both window features are requested before super.onCreate, since they must come before
		// any content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Restores the notifier that was current before, so registrations after onCreate no longer
		// go to this one.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);

	}

	/**
	 * Each overload notifies only after the base class has installed the content.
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
	 * is still passed on.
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
	 * Builds an intent targeting SettingsMain_ and remembers which Fragment, if any, it came from.
	 */
	public static class IntentBuilder_ extends
			ActivityIntentBuilder<IntentBuilder_> {

		private android.support.v4.app.Fragment fragmentSupport_;
		private Fragment fragment_;

		public IntentBuilder_(Context context) {
			super(context, SettingsMain_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), SettingsMain_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), SettingsMain_.class);
			fragmentSupport_ = fragment;
		}

		/**
		 * Prefers the support Fragment, then the framework Fragment (with options from Jelly Bean
		 * on), then an Activity context. A plain Context cannot receive a result, so the request
		 * code is dropped there.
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
