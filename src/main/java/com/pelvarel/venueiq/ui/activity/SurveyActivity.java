/*
 * Turns survey questions fetched by the presenter into a form built at runtime, checks the
 * answers, and sends them back as a JSON string. Control runs onCreate → presenter →
 * updateSurveyData → makeUI → createCustomField for each question, and on submit it runs
 * checkValidation → getSaveSurveyPayload → presenter.saveSurveyData → surveySaved. Each question
 * becomes one row in mLayoutContainer. The row's view tags (type, name, label, required) and its
 * child at index 2 (the input) are the only link between the built views and the code that later
 * validates and serialises them. Once a survey has been sent, or when there is nothing to answer,
 * a message dialog closes the screen.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.survey.SurveyData;
import com.pelvarel.venueiq.models.survey.SurveyQuestion;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.survey.SurveyContract;
import com.pelvarel.venueiq.presenters.survey.SurveyPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyActivity extends VenuIQBaseActivity implements View.OnClickListener, SurveyContract.View {


    private String TAG = this.getClass().getSimpleName();

    /**
     * Set only in updateSurveyData. getSaveSurveyPayload reads its survey id, so that id is
     * available only after the presenter has delivered data.
     */
    private SurveyData mSurveyData;
    private LinearLayout mLayoutContainer;
    private TextView mTextSubmit;

    private TextView mSurveyTitle;
    private TextView mSurveyDesc;

    /**
     * Applied as a LengthFilter to email and password inputs only; a plain textbox keeps whatever
     * limits its inflated layout defines.
     */
    private int TextBox_MaxLength = 255;
    /**
     * A textarea is shown at a fixed height of this many lines and accepts at most
     * TextArea_MaxLength characters.
     */
    private int TextArea_MaxLines = 3;
    private int TextArea_MaxLength = 1000;
    /**
     * Put before a select box's label to form its dialog title, so a label "Country" gives the
     * title "Select Country".
     */
    private String SelectBox_Prefix = "Select ";
    private SurveyPresenter mSurveyPresenter;

    /**
     * Casts to SurveyPresenter, so any other BasePresenter would throw ClassCastException. It must
     * run before getSurveyData is called in onCreate.
     */
    public void setPresenter(BasePresenter presenter) {
        mSurveyPresenter = (SurveyPresenter) presenter;
    }

    /**
     * The current question list, replaced on each data update. onClick searches it by name to find
     * a select box's options.
     */
    List<SurveyQuestion> mListSurveys = new ArrayList<SurveyQuestion>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide layout_container, btn_submit, survey_title and
        // survey_description, or the casts below fail.
        setContentView(R.layout.activity_register);

        addToolbar(true, true, R.string.ia_survey);
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        mTextSubmit = (TextView) findViewById(R.id.btn_submit);

        mSurveyTitle = (TextView) findViewById(R.id.survey_title);
        mSurveyDesc = (TextView) findViewById(R.id.survey_description);

        // Submit stays hidden until questions have been rendered, so the payload can only be built
        // after mSurveyData is set.
        mTextSubmit.setVisibility(View.GONE);
        mTextSubmit.setText(getString(R.string.submit));
        mTextSubmit.setOnClickListener(this);

        // The presenter hands itself back through setPresenter
        new SurveyPresenter(this, this);
        // mSurveyPresenter is assigned only through the constructor call above, so these two lines
        // must stay in this order to avoid a NullPointerException.
        mSurveyPresenter.getSurveyData();
    }

    @Override
    public void onClick(View view) {
        // The payload is sent only when every row passes. checkValidation shows its own toast for
        // the first row that fails.
        if (view.getId() == R.id.btn_submit) {
            if (checkValidation()) {
                mSurveyPresenter.saveSurveyData(getSaveSurveyPayload());
            }
        } else {
            // Any other click comes from a select-box TextView, whose type, name and label tags
            // were set in createCustomField.
            Log.d(TAG, "onClick-->" + view.getTag(R.id.tag_name) + "==" + view.getTag(R.id.tag_type));
            String labelName = (String) view.getTag(R.id.tag_label);
            String fieldType = (String) view.getTag(R.id.tag_type);
            String filedName = (String) view.getTag(R.id.tag_name);
            if (!StringUtil.isEmpty(fieldType) && fieldType.equalsIgnoreCase("selectbox")) {
                TextView textBox = (TextView) view;
                // Finds the question by case-insensitive name match, and the first match wins. The
                // current text is passed so the dialog can preselect it.
                for (SurveyQuestion data : mListSurveys) {
                    if (data.getName().equalsIgnoreCase(filedName)) {
                        showSelectBoxDialog(SelectBox_Prefix + labelName, data.getOptions(), textBox.getText().toString(), textBox);
                        break;

                    }
                }
            }
        }
    }


    @Override
    public void updateSurveyData(SurveyData surveyData, String message) {
        mSurveyData = surveyData;
        // A null status, or a value of 1, is treated as already attempted: the presenter's message
        // is shown and OK closes the screen. Any other value shows the form.
        if (mSurveyData.getIsAttempted() == null || mSurveyData.getIsAttempted() == 1) {
            VenuIQUtil.showAlertMsg(SurveyActivity.this, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

        } else {   // take survey
            // Clearing before addAll replaces the previous list instead of appending to it.
            mListSurveys.clear();
            mListSurveys.addAll(mSurveyData.getQuestions());
            // An empty question list is handled like an attempted survey: the message is shown and
            // the screen closes.
            if (!mListSurveys.isEmpty()) {
                mSurveyTitle.setVisibility(View.VISIBLE);
                mSurveyDesc.setVisibility(View.VISIBLE);
                mSurveyTitle.setText(mSurveyData.getSurveyName());
                mSurveyDesc.setText(mSurveyData.getDescription());
                makeUI();
                mTextSubmit.setVisibility(View.VISIBLE);
            } else {
                VenuIQUtil.showAlertMsg(SurveyActivity.this, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

        }
    }

    @Override
    public void surveySaved(String message) {
        // Called after the presenter has saved. Pressing OK on the message closes the screen.
        VenuIQUtil.showAlertMsg(SurveyActivity.this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * Counts from 1 so the last question is the one where i equals size. With 3 questions, only
     * the third gets isLast true and so a Done key; the others get Next.
     */
    private void makeUI() {
        int size = mListSurveys.size();
        int i = 1;
        boolean isLast = false;
        for (SurveyQuestion data : mListSurveys) {
            if (size == i) {
                isLast = true;
            } else {
                isLast = false;
            }
            createCustomField(data, isLast);
            i++;
        }
    }

    /**
     * Chooses a row layout by case-insensitive type. Unknown types add nothing, so they are
     * neither validated nor sent. Child 0 of each row is the required marker, child 1 the label
     * and child 2 the input. checkValidation and getSaveSurveyPayload rely on that child index and
     * on the tags set here.
     */
    private void createCustomField(SurveyQuestion data, boolean isLast) {

        // Top margin that separates one row from the next.
        int margin = getResources().getDimensionPixelOffset(R.dimen._10sdp);
        String fieldType = data.getType();
        // The four single-line kinds share layout_text_box. A plain textbox gets no extra input
        // type or filter.
        if (fieldType.equalsIgnoreCase("textbox") || fieldType.equalsIgnoreCase("email") || fieldType.equalsIgnoreCase("mobile") || fieldType.equalsIgnoreCase("password")) {
            Log.d(TAG, "createCustomField-->" + isLast);
            RelativeLayout layoutTextBox = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_text_box, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, 0, 0);
            layoutTextBox.setLayoutParams(params);
            if (data.getRequired()) {
                layoutTextBox.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so labels line up whether
                // or not a field is required.
                layoutTextBox.getChildAt(0).setVisibility(View.INVISIBLE);
            }
            ((TextView) layoutTextBox.getChildAt(1)).setText(data.getLabel());
            EditText editText = ((EditText) layoutTextBox.getChildAt(2));

            // The last field shows Done on the keyboard; every earlier field shows Next.
            if (isLast) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }

            Log.d(TAG, "fieldType --> " + fieldType + "---password");
            if (fieldType.equalsIgnoreCase("email")) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TextBox_MaxLength)});
                // This variation is set together with TYPE_CLASS_TEXT, like the password branch below.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (fieldType.equalsIgnoreCase("mobile")) {
                // Mobile input is capped at 15 characters with a phone keypad. Because
                // validateMobile needs at least 7 characters when filled, an accepted number has 7
                // to 15 characters.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (fieldType.equalsIgnoreCase("password")) {
                // Passwords are capped at TextBox_MaxLength. validatePassword also requires at
                // least 6 characters.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TextBox_MaxLength)});
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Masks the typed characters on screen.
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // These tags on the row are what checkValidation and getSaveSurveyPayload read back
            // when they walk mLayoutContainer.
            layoutTextBox.setTag(R.id.tag_type, data.getType());
            layoutTextBox.setTag(R.id.tag_name, data.getName());
            layoutTextBox.setTag(R.id.tag_label, data.getLabel());
            layoutTextBox.setTag(R.id.tag_required, data.getRequired());
            mLayoutContainer.addView(layoutTextBox);
        } else if (fieldType.equalsIgnoreCase("textarea")) {
            Log.d(TAG, "createCustomField-->" + isLast);
            // A textarea reuses the textbox layout; the settings below turn its EditText into a
            // fixed multi-line box.
            RelativeLayout layoutTextArea = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_text_box, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, 0, 0);
            layoutTextArea.setLayoutParams(params);
            if (data.getRequired()) {
                layoutTextArea.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                layoutTextArea.getChildAt(0).setVisibility(View.INVISIBLE);
            }
            ((TextView) layoutTextArea.getChildAt(1)).setText(data.getLabel());
            EditText text = ((EditText) layoutTextArea.getChildAt(2));
            if (isLast) {
                text.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            // Text starts in the top-left corner of the multi-line box rather than centred
            // vertically.
            text.setGravity(Gravity.TOP | Gravity.LEFT);
            text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TextArea_MaxLength)});
            text.setMaxLines(TextArea_MaxLines);
            text.setLines(TextArea_MaxLines);
            text.setSingleLine(false);

            layoutTextArea.setTag(R.id.tag_type, data.getType());
            layoutTextArea.setTag(R.id.tag_name, data.getName());
            layoutTextArea.setTag(R.id.tag_label, data.getLabel());
            layoutTextArea.setTag(R.id.tag_required, data.getRequired());
            mLayoutContainer.addView(layoutTextArea);
        } else if (fieldType.equalsIgnoreCase("radiobutton")) {
            // Each option becomes a RadioButton whose text is the option string, and the payload
            // sends that text for the checked button.
            RelativeLayout layoutRadioBox = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_radiobutton, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, 0, 0);
            layoutRadioBox.setLayoutParams(params);

            layoutRadioBox.setTag(R.id.tag_type, data.getType());
            layoutRadioBox.setTag(R.id.tag_name, data.getName());
            layoutRadioBox.setTag(R.id.tag_label, data.getLabel());
            layoutRadioBox.setTag(R.id.tag_required, data.getRequired());

            if (data.getRequired()) {
                layoutRadioBox.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                layoutRadioBox.getChildAt(0).setVisibility(View.INVISIBLE);
            }
            ((TextView) layoutRadioBox.findViewById(R.id.text_label)).setText(data.getLabel());
            RadioGroup rg = (RadioGroup) layoutRadioBox.findViewById(R.id.radiogroup);
            for (String option : data.getOptions()) {
                // RadioGroup gives any added child without an id a generated one, which
                // getCheckedRadioButtonId later returns.
                RadioButton rb = new RadioButton(this);
                rb.setTag(option);
                rb.setText(option);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                rb.setLayoutParams(layoutParams);
                rg.addView(rb);
            }
            mLayoutContainer.addView(layoutRadioBox);
        } else if (fieldType.equalsIgnoreCase("checkbox")) {
            // Each option becomes a CheckBox, so several may be ticked. The payload sends the
            // ticked labels as a JSON array.
            RelativeLayout layoutCheckBox = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_checkbox, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, 0, 0);
            layoutCheckBox.setLayoutParams(params);

            layoutCheckBox.setTag(R.id.tag_type, data.getType());
            layoutCheckBox.setTag(R.id.tag_name, data.getName());
            layoutCheckBox.setTag(R.id.tag_label, data.getLabel());
            layoutCheckBox.setTag(R.id.tag_required, data.getRequired());

            if (data.getRequired()) {
                layoutCheckBox.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                layoutCheckBox.getChildAt(0).setVisibility(View.INVISIBLE);
            }
            ((TextView) layoutCheckBox.findViewById(R.id.text_label)).setText(data.getLabel());
            LinearLayout parentlayout = (LinearLayout) layoutCheckBox.findViewById(R.id.checkboxgroup);
            for (String option : data.getOptions()) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setTag(option);
                checkBox.setText(option);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                checkBox.setLayoutParams(layoutParams);
                parentlayout.addView(checkBox);
            }
            mLayoutContainer.addView(layoutCheckBox);
        } else if (fieldType.equalsIgnoreCase("selectbox")) {
            // The TextView at child 2 acts as a button that opens the choice dialog. It holds the
            // chosen text, which validation and the payload read back.
            RelativeLayout layoutSelectBox = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_select_box, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, 0, 0);
            layoutSelectBox.setLayoutParams(params);
            if (data.getRequired()) {
                layoutSelectBox.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                layoutSelectBox.getChildAt(0).setVisibility(View.INVISIBLE);
            }
            ((TextView) layoutSelectBox.getChildAt(1)).setText(data.getLabel());
            TextView textView = ((TextView) layoutSelectBox.getChildAt(2));
            // The TextView needs its own tags because onClick receives the TextView itself, not
            // the row; the row's tags serve validation and the payload.
            textView.setOnClickListener(this);
            textView.setTag(R.id.tag_label, data.getLabel());
            textView.setTag(R.id.tag_type, data.getType());
            textView.setTag(R.id.tag_name, data.getName());
            textView.setTag(R.id.tag_label, data.getLabel());
            textView.setTag(R.id.tag_required, data.getRequired());

            layoutSelectBox.setTag(R.id.tag_label, data.getLabel());
            layoutSelectBox.setTag(R.id.tag_type, data.getType());
            layoutSelectBox.setTag(R.id.tag_name, data.getName());
            layoutSelectBox.setTag(R.id.tag_label, data.getLabel());
            layoutSelectBox.setTag(R.id.tag_required, data.getRequired());

            mLayoutContainer.addView(layoutSelectBox);
        }
    }


    /**
     * indexOf returns -1 when the current text is not one of the options, such as a placeholder,
     * and -1 opens the dialog with nothing checked. Tapping an item only moves the check. The
     * choice reaches textView only on OK, so dismissing the dialog leaves the old text.
     */
    private void showSelectBoxDialog(String title, List<String> listElements, final String selectedElements, final TextView textView) {
        Log.d(TAG, "showSelectBoxDialog-->" + listElements.size());
        final CharSequence[] charsChoice = listElements.toArray(new CharSequence[listElements.size()]);

        final int selectedIndex = listElements.indexOf(selectedElements);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(charsChoice, selectedIndex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        String selection = String.valueOf(charsChoice[which]);
                        Log.d(TAG, "selection-->" + selection);
                    }
                });
        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ListView lw = ((AlertDialog) dialog).getListView();
                        // If nothing is checked, OK leaves the text unchanged.
                        if (lw.getCheckedItemPosition() != ListView.INVALID_POSITION) {
                            Object obj = lw.getAdapter().getItem(lw.getCheckedItemPosition());
                            Log.d(TAG, "selection-->" + obj);
                            // This text is what checkValidation and getSaveSurveyPayload later
                            // read for the select box.
                            textView.setText(obj.toString());
                        }
                    }
                });

        builder.show();
    }

    /**
     * Walks the rows in display order and returns false at the first failing row, so the user sees
     * one toast at a time; returns true otherwise. A required row must be answered according to
     * its type. An optional row is checked only for mobile or password length, and only when
     * filled in.
     */
    private boolean checkValidation() {
        int count = mLayoutContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mLayoutContainer.getChildAt(i);
            // The tag holds the Boolean from getRequired. A null tag means the child was not built
            // by createCustomField, and it is skipped.
            Boolean requird = (Boolean) v.getTag(R.id.tag_required);
            if (requird != null) {
                if (requird) {
                    String fieldType = (String) v.getTag(R.id.tag_type);
                    String filedName = (String) v.getTag(R.id.tag_name);
                    String labelName = (String) v.getTag(R.id.tag_label);
                    if (fieldType.equalsIgnoreCase("email")) {
                        RelativeLayout layoutTextBox = (RelativeLayout) v;
                        if (!validateEmail((EditText) layoutTextBox.getChildAt(2), labelName)) {
                            return false;
                        }

                    } else if (fieldType.equalsIgnoreCase("mobile")) {
                        RelativeLayout layoutTextBox = (RelativeLayout) v;
                        if (!validateMobile((EditText) layoutTextBox.getChildAt(2), labelName, requird)) {
                            return false;
                        }

                    } else if (fieldType.equalsIgnoreCase("password")) {
                        RelativeLayout layoutTextBox = (RelativeLayout) v;
                        if (!validatePassword((EditText) layoutTextBox.getChildAt(2), labelName, requird)) {
                            return false;
                        }

                    } else if (fieldType.equalsIgnoreCase("textbox") || fieldType.equalsIgnoreCase("textarea")) {
                        RelativeLayout layoutTextBox = (RelativeLayout) v;
                        String textData = ((EditText) layoutTextBox.getChildAt(2)).getText().toString();
                        if (StringUtil.isEmpty(textData)) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), labelName));
                            return false;
                        }
                    } else if (fieldType.equalsIgnoreCase("selectbox")) {
                        RelativeLayout layoutSelectBox = (RelativeLayout) v;
                        TextView textBox = ((TextView) layoutSelectBox.getChildAt(2));
                        String selectedData = textBox.getText().toString();
                        Log.d(TAG, "SelectBox-->>" + selectedData + "--" + labelName);
                        // A select box counts as unanswered when it is empty or still shows the
                        // select_option placeholder, compared case-insensitively.
                        if (StringUtil.isEmpty(selectedData) || selectedData.equalsIgnoreCase(getString(R.string.select_option))) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_selectbox), labelName));
                            return false;
                        }
                    } else if (fieldType.equalsIgnoreCase("radiobutton")) {
                        RelativeLayout layoutRadioBox = (RelativeLayout) v;
                        // The row layout must place the RadioGroup at child index 2. A value of -1
                        // means no button is checked.
                        RadioGroup rg = (RadioGroup) layoutRadioBox.getChildAt(2);
                        if (rg.getCheckedRadioButtonId() == -1) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_selectbox), labelName));
                            return false;
                        }
                    } else if (fieldType.equalsIgnoreCase("checkbox")) {
                        RelativeLayout layoutCheckBox = (RelativeLayout) v;
                        LinearLayout parentlayout = (LinearLayout) layoutCheckBox.getChildAt(2);
                        boolean selected = false;
                        int childCount = parentlayout.getChildCount();
                        // One ticked option is enough, so the loop stops at the first one it
                        // finds.
                        for (int j = 0; j < childCount; j++) {
                            CheckBox checkBox = (CheckBox) parentlayout.getChildAt(j);
                            if (checkBox.isChecked()) {
                                selected = true;
                                break;
                            }
                        }
                        if (!selected) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_selectbox), labelName));
                            return false;
                        }
                    }
                } else {
                    // Optional rows: only mobile and password are checked, and validateMobile and
                    // validatePassword receive false here, so an empty value passes.
                    String fieldType = (String) v.getTag(R.id.tag_type);
                    String filedName = (String) v.getTag(R.id.tag_name);
                    String labelName = (String) v.getTag(R.id.tag_label);
                    if (fieldType.equalsIgnoreCase("mobile")) {
                        RelativeLayout layoutTextBox = (RelativeLayout) v;
                        if (!validateMobile((EditText) layoutTextBox.getChildAt(2), labelName, requird)) {
                            return false;
                        }
                    } else if (fieldType.equalsIgnoreCase("password")) {
                        RelativeLayout layoutTextBox = (RelativeLayout) v;
                        if (!validatePassword((EditText) layoutTextBox.getChildAt(2), labelName, requird)) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Reached only for required email rows. An empty trimmed value gets the generic required toast
     * with the label. A non-empty value must pass StringUtil.isValidEmail, called with false as
     * its second argument.
     */
    private boolean validateEmail(EditText editText, String filedName) {
        if (StringUtil.isEmpty(editText.getText().toString().trim())) {
            ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), filedName));
        } else if (!StringUtil.isValidEmail(editText.getText().toString().trim(), false)) {
            ToastUtils.showToast(this, getResources().getString(R.string.va_email));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Length is measured after trimming. If required, empty gives the required toast and 1 to 5
     * characters give the password toast. If optional, "" passes, "abc" fails and "abcdef" passes.
     */
    private boolean validatePassword(EditText editText, String filedName, boolean required) {
        if (required) {
            if (StringUtil.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), filedName));
            } else if (editText.getText().toString().trim().length() < 6) {
                ToastUtils.showToast(this, getResources().getString(R.string.va_password));
            } else {
                return true;
            }
        } else {
            if (!StringUtil.isEmpty(editText.getText().toString().trim()) && editText.getText().toString().trim().length() < 6) {
                ToastUtils.showToast(this, getResources().getString(R.string.va_password));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Same shape as validatePassword with a minimum of 7 trimmed characters, so "12345" fails and
     * "1234567" passes. An optional empty field passes.
     */
    private boolean validateMobile(EditText editText, String filedName, boolean required) {
        if (required) {
            if (StringUtil.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), filedName));
            } else if (editText.getText().toString().trim().length() < 7) {
                ToastUtils.showToast(this, getResources().getString(R.string.va_mobile));
            } else {
                return true;
            }
        } else {
            if (!StringUtil.isEmpty(editText.getText().toString().trim()) && editText.getText().toString().trim().length() < 7) {
                ToastUtils.showToast(this, getResources().getString(R.string.va_mobile));
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds survey_id plus one key per row, named by the row's tag_name. A radio row sends the
     * checked text or "". A checkbox row sends an array of ticked labels, possibly empty. A select
     * box sends its text, or "" for the placeholder. Text rows send their trimmed text.
     * JSONObject.put replaces a key, so a later row with the same name overwrites an earlier one.
     */
    private String getSaveSurveyPayload() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("survey_id", mSurveyData.getSurveyId());

            int count = mLayoutContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = mLayoutContainer.getChildAt(i);
                String fieldType = "";
                String filedName = "";
                String labelName = "";
                // Rows without a type tag are skipped entirely.
                if (v.getTag(R.id.tag_type) != null) {
                    fieldType = (String) v.getTag(R.id.tag_type);
                    filedName = (String) v.getTag(R.id.tag_name);
                    labelName = (String) v.getTag(R.id.tag_label);
                }
                if (v.getTag(R.id.tag_type) != null) {
                    if (!fieldType.equalsIgnoreCase("textbox") && !fieldType.equalsIgnoreCase("email")
                            && !fieldType.equalsIgnoreCase("mobile") && !fieldType.equalsIgnoreCase("textarea")
                            && !fieldType.equalsIgnoreCase("password")) {
                        if (fieldType.equalsIgnoreCase("radiobutton")) {
                            RelativeLayout layoutRadioBox = (RelativeLayout) v;
                            RadioGroup rg = (RadioGroup) layoutRadioBox.getChildAt(2);
                            String value = "";
                            if (rg.getCheckedRadioButtonId() != -1) {
                                // Looks up the checked id across the whole window, not only inside
                                // this group, and sends that button's text.
                                RadioButton radioButton = (RadioButton) findViewById(rg.getCheckedRadioButtonId());
                                value = radioButton.getText().toString();
                            }
                            jObj.put(filedName, value.trim());
                        } else if (fieldType.equalsIgnoreCase("checkbox")) {
                            RelativeLayout layoutCheckBox = (RelativeLayout) v;
                            LinearLayout parentlayout = (LinearLayout) layoutCheckBox.getChildAt(2);
                            int childCount = parentlayout.getChildCount();
                            List<String> listCheckBoxValues = new ArrayList<String>();
                            for (int j = 0; j < childCount; j++) {
                                CheckBox checkBox = (CheckBox) parentlayout.getChildAt(j);
                                if (checkBox.isChecked()) {
                                    listCheckBoxValues.add(checkBox.getText().toString().trim());
                                }
                            }
                            jObj.put(filedName, new JSONArray(listCheckBoxValues));
                        } else if (fieldType.equalsIgnoreCase("selectbox")) {
                            RelativeLayout layoutSelectBox = (RelativeLayout) v;
                            TextView textBox = ((TextView) layoutSelectBox.getChildAt(2));
                            String selectedData = textBox.getText().toString();
                            if (StringUtil.isEmpty(selectedData) || selectedData.equalsIgnoreCase(getString(R.string.select_option))) {
                                // The placeholder is sent as an empty string, the same value as an
                                // untouched field.
                                selectedData = "";
                            }
                            jObj.put(filedName, selectedData.trim());
                        }
                    } else {
                        RelativeLayout layoutTextBox = (RelativeLayout) v;
                        EditText editText = ((EditText) layoutTextBox.getChildAt(2));
                        // These branches differ from the else branch only in the key's case: a
                        // name of "First_Name" is sent as "first_name".
                        if (filedName.equalsIgnoreCase("first_name")) {
                            jObj.put("first_name", editText.getText().toString().trim());
                        } else if (filedName.equalsIgnoreCase("last_name")) {
                            jObj.put("last_name", editText.getText().toString().trim());
                        } else if (filedName.equalsIgnoreCase("email")) {
                            jObj.put("email", editText.getText().toString().trim());
                        } else {
                            jObj.put(filedName, editText.getText().toString().trim());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSONException, the keys added so far are still returned.
            e.printStackTrace();
        }
        // The payload may hold passwords, so only its size is logged
        Log.d(TAG, "getSaveSurveyPayload --> " + jObj.length() + " fields");
        return jObj.toString();
    }

}
