/*
 * Converts between a lens power in diopters and a curvature radius, using an index picked from a
 * spinner. Tapping either field opens a number picker, and its result arrives in
 * onDialogNumberSet, which writes the chosen value into the matching field. The field's text
 * watcher then recalculates the other field through recalculateRadius or recalculateDiopter. The
 * shared changedByUser flag lets only picker-driven edits trigger a recalculation. Changing the
 * spinner selection after its first callback recomputes the radius from the current diopter value.
 */
package tornetor.diopconvert;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;

public class DiopterRadiusActivity extends SherlockFragmentActivity implements NumberPickerDialogFragment.NumberPickerDialogHandler {

    /**
     * Reference ids passed to the picker builders and matched in onDialogNumberSet to decide which
     * field receives the picked number.
     */
    private static final int NP_editTextDiopter = 0;
    private static final int NP_editTextRadius = 1;

    private EditText editTextDiopter;
    private EditText editTextRadius;
    private Spinner spinnerKIndex;
    /**
     * Skips the spinner's initial selection callback, which fires during layout.
     */
    private boolean firstTime = true;
    /**
     * Set just before a picker result is written and cleared by the watcher before it
     * recalculates. The recalculated field's own setText therefore finds it false and does not
     * trigger the reverse conversion back.
     */
    private boolean changedByUser = false;

    private TextWatcher editTextDiopterWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        // Text typed directly is ignored here because changedByUser stays false; only picker
        // results lead to a conversion.
        public void afterTextChanged (Editable s) {
            if (changedByUser) {
                changedByUser = false;
                recalculateRadius();
            }
        }
    };

    private TextWatcher editTextRadiusWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        public void afterTextChanged (Editable s) {
            if (changedByUser) {
                changedByUser = false;
                recalculateDiopter();
            }
        }
    };

    View.OnClickListener editTextDiopterListener = new View.OnClickListener () {
        public void onClick(View v) {
            // The picker starts from the field's current value and is limited to 10–65; parsing
            // throws NumberFormatException if the field text is empty or not numeric.
            NumberPickerBuilder npb = new NumberPickerBuilder()
                    .setCurrentNumber(Utils.getDoubleFromString(editTextDiopter.getText().toString()))
                    .setMinNumber(10)
                    .setMaxNumber(65)
                    .setReference(NP_editTextDiopter)
                    .setFragmentManager(getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light);
            npb.show();
        }
    };

    View.OnClickListener editTextRadiusListener = new View.OnClickListener () {
        public void onClick(View v) {
            // Radius picker range is 5–33, using the same parsing rule as the diopter picker.
            NumberPickerBuilder npb = new NumberPickerBuilder()
                    .setCurrentNumber(Utils.getDoubleFromString(editTextRadius.getText().toString()))
                    .setMinNumber(5)
                    .setMaxNumber(33)
                    .setReference(NP_editTextRadius)
                    .setFragmentManager(getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light);
            npb.show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diopter_radius);

        editTextDiopter = (EditText)findViewById(R.id.editTextDiopter);
        editTextRadius = (EditText)findViewById(R.id.editTextRadius);

        editTextDiopter.addTextChangedListener(editTextDiopterWatcher);
        editTextRadius.addTextChangedListener(editTextRadiusWatcher);

        editTextDiopter.setOnClickListener(editTextDiopterListener);
        editTextRadius.setOnClickListener(editTextRadiusListener);

        spinnerKIndex = (Spinner)findViewById(R.id.spinnerKIndex);
        spinnerKIndex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The first selection happens on layout, not by the user
                if (!firstTime) {
                    recalculateRadius();
                    Toast.makeText(getApplicationContext(),"Converted from diopter to radius",Toast.LENGTH_SHORT).show();
                } else {
                    firstTime = false;
                }
            }
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Показать список значений Kindex в Activity - ного спинера:
        String[] listkindex = getResources().getStringArray(R.array.listkindex);
        ArrayAdapter<String> adapterKIndex = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listkindex);
        spinnerKIndex.setAdapter(adapterKIndex);
    }

    private void recalculateDiopter() {
        double rad = Utils.getDoubleFromString(editTextRadius.getText().toString());
        // The formula is power = (n − 1) × 1000 / radius, with n the selected index. For example,
        // n = 1.3375 gives 337.5, and a radius of 7.5 then gives 45.0.
        double index = (Utils.getDoubleFromString(spinnerKIndex.getSelectedItem().toString())-1)*1000;
        double diop = index/rad;
        editTextDiopter.setText(Utils.getStringFromDouble(Utils.getRoundedTo2(diop)));
    }

    private void recalculateRadius() {
        double diop = Utils.getDoubleFromString(editTextDiopter.getText().toString());
        double index = (Utils.getDoubleFromString(spinnerKIndex.getSelectedItem().toString())-1)*1000;
        // This is the inverse of recalculateDiopter. Continuing the example, 337.5 / 45 gives 7.5,
        // rounded to two places before display.
        double rad = index/diop;
        editTextRadius.setText(Utils.getStringFromDouble(Utils.getRoundedTo2(rad)));
    }

    public void onDialogNumberSet (int reference, int number, double decimal, boolean isNegative, double fullNumber) {
        // The flag must be raised before setText, because setText fires the watcher synchronously.
        changedByUser = true;
        switch (reference) {
            case NP_editTextDiopter:
                editTextDiopter.setText(Utils.getStringFromDouble(fullNumber));
                break;
            case NP_editTextRadius:
                editTextRadius.setText(Utils.getStringFromDouble(fullNumber));
                break;
            default:
                // An unknown reference writes nothing, so the flag is cleared. Otherwise a later
                // unrelated edit would trigger a recalculation.
                changedByUser = false;
                break;
        }
    }

}
