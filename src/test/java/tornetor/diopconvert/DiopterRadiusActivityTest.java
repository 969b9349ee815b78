/*
 * Robolectric tests that launch the app's launcher activity and drive its diopter and radius
 * fields through the number picker dialog. Helpers tap a field, type into the picker and press
 * Set. They idle the main looper after each action so fragment transactions and callbacks finish
 * before the assertions run.
 */
package tornetor.diopconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiopterRadiusActivityTest {

    private DiopterRadiusActivity activity;
    private EditText diopter;
    private EditText radius;
    private Spinner spinner;

    @Before
    public void start() throws Exception {
        // The activity class comes from the package's launch intent, so asSubclass throws if the
        // launcher activity is not a DiopterRadiusActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("tornetor.diopconvert");
        activity = (DiopterRadiusActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(DiopterRadiusActivity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        diopter = (EditText) activity.findViewById(R.id.editTextDiopter);
        radius = (EditText) activity.findViewById(R.id.editTextRadius);
        spinner = (Spinner) activity.findViewById(R.id.spinnerKIndex);
    }

    /** Taps the field and returns the picker's view (support-v4 wraps it), holding the field's value. */
    private ViewGroup tap(EditText field) {
        field.performClick();
        // Lets the dialog's show transaction commit; without it picker() would still return null.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup picker = (ViewGroup) ((ViewGroup) picker().getView()).getChildAt(0);
        assertEquals(Utils.getDoubleFromString(field.getText().toString()),
                Utils.getDoubleFromString(((EditText) picker.getChildAt(0)).getText().toString()), 0);
        return picker;
    }

    private Fragment picker() {
        // Same tag that NumberPickerBuilder.show uses, so null here means no picker dialog is
        // currently added.
        return activity.getSupportFragmentManager().findFragmentByTag("number_picker");
    }

    private void set(ViewGroup picker, String number) {
        ((EditText) picker.getChildAt(0)).setText(number);
        // Child 0 was the number field; child 1 is the Set button.
        picker.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithActionBarNumbersAndIndices() {
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(45, Utils.getDoubleFromString(diopter.getText().toString()), 0);
        assertEquals(7.5, Utils.getDoubleFromString(radius.getText().toString()), 0);
        assertEquals(activity.getResources().getStringArray(R.array.listkindex).length, spinner.getCount());
        assertEquals("1.3375", spinner.getSelectedItem());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void diopterToRadiusRefusingOutOfBounds() {
        set(tap(diopter), "44");
        assertNull(picker());
        // 44 is echoed back as 44.0; just as 45 gives 7.5, the radius is 337.5 / 44 = 7.6705,
        // shown as 7.67.
        assertEquals("44.0", diopter.getText().toString());
        assertEquals("7.67", radius.getText().toString());

        ViewGroup picker = tap(diopter);
        set(picker, "66");
        set(picker, "");
        // The empty text parses to NaN and is refused with an error, so the dialog stays open.
        assertNotNull(((EditText) picker.getChildAt(0)).getError());
        assertNotNull(picker());
        // Neither 66 nor the empty text reached the activity, so both fields keep the first step's
        // values.
        assertEquals("44.0", diopter.getText().toString());
        assertEquals("7.67", radius.getText().toString());
    }

    @Test
    public void radiusToDiopter() {
        set(tap(radius), "8");
        // 337.5 / 8 = 42.1875, rounded to 42.19.
        assertEquals("42.19", diopter.getText().toString());
    }

    @Test
    public void anotherIndexRecomputesRadius() {
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Recomputed from the unchanged 45 diopters.
        assertEquals("7.38", radius.getText().toString());
        assertEquals("Converted from diopter to radius", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownReferenceWritesNothing() {
        // Reference 7 matches neither field, so this result of 50 must be ignored.
        activity.onDialogNumberSet(7, 50, 0, false, 50);
        diopter.setText("50");
        // Radius keeping 7.5 shows that neither the unknown reference nor setting the diopter text
        // directly triggered a conversion.
        assertEquals("7.5", radius.getText().toString());
    }
}
