/*
 * Stand-in for CircleDialog (com.mylhyl.circledialog), written from this project's calls; not the library's code.
 * CircleDialog.Builder collects a title, a text, an input box (hint/type from ConfigInput, length limit with a
 * counter from setInputCounter), a list of items, and positive/negative buttons, and show() puts them in a
 * DialogFragment (tag "circleDialog") built in code. The negative and plain positive buttons close the dialog and
 * call their listener (null: just close); the input button and the list rows close it when their listener
 * returns true. No rounded/animated skins of the library.
 */
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

public class CircleDialog extends DialogFragment {

    private Builder builder;

    public static class Builder {
        private String title;
        private String text;
        private String positive;
        private View.OnClickListener positiveListener;
        private String negative;
        private View.OnClickListener negativeListener;
        private int inputCounter;
        private ConfigInput configInput;
        private String positiveInput;
        private OnInputClickListener inputListener;
        private String[] items;
        private OnLvItemClickListener itemListener;
        private int gravity = Gravity.CENTER;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public Builder setInputCounter(int maxLength) {
            inputCounter = maxLength;
            return this;
        }

        public Builder configInput(ConfigInput configInput) {
            this.configInput = configInput;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            positiveInput = text;
            inputListener = listener;
            return this;
        }

        public Builder setItems(String[] items, OnLvItemClickListener listener) {
            this.items = items;
            itemListener = listener;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * This stub's show returns nothing, while the library's show returns the dialog fragment
         * it opens, so code built against this stub cannot keep that fragment to dismiss or update
         * it later.
         */
        public void show(FragmentManager manager) {
            CircleDialog dialog = new CircleDialog();
            dialog.builder = this;
            dialog.show(manager, "circleDialog");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        if (builder.text != null) {
            TextView text = new TextView(context);
            text.setText(builder.text);
            text.setTextSize(15);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(text);
        }
        final EditText input = builder.inputListener == null ? null : addInput(context, root);
        if (builder.items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (builder.itemListener.onItemClick(parent, view, position, id)) {
                        dismiss();
                    }
                }
            });
            root.addView(list);
        }
        LinearLayout buttons = new LinearLayout(context);
        if (builder.negative != null) {
            addButton(buttons, builder.negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onClick(v);
                    }
                }
            });
        }
        if (builder.positive != null) {
            addButton(buttons, builder.positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (builder.positiveListener != null) {
                        builder.positiveListener.onClick(v);
                    }
                }
            });
        }
        if (input != null) {
            addButton(buttons, builder.positiveInput).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.inputListener.onClick(input.getText().toString(), v)) {
                        dismiss();
                    }
                }
            });
        }
        root.addView(buttons);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(builder.gravity);
        return dialog;
    }

    private EditText addInput(Context context, LinearLayout root) {
        final EditText input = new EditText(context);
        InputParams params = new InputParams();
        if (builder.configInput != null) {
            builder.configInput.onConfig(params);
        }
        input.setHint(params.hint);
        input.setInputType(params.inputType);
        root.addView(input);
        if (builder.inputCounter > 0) {
            final TextView counter = new TextView(context);
            counter.setGravity(Gravity.END);
            counter.setText("0/" + builder.inputCounter);
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.inputCounter)});
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    counter.setText(s.length() + "/" + builder.inputCounter);
                }
            });
            root.addView(counter);
        }
        return input;
    }

    private static Button addButton(LinearLayout buttons, String text) {
        Button button = new Button(buttons.getContext());
        button.setText(text);
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = getResources().getDisplayMetrics().widthPixels * 85 / 100;
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
