/*
 * Stand-in for the number picker library's dialog: one number field holding the current number,
 * a set and a cancel button. A number within min..max is handed to the hosting activity as a
 * NumberPickerDialogHandler; any other text shows an error and the dialog stays open.
 */
package com.doomonafireball.betterpickers.numberpicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class NumberPickerDialogFragment extends DialogFragment {

    public interface NumberPickerDialogHandler {
        void onDialogNumberSet(int reference, int number, double decimal, boolean isNegative, double fullNumber);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, getArguments().getInt("styleResId"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // Unlike the library, which draws its own keypad, this stub uses a plain EditText followed
        // by Set and Cancel buttons, so tests type into child 0 and click child 1.
        final EditText number = new EditText(getActivity());
        number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        number.setText(String.valueOf(args.getDouble("currentNumber")));

        Button set = new Button(getActivity());
        set.setText("Set");
        set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                double fullNumber;
                try {
                    fullNumber = Double.parseDouble(number.getText().toString());
                } catch (NumberFormatException e) {
                    fullNumber = Double.NaN;
                }
                if (!(fullNumber >= args.getInt("minNumber") && fullNumber <= args.getInt("maxNumber"))) {
                    number.setError("A number from " + args.getInt("minNumber") + " to " + args.getInt("maxNumber"));
                    return;
                }
                ((NumberPickerDialogHandler) getActivity()).onDialogNumberSet(args.getInt("reference"),
                        (int) fullNumber, fullNumber - (int) fullNumber, fullNumber < 0, fullNumber);
                dismiss();
            }
        });

        Button cancel = new Button(getActivity());
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(number);
        layout.addView(set);
        layout.addView(cancel);
        return layout;
    }
}
