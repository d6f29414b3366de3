/*
 * Sizes an ImageView so that it keeps its drawable's aspect ratio. XML attributes choose which
 * sides to adjust, and can name an ancestor whose size, scaled by ratios, caps the space. The
 * constructor reads the attributes once. onMeasure takes the limit from the measure specs minus
 * padding, lowers it by the ancestor, then turns the drawable's intrinsic size into exact specs
 * for ImageView's own measuring.
 */
package net.mivorio.dev658979.app698042;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

  private final boolean adjustWidth;
  private final boolean adjustHeight;
  private final int parentId;
  private final double widthRatio;
  private final double heightRatio;

  public AspectRatioImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
    // The adjust attribute is a bit set: value 1 sets adjustWidth, 2 sets adjustHeight, and 3 sets
    // both.
    adjustWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
    adjustHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
    parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, View.NO_ID);
    // Both ratios default to 1; with both at 1 the ancestor lookup in onMeasure is skipped.
    widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
    heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);
    a.recycle();
  }

  @Override
  @SuppressWarnings("SuspiciousNameCombination")
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    final int specModeW = MeasureSpec.getMode(widthMeasureSpec);
    final int specModeH = MeasureSpec.getMode(heightMeasureSpec);
    final int sizeW = MeasureSpec.getSize(widthMeasureSpec);
    final int sizeH = MeasureSpec.getSize(heightMeasureSpec);
    final int paddingH = getPaddingLeft() + getPaddingRight();
    final int paddingV = getPaddingTop() + getPaddingBottom();
    // Content space inside the padding; these caps can only be lowered by the ancestor below.
    double maxWidth = sizeW - paddingH;
    double maxHeight = sizeH - paddingV;
    if (parentId != View.NO_ID && (widthRatio != 1 || heightRatio != 1)) {
      View v = (View)getParent();
      View parent = null;
      // Walks up the view tree until an ancestor with parentId is found or getParent returns null.
      while (v != null && parent == null) {
        if (v.getId() == parentId) {
          parent = v;
          break;
        }
        v = (View)v.getParent();
      }
      if (parent != null) {
        final ViewGroup.LayoutParams lp = parent.getLayoutParams();
        double w = 0;
        double h = 0;
        if (lp != null) {
          // A positive layout size is a fixed size and is used as is; MATCH_PARENT and
          // WRAP_CONTENT are negative, so the ancestor's last measured size is used instead.
          // Example: width 400, widthRatio 0.5, padding 20 gives w = 180.
          w = lp.width > 0 ? lp.width * widthRatio - paddingH : parent.getMeasuredWidth() * widthRatio - paddingH;
          h = lp.height > 0 ? lp.height * heightRatio - paddingV : parent.getMeasuredHeight() * heightRatio - paddingV;
        }
        // The ancestor only lowers a limit, and a non-positive result is ignored.
        if (h > 0 && maxHeight > h) {
          maxHeight = h;
        }
        if (w > 0 && maxWidth > w) {
          maxWidth = w;
        }
      }
    }
    final Drawable drawable = getDrawable();
    if (drawable != null) {
      if (adjustWidth && adjustHeight) {
        final double w = drawable.getIntrinsicWidth();
        final double h = drawable.getIntrinsicHeight();
        if (w > 0 && h > 0) {
          // These are the scale factors that fit the drawable to each side. Example: maxWidth 300,
          // maxHeight 400 and a 100x100 drawable give 3 and 4.
          double ratio = Math.abs(maxWidth / w);
          double r = Math.abs(maxHeight / h);
          // An unspecified side, as in a scroll container, sets no limit; with both unspecified
          // the intrinsic size stays.
          if (specModeW == MeasureSpec.UNSPECIFIED) {
            ratio = specModeH == MeasureSpec.UNSPECIFIED ? 1 : r;
          } else if (specModeH != MeasureSpec.UNSPECIFIED) {
            // With both sides bounded the smaller factor wins, so the example scales to 300x300.
            // When only the height is unspecified, the width factor is kept.
            ratio = Math.min(ratio, r);
          }
          // Adding 0.5 before truncating rounds to the nearest pixel, and EXACTLY makes ImageView
          // take these sizes as given.
          super.onMeasure(MeasureSpec.makeMeasureSpec((int)(w * ratio + 0.5) + paddingH, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)(h * ratio + 0.5) + paddingV, MeasureSpec.EXACTLY));
        } else {
          // A drawable without an intrinsic size reports -1, so default measuring applies.
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else {
        if (adjustWidth) {
          final double w = drawable.getIntrinsicWidth();
          if (w > 0) {
            final double h = drawable.getIntrinsicHeight();
            // The width spec is kept and the height is derived from maxWidth: a 200x100 drawable
            // with maxWidth 300 gets height 150 plus vertical padding.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(maxWidth * h / w + 0.5) + paddingV, MeasureSpec.EXACTLY));
          } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
          }
        } else {
          if (adjustHeight) {
            final double h = drawable.getIntrinsicHeight();
            if (h > 0) {
              final double w = drawable.getIntrinsicWidth();
              // The height spec is kept and the width is derived from maxHeight: a 200x100
              // drawable with maxHeight 50 gets width 100 plus horizontal padding.
              super.onMeasure(MeasureSpec.makeMeasureSpec((int)(maxHeight * w / h + 0.5) + paddingH, MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
              super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
          } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
          }
        }
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
