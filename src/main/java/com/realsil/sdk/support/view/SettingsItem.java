/*
 * Builds a settings row from one inflated layout: optional logo, title, second title, subtitle,
 * trailing arrow and separator lines. The constructor reads all appearance from XML attributes
 * once. Afterwards only the three text views stay reachable through the setters, while logo, arrow
 * and separators keep the state set from XML.
 */
package com.realsil.sdk.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.realsil.bbpro.tts.R.drawable;
import com.realsil.bbpro.tts.R.id;
import com.realsil.bbpro.tts.R.layout;
import com.realsil.bbpro.tts.R.styleable;

public class SettingsItem extends RelativeLayout {

    /**
     * Kept as fields because the setters change them after construction; the other child views are
     * local to the constructor.
     */
    public final TextView titleView,secondTitleView,subTitleView;
    public void setSecondTitleVisible(boolean visible) {
        if (visible) {
            secondTitleView.setVisibility(View.VISIBLE);
        } else {
            secondTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * The int is a string resource id that is looked up as text, not a number to display.
     */
    public void setSubTitle(int resId) {
        subTitleView.setText(resId);
    }

    public void setSubTitleVisible(boolean visible) {
        if (visible) {
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }

    public String getSubText() {
        return subTitleView.getText().toString();
    }

    public void setSubTitle(String text) {
        subTitleView.setText(text);
    }

    /**
     * A CharSequence keeps spans; plain String arguments resolve to the String overload above
     * instead.
     */
    public void setSubTitle(CharSequence text) {
        subTitleView.setText(text);
    }

    public void setSecondTitle(String text) {
        secondTitleView.setText(text);
    }

    public void setSubTextColor(int color) {
        subTitleView.setTextColor(color);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), layout.view_settings_item, this);
        ImageView logoView = findViewById(id.iv_logo);
        titleView = findViewById(id.tv_title);
        secondTitleView = findViewById(id.tv_second_title);
        subTitleView = findViewById(id.tv_sub_title);
        ImageView arrowView = findViewById(id.iv_arrow_right);
        View separateTopView = findViewById(id.separate_top);
        View separateMiddleView = findViewById(id.separate_middle);
        View separateBottomView = findViewById(id.separate_bottom);

        // With no attributes, every child keeps the defaults from the layout file, including its
        // visibility.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, styleable.SettingsItem);
            boolean hasLogo = a.getBoolean(styleable.SettingsItem_isLogoVisible, false);
            if (hasLogo) {
                logoView.setVisibility(View.VISIBLE);
                // The src image is applied only when isLogoVisible is true; otherwise the logo is
                // removed from the layout.
                logoView.setImageResource(a.getResourceId(styleable.SettingsItem_src, 0));
            } else {
                logoView.setVisibility(View.GONE);
            }
            titleView.setText(a.getString(styleable.SettingsItem_text));
            titleView.setTextColor(a.getColor(styleable.SettingsItem_textColor, Color.BLACK));
            // getDimensionPixelSize returns pixels while setTextSize(float) takes sp, so the value
            // is divided by scaledDensity and rounded. For example, 48 px at scaledDensity 3 gives
            // 16.5, cast to 16. The default of 16 is also in pixels before this conversion.
            titleView.setTextSize((int) (a.getDimensionPixelSize(styleable.SettingsItem_textSize, 16) / getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f));

            secondTitleView.setText(a.getString(styleable.SettingsItem_secondText));
            secondTitleView.setTextColor(a.getColor(styleable.SettingsItem_secondTextColor, Color.BLACK));
            secondTitleView.setTextSize((int) (a.getDimensionPixelSize(styleable.SettingsItem_secondTextSize, 16) / getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f));
            secondTitleView.setEllipsize(TextUtils.TruncateAt.END);
            boolean hasSecondTitle = a.getBoolean(styleable.SettingsItem_secondTextVisible, false);
            // The second title stays hidden unless its visible flag is true, even when text was
            // given.
            if (hasSecondTitle) {
                secondTitleView.setVisibility(View.VISIBLE);
            } else {
                secondTitleView.setVisibility(View.GONE);
            }

            subTitleView.setText(a.getString(styleable.SettingsItem_subText));
            subTitleView.setTextColor(a.getColor(styleable.SettingsItem_subTextColor, Color.BLACK));
            subTitleView.setTextSize((int) (a.getDimensionPixelSize(styleable.SettingsItem_subTextSize, 16) / getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f));
            // Accepts raw gravity flags; the default aligns to the end and centres vertically.
            subTitleView.setGravity(a.getInteger(styleable.SettingsItem_subTextGravity, Gravity.END | Gravity.CENTER_VERTICAL));
            int maxLine = a.getInt(styleable.SettingsItem_subTextMaxLines, 1);
            subTitleView.setMaxLines(maxLine);
            // One line, the default, turns on single-line mode, so with the END ellipsize below,
            // long text ends in an ellipsis rather than wrapping.
            if (maxLine > 1) {
                subTitleView.setSingleLine(false);
            } else {
                subTitleView.setSingleLine(true);
            }
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            // As with the second title, the subtitle is shown only when its visible flag is set.
            boolean hasSubTitle = a.getBoolean(styleable.SettingsItem_subTextVisible, false);
            if (hasSubTitle) {
                subTitleView.setVisibility(View.VISIBLE);
            } else {
                subTitleView.setVisibility(View.GONE);
            }
            // The integer visibility attribute takes priority: 0 shows the arrow with arrowSrc, 1
            // hides it but keeps its space, and 2 removes it. Any other value, including -1 when
            // unset, falls back to the isArrowVisible flag, which defaults to showing it.
            int arrowType = a.getInt(styleable.SettingsItem_visibility, -1);
            if (arrowType == 0) {
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(a.getResourceId(styleable.SettingsItem_arrowSrc, drawable.arrow_single_choice_blue));
            } else if (arrowType == 1) {
                arrowView.setVisibility(View.INVISIBLE);
            } else if (arrowType == 2) {
                arrowView.setVisibility(View.GONE);
            } else {
                boolean hasArrow = a.getBoolean(styleable.SettingsItem_isArrowVisible, true);
                if (hasArrow) {
                    arrowView.setVisibility(View.VISIBLE);
                    arrowView.setImageResource(a.getResourceId(styleable.SettingsItem_arrowSrc, drawable.arrow_single_choice_blue));
                } else {
                    arrowView.setVisibility(View.GONE);
                }
            }

            // Chooses which separator lines show: 0 top and middle, 1 middle only, 2 bottom only,
            // 3 top and bottom; an unset or other value hides all three.
            int position = a.getInt(styleable.SettingsItem_rtk_position, -1);
            if (position == 0) {
                separateTopView.setVisibility(VISIBLE);
                separateMiddleView.setVisibility(VISIBLE);
                separateBottomView.setVisibility(GONE);
            } else if (position == 1) {
                separateTopView.setVisibility(GONE);
                separateMiddleView.setVisibility(VISIBLE);
                separateBottomView.setVisibility(GONE);
            } else if (position == 2) {
                separateTopView.setVisibility(GONE);
                separateMiddleView.setVisibility(GONE);
                separateBottomView.setVisibility(View.VISIBLE);
            } else if (position == 3) {
                separateTopView.setVisibility(View.VISIBLE);
                separateMiddleView.setVisibility(GONE);
                separateBottomView.setVisibility(VISIBLE);
            } else {
                separateTopView.setVisibility(GONE);
                separateMiddleView.setVisibility(GONE);
                separateBottomView.setVisibility(GONE);
            }
            // The TypedArray has to be recycled after use; this happens inside the branch because
            // it is only obtained here.
            a.recycle();
        }
    }
}
