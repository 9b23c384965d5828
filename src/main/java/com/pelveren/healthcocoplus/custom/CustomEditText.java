package com.pelveren.healthcocoplus.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import unnamed.ActionListener;
import unnamed.ActionbarListener;

/**
 * EditText whose left and right compound drawables act as buttons (e.g. a contacts icon that picks
 * a number): a tap that ends on one tells the listener which side was tapped. Screens name the
 * listener two ways (ActionbarListener: nutrition request, ActionListener: book appointment).
 */
public class CustomEditText extends EditText {
    public ActionbarListener drawableClickListener;
    public ActionListener actionListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(ActionbarListener drawableClickListener) {
        this.drawableClickListener = drawableClickListener;
    }

    public void setDrawableClickListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final boolean onSideTapped(boolean right) {
        if (drawableClickListener != null)
            drawableClickListener.onActionbarAction(right ? ActionbarListener.ActionbarLeftRightActionType.RIGHT : ActionbarListener.ActionbarLeftRightActionType.LEFT);
        if (actionListener != null)
            actionListener.onActionSelected(right ? ActionListener.ActionType.RIGHT : ActionListener.ActionType.LEFT);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && (drawableClickListener != null || actionListener != null)) {
            Drawable[] drawables = getCompoundDrawables();
            if (drawables[2] != null && event.getX() >= getWidth() - getPaddingRight() - drawables[2].getBounds().width())
                return onSideTapped(true);
            if (drawables[0] != null && event.getX() <= getPaddingLeft() + drawables[0].getBounds().width())
                return onSideTapped(false);
        }
        return super.onTouchEvent(event);
    }
}
