/*
 * Builds and maintains the background, foreground and checked-icon drawables of a
 * MaterialCardView. The constructor reads the corner radius from the CardView style into a shape
 * model, and setShapeAppearanceModel pushes that model to every shape drawable that exists at that
 * time. getCheckedLayer lazily stacks a ripple, a shape and the checked icon into one
 * LayerDrawable. updateLayerInsets then places the icon within the card's size, and
 * animateCheckedIcon fades it with a ValueAnimator whose listener writes checkedProgress back.
 * Before API 21, or with compat padding, the inset math adds the shadow and corner reach to the
 * card's padding.
 */
package com.google.android.material.card;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.ValueAnimatorListener;
import com.realsil.bbpro.tts.R;

public final class CardViewHelper {
    /**
     * Cosine of 45 degrees, about 0.7071. The expression (1 - COS_45) * r gives how far the
     * midpoint of a rounded corner's arc sits in from the square corner.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));
    public static final ColorDrawable EMPTY_DRAWABLE =
            (Build.VERSION.SDK_INT <= 28) ? new ColorDrawable() : null;
    public final TimeInterpolator checkInterpolator;
    /**
     * Durations in milliseconds for fading the icon in and out; they are 300 when the theme does
     * not define them.
     */
    public final int checkDurationIn;
    public final int checkDurationOut;
    public final MaterialShapeDrawable cardBackground;
    public final MaterialShapeDrawable rippleBackground;
    public final MaterialCardView cardView;
    public final Rect shadowBounds;
    public ShapeAppearanceModel shapeAppearanceModel;
    public Drawable rippleDrawable;
    public Drawable checkedIcon;
    public LayerDrawable checkedLayer;
    public MaterialShapeDrawable rippleShape;
    public MaterialShapeDrawable stateShape;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public ColorStateList checkedIconTint;
    /**
     * The running fade of the checked icon, which is cancelled and replaced on each new animated
     * change.
     */
    public ValueAnimator checkAnimator;
    public Drawable foregroundDrawable;
    public int contentPaddingRight;
    public int contentPaddingLeft;
    public int contentPaddingTop;
    public int gravity;
    /**
     * While false, updateBackground installs the inset card background; while true, it leaves the
     * background alone.
     */
    public boolean backgroundSet;
    public boolean dragged;
    /**
     * Position of the icon fade, from 0 (hidden) to 1 (shown), which lets a reversed animation
     * resume from where it stopped.
     */
    public float checkedProgress;

    {
        shadowBounds = new Rect();
        backgroundSet = false;
        checkedProgress = 0.0f;
    }

    /**
     * Creates the card background from the view's own style attributes, then applies
     * cardCornerRadius from the CardView styleable to all corners when that attribute is present.
     * The TypedArray is recycled only after its last read.
     */
    public CardViewHelper(
            MaterialCardView materialCardView, AttributeSet attributeSet, int defStyleAttr) {
        int defStyleRes = R.style.Widget_MaterialComponents_CardView;
        this.cardView = materialCardView;
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(materialCardView.getContext(), attributeSet, defStyleAttr, defStyleRes);
        this.cardBackground = materialShapeDrawable;
        materialShapeDrawable.initializeElevationOverlay(materialCardView.getContext());
        materialShapeDrawable.setShadowColor(Color.DKGRAY);
        ShapeAppearanceModel shapeAppearanceModel = materialShapeDrawable.getShapeAppearanceModel();
        ShapeAppearanceModel.Builder
                shapeAppearanceModelBuilder = new ShapeAppearanceModel.Builder(shapeAppearanceModel);
        TypedArray obtainStyledAttributes = materialCardView.getContext().obtainStyledAttributes(attributeSet, R.styleable.CardView, defStyleAttr, R.style.CardView);
        int cornerRadiusIndex = R.styleable.CardView_cardCornerRadius;
        if (obtainStyledAttributes.hasValue(cornerRadiusIndex)) {
            shapeAppearanceModelBuilder.setAllCornerSizes(
                    obtainStyledAttributes.getDimension(cornerRadiusIndex, 0.0f));
        }
        // rippleBackground must exist before setShapeAppearanceModel runs so that it receives the
        // same shape; rippleShape and stateShape are still null at this point and are skipped.
        this.rippleBackground = new MaterialShapeDrawable();
        setShapeAppearanceModel(shapeAppearanceModelBuilder.build());
        this.checkInterpolator =
                MotionUtils.resolveThemeInterpolator(
                        materialCardView.getContext(),
                        R.attr.motionEasingLinearInterpolator,
                        AnimationUtils.LINEAR_INTERPOLATOR);
        this.checkDurationIn =
                MotionUtils.resolveThemeDuration(
                        materialCardView.getContext(), R.attr.motionDurationShort2, 300);
        this.checkDurationOut =
                MotionUtils.resolveThemeDuration(
                        materialCardView.getContext(), R.attr.motionDurationShort1, 300);
        obtainStyledAttributes.recycle();
    }

    // How far a corner of the given treatment reaches into the card for the given corner size.
    public static float getCornerShadowInset(
            CornerTreatment treatment, float shadowSize) {
        float result;
        // For example, a corner size of 16 gives (1 - 0.7071) * 16 ≈ 4.69 when rounded and 8 when
        // cut; any other treatment adds nothing.
        if (treatment instanceof RoundedCornerTreatment) {
            result = (float) ((1.0 - COS_45) * shadowSize);
        } else if (treatment instanceof CutCornerTreatment) {
            result = shadowSize / 2.0f;
        } else {
            result = 0.0f;
        }
        return result;
    }

    /**
     * Takes the largest inset over the four corners, each computed from its own treatment and the
     * size resolved by the background drawable, so mixed corner styles are handled. For example,
     * rounded top corners of 16 and cut bottom corners of 10 give max(4.69, 5) = 5.
     */
    public final float getMaxCornerInset() {
        MaterialShapeDrawable cardBackground = this.cardBackground;
        return Math.max(
                Math.max(
                        getCornerShadowInset(
                                shapeAppearanceModel.getTopLeftCorner(),
                                cardBackground.getTopLeftCornerResolvedSize()),
                        getCornerShadowInset(
                                shapeAppearanceModel.getTopRightCorner(),
                                cardBackground.getTopRightCornerResolvedSize())),
                Math.max(
                        getCornerShadowInset(
                                shapeAppearanceModel.getBottomRightCorner(),
                                cardBackground.getBottomRightCornerResolvedSize()),
                        getCornerShadowInset(
                                shapeAppearanceModel.getBottomLeftCorner(),
                                cardBackground.getBottomLeftCornerResolvedSize())));
    }

    /**
     * Creates the ripple once, then the three-layer stack once: layer 0 is the ripple, layer 1 is
     * rippleBackground and layer 2 is the checked icon. Later shape changes reach the ripple
     * through rippleShape or stateShape.
     */
    public final LayerDrawable getCheckedLayer() {
        if (rippleDrawable == null) {
            // Uses the framework ripple when RippleUtils allows it; otherwise a state list shows
            // the ripple-colored shape only while the card is pressed.
            if (RippleUtils.USE_FRAMEWORK_RIPPLE) {
                rippleShape = new MaterialShapeDrawable(shapeAppearanceModel);
                rippleDrawable = new RippleDrawable(rippleColor, null, rippleShape);
            } else {
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateShape = new MaterialShapeDrawable(shapeAppearanceModel);
                stateShape.setFillColor(rippleColor);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, stateShape);
                rippleDrawable = stateListDrawable;
            }
        }
        if (checkedLayer == null) {
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{rippleDrawable, rippleBackground, checkedIcon});
            checkedLayer = layerDrawable;
            // The id on layer 2 lets setCheckedIcon swap the icon in place without rebuilding the
            // stack.
            layerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return checkedLayer;
    }

    /**
     * The wrapped drawable gets insets only before API 21 or with compat padding. The vertical
     * inset is the corner inset plus 1.5 times the maximum elevation, and the horizontal inset is
     * the corner inset plus the maximum elevation, each rounded up. For example, an elevation of 4
     * with no corner padding gives a horizontal inset of 4 and a vertical inset of 6.
     */
    public final CardInsetDrawable wrapWithInsets(Drawable drawable) {
        boolean useCompatInsets = Build.VERSION.SDK_INT < 21 || cardView.getUseCompatPadding();
        int horizontalPadding = 0;
        int verticalPadding = 0;
        if (useCompatInsets) {
            verticalPadding = (int) Math.ceil(((hasCornerPadding() ? getMaxCornerInset() : 0.0f) + (cardView.getMaxCardElevation() * 1.5f)));
            horizontalPadding = (int) Math.ceil((hasCornerPadding() ? getMaxCornerInset() : 0.0f) + cardView.getMaxCardElevation());
        }
        return new CardInsetDrawable(drawable, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Positions the checked icon, layer 2, inside a card of width by height, and does nothing
     * until getCheckedLayer has built the layer. The padding terms are twice those in
     * wrapWithInsets because they cover both sides.
     */
    public final void updateLayerInsets(int width, int height) {
        if (checkedLayer != null) {
            boolean useCompatInsets = Build.VERSION.SDK_INT < 21 || cardView.getUseCompatPadding();
            int horizontalPadding = 0;
            int verticalPadding = 0;
            if (useCompatInsets) {
                verticalPadding = (int) Math.ceil((((hasCornerPadding() ? getMaxCornerInset() : 0.0f) + (cardView.getMaxCardElevation() * 1.5f)) * 2.0f));
                horizontalPadding = (int) Math.ceil((((hasCornerPadding() ? getMaxCornerInset() : 0.0f) + cardView.getMaxCardElevation()) * 2.0f));
            }
            // 8388613 is Gravity.END, 80 is Gravity.BOTTOM.
            int leftInset = ((gravity & 8388613) == 8388613) ? width - contentPaddingLeft - contentPaddingRight - horizontalPadding : contentPaddingLeft;
            int bottomInset = ((gravity & 80) == 80) ? contentPaddingLeft : height - contentPaddingLeft - contentPaddingRight - verticalPadding;
            int rightInset = ((gravity & 8388613) == 8388613) ? contentPaddingLeft : width - contentPaddingLeft - contentPaddingRight - horizontalPadding;
            int topInset = ((gravity & 80) == 80) ? height - contentPaddingLeft - contentPaddingRight - verticalPadding : contentPaddingLeft;
            // In an RTL layout the left and right insets swap, so END maps to the visual left.
            boolean isRtl = ViewCompat.getLayoutDirection(cardView) == 1;
            if (isRtl) {
                int swapped = leftInset;
                leftInset = rightInset;
                rightInset = swapped;
            }
            checkedLayer.setLayerInset(2, leftInset, topInset, rightInset, bottomInset);
        }
    }

    /**
     * Does nothing without a checked icon. When animated, any running fade is cancelled and a new
     * one runs from checkedProgress to 0 or 1, with its duration scaled by the distance left:
     * checking at progress 0.25 with a 300 ms in-duration lasts 0.75 * 300 = 225 ms. When not
     * animated, the alpha and progress jump straight to the end value.
     */
    public final void animateCheckedIcon(boolean checked, boolean animate) {
        Drawable drawable = this.checkedIcon;
        if (drawable != null) {
            if (animate) {
                float targetProgress = checked ? 1.0f : 0.0f;
                float durationScale;
                if (checked) {
                    durationScale = 1.0f - this.checkedProgress;
                } else {
                    durationScale = this.checkedProgress;
                }
                ValueAnimator valueAnimator = this.checkAnimator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                    this.checkAnimator = null;
                }
                float[] values = new float[2];
                values[0] = this.checkedProgress;
                values[1] = targetProgress;
                ValueAnimator animator = ValueAnimator.ofFloat(values);
                this.checkAnimator = animator;
                // Kind 0 of the listener writes each value to the icon's alpha and stores it back
                // into checkedProgress.
                animator.addUpdateListener(new ValueAnimatorListener(0, this));
                this.checkAnimator.setInterpolator(this.checkInterpolator);
                this.checkAnimator.setDuration((long) ((checked ? this.checkDurationIn : this.checkDurationOut) * durationScale));
                this.checkAnimator.start();
                return;
            }
            drawable.setAlpha(checked ? 255 : 0);
            this.checkedProgress = checked ? 1.0f : 0.0f;
        }
    }

    /**
     * A non-null icon is wrapped and mutated so its tint stays on this instance, then tinted and
     * snapped to the card's current checked state. The built layer, if any, then gets the new icon
     * by its id.
     */
    public final void setCheckedIcon(Drawable drawable) {
        if (drawable != null) {
            Drawable icon = DrawableCompat.wrap(drawable).mutate();
            this.checkedIcon = icon;
            DrawableCompat.setTintList(icon, this.checkedIconTint);
            animateCheckedIcon(this.cardView.isChecked(), false);
        } else {
            this.checkedIcon = EMPTY_DRAWABLE;
        }
        LayerDrawable layerDrawable = this.checkedLayer;
        if (layerDrawable != null) {
            layerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
        }
    }

    /**
     * Shadow bitmap drawing is turned on only when the shape is not a plain rounded rectangle. The
     * null checks cover the ripple shapes that getCheckedLayer creates lazily.
     */
    public final void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        MaterialShapeDrawable backgroundShape = this.cardBackground;
        backgroundShape.setShapeAppearanceModel(shapeAppearanceModel);
        backgroundShape.setShadowBitmapDrawingEnable(!backgroundShape.isRoundRect());
        MaterialShapeDrawable foregroundShape = this.rippleBackground;
        if (foregroundShape != null) {
            foregroundShape.setShapeAppearanceModel(shapeAppearanceModel);
        }
        MaterialShapeDrawable rippleShapeDrawable = this.rippleShape;
        if (rippleShapeDrawable != null) {
            rippleShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
        MaterialShapeDrawable stateShapeDrawable = this.stateShape;
        if (stateShapeDrawable != null) {
            stateShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * True only when all four conditions hold: corner overlap prevention is on, the API level is
     * 21 or later, the background is a plain rounded rectangle, and compat padding is in use.
     */
    public final boolean hasCornerPadding() {
        MaterialCardView materialCardView = cardView;
        return materialCardView.getPreventCornerOverlap()
                && Build.VERSION.SDK_INT >= 21
                && this.cardBackground.isRoundRect()
                && materialCardView.getUseCompatPadding();
    }

    /**
     * The content padding is the shadow bounds plus one inset on every side. That inset is the
     * maximum corner inset when corners need extra room, minus (1 - COS_45) * card radius when
     * overlap prevention applies before API 21 or with compat padding. For example, a corner inset
     * of 4.69 with a radius of 16 gives 4.69 - 4.69 = 0, and the int cast truncates toward zero.
     */
    public final void updateCardBounds() {
        MaterialCardView materialCardView = this.cardView;
        boolean preventCornerOverlap = materialCardView.getPreventCornerOverlap();
        boolean overlapNotClipped = preventCornerOverlap
                && (Build.VERSION.SDK_INT < 21 || !this.cardBackground.isRoundRect());
        boolean useCornerInset = overlapNotClipped || hasCornerPadding();
        boolean offsetByRadius = preventCornerOverlap
                && (Build.VERSION.SDK_INT < 21 || materialCardView.getUseCompatPadding());
        float cornerInset = useCornerInset ? getMaxCornerInset() : 0.0f;
        float radiusOffset = offsetByRadius
                ? (float) ((1.0d - COS_45) * materialCardView.getCardViewRadius())
                : 0.0f;
        int inset = (int) (cornerInset - radiusOffset);
        Rect rect = this.shadowBounds;
        materialCardView.setAncestorContentPadding(rect.left + inset, rect.top + inset, rect.right + inset, rect.bottom + inset);
    }

    /**
     * The card background is re-wrapped only while backgroundSet is false; the foreground is
     * always re-wrapped with the current insets.
     */
    public final void updateBackground() {
        if (!backgroundSet) {
            cardView.setBackgroundInternal(wrapWithInsets(cardBackground));
        }
        cardView.setForeground(wrapWithInsets(foregroundDrawable));
    }
}
