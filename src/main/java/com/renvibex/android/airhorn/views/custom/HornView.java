/*
 * Shows one horn as a button and turns touches on it into calls on a HornListener. setHorn stores
 * the horn and redraws it through initView, which shows a lock image and an unlock label when the
 * horn is lockable and locked. Touching a locked horn opens an unlock dialog that records the
 * pending lock name, and unlock later checks that record. The horn and the listener must both be
 * set before the button is touched, because touchHorn uses both.
 */
package com.renvibex.android.airhorn.views.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mathieudebrito.commons.CommonDialogs;
import com.github.mathieudebrito.commons.features.OnUnlockListener;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.airhorn.R;
import com.renvibex.android.airhorn.models.Horn;
import com.vungle.sdk.VunglePub;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.horn)
public class HornView extends RelativeLayout implements OnUnlockListener {
	@ViewById(R.id.imgHorn) protected ImageButton imgHorn;
	@ViewById(R.id.imgHornType) protected ImageView imgHornType;
	@ViewById(R.id.txtUnlock) protected TextView txtUnlock;

	/**
	 * Millisecond wall-clock time of the last unlocked press; it is read on release to tell a
	 * short press from a long one.
	 */
	protected long touchDown = 0;

	protected Horn horn;

	protected HornView.HornListener hornListener;

	public HornView( Context context )
	{
		super( context );
	}

	public HornView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public void setHornListener( HornView.HornListener hornListener ) {
		this.hornListener = hornListener;
	}

	public void setHorn( Horn _horn )
	{
		this.horn = _horn;

		initView();
	}

	/**
	 * Runs once the views are bound and again after setHorn or unlock. With no horn yet, it leaves
	 * the views as they are.
	 */
	@AfterViews public void initView()
	{
		if (horn != null) {
			if (horn.isLockable() && horn.isLocked(getContext())) {
				imgHorn.setImageResource(R.drawable.common_lock);
				imgHornType.setImageResource(R.drawable.common_transparent);
				txtUnlock.setVisibility(View.VISIBLE);
			} else {
				imgHorn.setImageResource( R.drawable.airhorn ); 
				imgHornType.setImageResource( horn.getImage() );
				txtUnlock.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Touch(R.id.imgHorn) public void touchHorn( MotionEvent pEvent ) {
		if( pEvent.getAction() == MotionEvent.ACTION_DOWN 
				|| pEvent.getAction() == MotionEvent.ACTION_UP )
		{
			// On a locked horn only the release acts, so one press-and-release opens a single
			// dialog.
			if (horn.isLockable() && horn.isLocked(getContext())) {
				if (pEvent.getAction() == MotionEvent.ACTION_UP) {
					hornListener.stopHorn();
					CommonDialogs.unlockFeature((Activity) getContext(), new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Records which lock the pending reward is for; unlock compares
							// against this same key and lock name.
							SharedPrefs.editString(getContext(), "features_unblocking", horn.getLockName());

							VunglePub.displayIncentivizedAdvert(false);
						}

					});
				}
			} else {
				if (pEvent.getAction() == MotionEvent.ACTION_DOWN) {
					touchDown = new Date().getTime();

					hornListener.startHorn( horn.getSound() );

					imgHorn.setImageResource( R.drawable.airhorn_yellling );
				} else if(pEvent.getAction() == MotionEvent.ACTION_UP){
					// A short press plays the horn once, a long press stops it
					if (new Date().getTime() - touchDown < 1000) {
						// Reached when the release comes less than 1000 ms after touchDown. For
						// example, 400 ms gives a single play, while a release at 1500 ms goes to
						// stopHorn.
						hornListener.oneShotHorn();
					} else {
						hornListener.stopHorn();
					}

					imgHorn.setImageResource(R.drawable.airhorn);
				}
			}
		}
	}

	public Horn getHorn() {
		return horn;
	}

	/**
	 * Acts only when the stored pending name equals this horn's lock name. It then clears the
	 * pending key, stores true under the lock name and redraws, so the horn shows as unlocked.
	 */
	@Override @UiThread public void unlock() {
		if (SharedPrefs.getString(getContext(), "features_unblocking").equals(horn.getLockName())) {
			SharedPrefs.editString(getContext(), "features_unblocking", "");
			SharedPrefs.editBoolean(getContext(), horn.getLockName(), true);

			initView();
		}
	}

	/**
	 * startHorn receives the horn's sound resource on press; oneShotHorn or stopHorn follows on
	 * release.
	 */
	public interface HornListener {
		void startHorn(int soundRes);
		void oneShotHorn();
		void stopHorn();
	}
}
