package com.ixtalor.qingkcloud.general.commonview.inputviews;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 4 位密码输入框：透明输入框接收输入，下方每格显示一位；输满 4 位回调 inputComplete，删除时回调 deleteContent
 */
public class VerificationCodeView extends RelativeLayout {

    /**
     * Sets both the number of boxes and the input length limit. The watcher calls inputComplete
     * only at exactly this length.
     */
    private static final int CODE_LENGTH = 4;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    private EditText editText;
    private TextView[] codeViews = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        // Each box is 40 dp square, and margins of size/8 add 5 dp per side. At density 3 that is
        // a 120 px box with 15 px margins.
        int size = (int) (getResources().getDisplayMetrics().density * 40);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            box.setBackgroundColor(Color.parseColor("#F2F2F2"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, 0, size / 8, 0);
            boxes.addView(box, params);
            codeViews[i] = box;
        }
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boxParams.addRule(CENTER_IN_PARENT);
        addView(boxes, boxParams);

        editText = new EditText(context);
        // The edit text sits over the boxes with transparent text and background. Taps focus it,
        // while only the boxes show the input.
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps s.length() at most CODE_LENGTH, so the box loop covers every
        // character.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, size);
        editParams.addRule(CENTER_IN_PARENT);
        addView(editText, editParams);
        editText.addTextChangedListener(new TextWatcher() {
            private int lastLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length before the edit, used to tell a deletion from an insertion.
                lastLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    codeViews[i].setText(i < s.length() ? "●" : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                // Any shrink reports deleteContent, even from 4 to 3. inputComplete fires on each
                // non-shrinking change that leaves exactly 4 characters.
                if (s.length() < lastLength) {
                    inputCompleteListener.deleteContent();
                } else if (s.length() == CODE_LENGTH) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }
}
