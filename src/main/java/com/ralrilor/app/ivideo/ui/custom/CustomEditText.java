/*
 * An AppCompatEditText whose constructors only pass through to the base class; the two-argument
 * constructor supplies the AppCompat editTextStyle attribute as the default style, and
 * context-menu items are handled by the base class.
 */
package com.ralrilor.app.ivideo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {


    public interface PasteListener {

    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return super.onTextContextMenuItem(id);
    }

    public void setPasteListener(PasteListener pasteListener) {

    }
}
