// Stand-in for the obfuscated com.dialog.materialdialogs library, which no registry serves: a
// small working replacement built on android.app.Dialog with only the members this app calls.
package com.dialog.materialdialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog laid out in code from a builder: icon and title, message, list items, then the
 * negative and positive buttons.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    private final c builder;
    private final d buttonCallback;
    private final float density;
    private Button positiveButton;
    private Button negativeButton;

    MaterialDialog(c builder) {
        super(builder.context);
        this.builder = builder;
        // Without a button callback the buttons only dismiss, as the base callback does.
        buttonCallback = builder.buttonCallback != null ? builder.buttonCallback : new d();
        density = builder.context.getResources().getDisplayMetrics().density;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));
        if (builder.backgroundColor != 0) {
            root.setBackgroundColor(builder.backgroundColor);
        }

        if (builder.title != 0) {
            LinearLayout titleRow = new LinearLayout(builder.context);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            if (builder.icon != 0) {
                ImageView iconView = new ImageView(builder.context);
                iconView.setImageResource(builder.icon);
                titleRow.addView(iconView, new LinearLayout.LayoutParams(dp(40), dp(40)));
            }
            TextView titleView = text(builder.title, builder.titleColor, builder.boldFont, 20);
            titleView.setPadding(builder.icon != 0 ? dp(16) : 0, 0, 0, dp(12));
            titleRow.addView(titleView);
            root.addView(titleRow);
        }

        if (builder.content != 0) {
            TextView contentView = text(builder.content, builder.contentColor, builder.lightFont, 16);
            contentView.setPadding(0, 0, 0, dp(12));
            root.addView(contentView);
        }

        if (builder.items != 0) {
            CharSequence[] items = builder.context.getResources().getTextArray(builder.items);
            for (int i = 0; i < items.length; i++) {
                TextView itemView = text(0, builder.itemColor, builder.lightFont, 16);
                itemView.setText(items[i]);
                itemView.setPadding(0, dp(12), 0, dp(12));
                itemView.setTag(i);
                itemView.setOnClickListener(this);
                root.addView(itemView);
            }
        }

        LinearLayout buttonRow = new LinearLayout(builder.context);
        buttonRow.setGravity(Gravity.END);
        if (builder.negativeText != 0) {
            negativeButton = button(builder.negativeText, builder.negativeColor);
            buttonRow.addView(negativeButton);
        }
        if (builder.positiveText != 0) {
            positiveButton = button(builder.positiveText, builder.positiveColor);
            buttonRow.addView(positiveButton);
        }
        root.addView(buttonRow);
        setContentView(root);
    }

    private int dp(int value) {
        return (int) (value * density);
    }

    private TextView text(int textRes, int color, Typeface font, int sizeSp) {
        TextView view = new TextView(builder.context);
        if (textRes != 0) {
            view.setText(textRes);
        }
        if (color != 0) {
            view.setTextColor(color);
        }
        if (font != null) {
            view.setTypeface(font);
        }
        view.setTextSize(sizeSp);
        return view;
    }

    private Button button(int textRes, int color) {
        Button view = new Button(builder.context);
        view.setText(textRes);
        if (color != 0) {
            view.setTextColor(color);
        }
        if (builder.boldFont != null) {
            view.setTypeface(builder.boldFont);
        }
        // flat text buttons
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == positiveButton) {
            buttonCallback.a(this);
        } else if (view == negativeButton) {
            buttonCallback.b(this);
        } else if (builder.listCallback != null) {
            builder.listCallback.a(this, view, (Integer) view.getTag(), ((TextView) view).getText());
        }
    }
}
