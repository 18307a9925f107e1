/*
 * Builds a titleless dialog in code. The constructor creates a vertical container holding a
 * coloured title row with an optional icon; callers then append text, views and buttons, and
 * onCreate wraps the container in a scroll view whose width is the screen width minus an
 * orientation-dependent margin. Buttons made by addPositiveButton(String, Intent) each remember an
 * intent by index, and clicking one starts it and closes the dialog.
 */
package uk.drameza.panicbuttonpro.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuestionDialog extends Dialog implements View.OnClickListener {
    /**
     * Indexed by each positive button's tag; created on the first addPositiveButton(String,
     * Intent).
     */
    private List<Intent> intents;
    private LinearLayout mContent;
    /**
     * The first element is the width in dp that onCreate subtracts from the screen width.
     */
    static final float[] DIMENSIONS_DIFF_LANDSCAPE = new float[] { 20, 230 };
    static final float[] DIMENSIONS_DIFF_PORTRAIT = new float[] { 40, 230 };
    static final int MARGIN = 4;
    static final int PADDING = 2;
    /**
     * View ids that onClick dispatches on; buttons of one kind share an id, so the id picks the
     * action and the tag picks the intent.
     */
    private static int BUTTON_POSITIVE = 1;
    private static int BUTTON_DISMISS = 2;
    private static int BUTTON_IGNORE = 3;
    /**
     * Next tag to hand out; it always equals the size of intents, keeping tags and list indexes
     * aligned.
     */
    private int counter = 0;
    private float currentScale;
    public QuestionDialog(Context context, String title, Drawable icon, int backgroundColor, int gravity) {
        super(context);
        // Read before setUpTitle, which needs it to scale the icon.
        currentScale = getContext().getResources().getDisplayMetrics().density;
        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER_HORIZONTAL);
        // Runs in the constructor because requestWindowFeature must precede adding content.
        setUpTitle(title, icon, backgroundColor);
        if (gravity != 0) {
            getWindow().setGravity(gravity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize dialog
        WindowManager wm = getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        float density = dm.density;
        int orientation = getContext().getResources().getConfiguration().orientation;
        float[] d = (orientation == Configuration.ORIENTATION_LANDSCAPE ? DIMENSIONS_DIFF_LANDSCAPE : DIMENSIONS_DIFF_PORTRAIT);
        ScrollView mScroller = new ScrollView(getContext());

        mScroller.addView(mContent);
        // Converts the dp margin to pixels with rounding: portrait on a 1080-pixel display at
        // density 3 gives 1080 - (int)(40 * 3 + 0.5) = 960.
        int screenWidth = display.getWidth() - (int)(d[0] * density + 0.5f);
        addContentView(mScroller, new LayoutParams(screenWidth, LayoutParams.WRAP_CONTENT));
    }

    private void setUpTitle(String title, Drawable icon, int backgroundColor) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView titleV = new TextView(getContext());
        titleV.setText(title);
        titleV.setTextSize(16);
        titleV.setTextColor(Color.WHITE);
        titleV.setTypeface(Typeface.DEFAULT_BOLD);
        titleV.setBackgroundColor(backgroundColor);
        titleV.setPadding(6, 4, 4, 4);
        titleV.setGravity(Gravity.CENTER_VERTICAL);
        if (icon != null) {
            // A 34 dp square rounded to pixels: at density 2 that is (int)68.5 = 68.
            int iconSize = (int)(currentScale * 34 + 0.5f);
            icon.setBounds(0, 0, iconSize, iconSize);
            titleV.setCompoundDrawablePadding(6);
            titleV.setCompoundDrawables(icon, null, null, null);
        }
        mContent.addView(titleV);
    }

    public void addTextView(String text, int gravity) {
        TextView tv = new TextView(getContext());
        if (gravity != 0) {
            tv.setGravity(gravity);
        }
        tv.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setText(text);
        tv.setTextSize(14);
        tv.setPadding(6, 20, 6, 20);
        mContent.addView(tv);
    }

    public void addView(View v) {
        v.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        v.setPadding(6, 20, 6, 20);
        mContent.addView(v);
    }

    public void addPositiveButton(String text, Intent intent) {
        if (intents == null) {
            intents = new ArrayList<Intent>();
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextSize(14);
        button.setId(BUTTON_POSITIVE);
        button.setOnClickListener(this);
        // The tag is taken before counter advances and the intent is appended next, so the first
        // button gets tag 0 and maps to intents.get(0).
        button.setTag(counter);
        counter++;
        intents.add(intent);
        mContent.addView(button, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addButton(Button button) {
        mContent.addView(button, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTextView(TextView textView) {
        mContent.addView(textView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets an id that onClick does not act on and adds no listener, so clicks are handled only by
     * whatever the caller attached.
     */
    public void addPositiveButton(String text, Button button) {
        button.setText(text);
        button.setTextSize(14);
        button.setId(BUTTON_IGNORE);
        mContent.addView(button, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Deprecated
    public void addDismissButton(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextSize(14);
        button.setId(BUTTON_DISMISS);
        button.setOnClickListener(this);
        mContent.addView(button, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == BUTTON_POSITIVE) {
            // The tag was stored as an Integer, so the cast recovers the index of this button's
            // intent.
            getContext().startActivity(intents.get((Integer)v.getTag()));
            dismiss();
        } else if (v.getId() == BUTTON_DISMISS) {
            dismiss();
        }

    }

}
