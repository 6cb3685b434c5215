package com.example.rbxproject.CustomBeats;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

/**
 * Keeps a number field inside [min, max]: as a filter it refuses an edit that would take the
 * number above max and lets one still being typed through; as a focus listener it turns an empty
 * field, or one below min, into min when the field is left.
 */
public class InputFilterIntRange implements InputFilter, View.OnFocusChangeListener {

    private final float min;
    private final float max;

    public InputFilterIntRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        try {
            if (Float.parseFloat(result) > max)
                return "";
        } catch (NumberFormatException e) {
            // Not a number yet, e.g. "" or "."
        }
        return null;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            return;
        EditText field = (EditText) view;
        try {
            if (Float.parseFloat(field.getText().toString()) >= min)
                return;
        } catch (NumberFormatException e) {
            // An empty field also becomes min
        }
        field.setText(String.valueOf(min));
    }
}
