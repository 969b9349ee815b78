/*
 * Stand-in for the number picker library's builder, with only the members DiopterRadiusActivity
 * calls: it gathers the settings and shows a NumberPickerDialogFragment.
 */
package com.doomonafireball.betterpickers.numberpicker;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public class NumberPickerBuilder {

    private final Bundle args = new Bundle();
    private FragmentManager manager;

    public NumberPickerBuilder setCurrentNumber(double currentNumber) {
        args.putDouble("currentNumber", currentNumber);
        return this;
    }

    public NumberPickerBuilder setMinNumber(int minNumber) {
        args.putInt("minNumber", minNumber);
        return this;
    }

    public NumberPickerBuilder setMaxNumber(int maxNumber) {
        args.putInt("maxNumber", maxNumber);
        return this;
    }

    public NumberPickerBuilder setReference(int reference) {
        args.putInt("reference", reference);
        return this;
    }

    public NumberPickerBuilder setFragmentManager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    public NumberPickerBuilder setStyleResId(int styleResId) {
        args.putInt("styleResId", styleResId);
        return this;
    }

    /**
     * Unlike the library, which logs an error and returns when no fragment manager or style was
     * set, this stub shows without checking.
     */
    public void show() {
        NumberPickerDialogFragment dialog = new NumberPickerDialogFragment();
        dialog.setArguments(args);
        dialog.show(manager, "number_picker");
    }
}
