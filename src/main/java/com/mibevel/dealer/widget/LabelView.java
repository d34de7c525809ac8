/*
 * A TextView styled in code as a rounded chip whose fill and text colours follow one select flag.
 * setSelect is the only place the colours are set. The constructor calls it with false to give the
 * unselected look, and setData copies a label bean's name and selection into the view.
 */
package com.mibevel.dealer.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.ShortVideoLabelEntity;

/** One label chip of the publish screen; a selected label is filled with the main colour. */
public class LabelView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();
    private boolean select;

    public LabelView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Density scales dp to pixels. At density 3 the corners get a 42 px radius, and the
        // padding is 36 px at the sides and 12 px at top and bottom.
        background.setCornerRadius(14 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
        setSelect(false);
    }

    public void setData(ShortVideoLabelEntity.PageDataBean bean) {
        setText(bean.getFourLabelName());
        setSelect(bean.isSelect());
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        background.setColor(ContextCompat.getColor(getContext(), select ? R.color.colorPrimary : R.color.gray_light));
        setTextColor(ContextCompat.getColor(getContext(), select ? R.color.white : R.color.text_main));
    }
}
