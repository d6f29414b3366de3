/*
 * An ImageView that tints its drawable through a SRC_IN color filter, using a color from the
 * tintColors attribute. Both constructors read the attribute and apply the tint at once.
 * drawableStateChanged reapplies it only when the color list varies by state, such as pressed or
 * selected.
 */
package net.mivorio.dev658979.app698042;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
	
	private ColorStateList tintColors;
	/**
	 * SRC_IN keeps the drawable's alpha and replaces its colors with the tint.
	 */
	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readTintAttributes(context, attrs, 0);
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readTintAttributes(context, attrs, defStyle);
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (tintColors != null && tintColors.isStateful())
			applyTint();
	}

	/** Read the TintableImageView attributes and apply the tint colors */
	private void readTintAttributes(Context context, AttributeSet attrs, int defStyle) {
		try {
			if (context != null) {
				TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
				try {
					// A color resource is resolved through AppCompatResources. Otherwise the
					// attribute's inline value is read, which may be null.
					int resourceId = a.getResourceId(R.styleable.TintableImageView_tintColors, 0);
					if (resourceId != 0) {
						tintColors = AppCompatResources.getColorStateList(context, resourceId);
					} else {
						tintColors = a.getColorStateList(R.styleable.TintableImageView_tintColors);
					}
				} finally {
					a.recycle();
				}
				applyTint();
			}
		} catch (Resources.NotFoundException ex) {
			// The resource wasn't available for some reason
		}
	}
	
	private void applyTint() {
		// If no entry matches the current state, the fallback color 0 is applied.
		if (tintColors != null)
			setColorFilter(tintColors.getColorForState(getDrawableState(), 0), tintMode);
	}

}
