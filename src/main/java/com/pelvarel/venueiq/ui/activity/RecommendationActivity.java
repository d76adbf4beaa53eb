/*
 * Builds a recommendation form at runtime from field definitions that RecommendationPresenter
 * supplies, then validates and submits what the user entered. onCreate asks the presenter for
 * data. updateRecommendation stores the definitions in mListRecommendations, and makeUI turns each
 * one into a row in mLayoutContainer through createCustomField. Each row carries its type, name,
 * label and required flag as view tags. checkValidation and getSaveRecommendationPayload walk the
 * container's children, reading those tags and the input at child index 2 of each row. The submit
 * view stays hidden until a non-empty list arrives, and a successful save rebuilds the form with
 * newly inflated, empty inputs.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.recommendations.RecommendationsData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.recommendation.RecommendationContract;
import com.pelvarel.venueiq.presenters.recommendation.RecommendationPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both the submit view and every select-box view; onClick tells
 * them apart by view id.
 */
public class RecommendationActivity extends VenuIQBaseActivity implements View.OnClickListener, RecommendationContract.View {

    private String TAG = this.getClass().getSimpleName();
    private LinearLayout mLayoutContainer;
    /**
     * Holds the field definitions from the latest updateRecommendation call; makeUI builds rows
     * from it in order, and onClick looks up select-box options in it by field name.
     */
    List<RecommendationsData> mListRecommendations = new ArrayList<RecommendationsData>();
    private RecommendationPresenter mRecommendationPresenter;
    private TextView mTextSubmit;
    /**
     * Length cap for email and password inputs; mobile uses its own cap of 15, and plain textbox
     * inputs get no filter here.
     */
    private int TextBox_MaxLength = 255;
    /**
     * Used as both the visible line count and the maximum, so a textarea is always three lines
     * tall.
     */
    private int TextArea_MaxLines = 3;
    private int TextArea_MaxLength = 1000;
    /**
     * Put in front of a field label to make the select dialog title, e.g. label "City" gives
     * "Select City".
     */
    private String SelectBox_Prefix = "Select ";

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires the presenter passed in to be a RecommendationPresenter, otherwise a
        // ClassCastException is thrown.
        mRecommendationPresenter = (RecommendationPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide layout_container for the generated rows and btn_submit for the
        // submit view.
        setContentView(R.layout.activity_register);
        addToolbar(true, true, R.string.recommendations);
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        mTextSubmit = (TextView) findViewById(R.id.btn_submit);
        // Hidden until updateRecommendation receives at least one field, so an empty form can't be
        // submitted.
        mTextSubmit.setVisibility(View.GONE);
        mTextSubmit.setText(getString(R.string.submit));
        mTextSubmit.setOnClickListener(this);
        // mRecommendationPresenter is assigned only in setPresenter, so the call on the next line
        // needs this construction to have registered the presenter through it; the new object is
        // not kept anywhere else here.
        new RecommendationPresenter(this, this);
        mRecommendationPresenter.getRecommendationData();
    }

    @Override
    public void onClick(View view) {

        // The submit view is recognised by id; any other view reaching this method is a select box
        // registered in createCustomField.
        if (view.getId() == R.id.btn_submit) {
            // Validation stops at the first failing field and shows its message, so nothing is
            // sent until every row passes.
            if (checkValidation()) {
                mRecommendationPresenter.saveRecommendationData(getSaveRecommendationPayload());
            }
        } else {
            Log.d(TAG, "onClick-->" + view.getTag(R.id.tag_name) + "==" + view.getTag(R.id.tag_type));
            String fieldLabel = (String) view.getTag(R.id.tag_label);
            String fieldType = (String) view.getTag(R.id.tag_type);
            String fieldName = (String) view.getTag(R.id.tag_name);
            // Only select-box views react; the type tag is read from the clicked TextView itself,
            // which createCustomField tags as well as its row.
            if (!StringUtil.isNullOrEmpty(fieldType) && fieldType.equalsIgnoreCase("selectbox")) {
                TextView textViewSelection = (TextView) view;
                for (RecommendationsData entry : mListRecommendations) {
                    // The first definition whose name matches case-insensitively supplies the
                    // options; if none matches, no dialog opens.
                    if (entry.getName().equalsIgnoreCase(fieldName)) {
                        // Passing the current text lets the dialog pre-check the option already
                        // chosen.
                        showSelectBoxDialog(SelectBox_Prefix + fieldLabel, entry.getOptions(), textViewSelection.getText().toString(), textViewSelection);
                        break;
                    }
                }
            }

        }

    }

    @Override
    public void updateRecommendation(List<RecommendationsData> recommendations, String success_msg) {
        // Replacing rather than appending keeps the list equal to the latest response.
        mListRecommendations.clear();
        mListRecommendations.addAll(recommendations);

        // With fields, the form is built and the submit view shown; with none, the message appears
        // in an alert and the activity finishes when its button is pressed.
        if (!mListRecommendations.isEmpty()) {
            makeUI();
            mTextSubmit.setVisibility(View.VISIBLE);
        } else {
            VenuIQUtil.showAlertMsg(this, success_msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        }

    }

    @Override
    public void recommendationSaved() {
        // rebuild the form after a successful save
        mLayoutContainer.removeAllViews();
        // makeUI only appends to the container, so the removeAllViews call above keeps rows from
        // doubling; the rebuilt rows are newly inflated and therefore start empty.
        makeUI();
    }

    private void makeUI() {
        // count is 1-based so it equals totalCount exactly on the last entry; with 3 entries,
        // isLAst is false, false, true.
        int count = 1;
        boolean isLAst;
        int totalCount = mListRecommendations.size();
        for (RecommendationsData entry : mListRecommendations) {
            isLAst = totalCount == count;
            // Only text-style rows use the flag, giving the last one a Done key instead of Next;
            // if the final entry is a choice field, no text row gets Done.
            createCustomField(entry, isLAst);
            count++;
        }
    }

    /**
     * Inflates one row per definition and appends it to mLayoutContainer. The inflated layouts
     * must hold the required marker at child 0, the label at child 1 and the input at child 2,
     * because the validation and payload code read child 2 by position. Types other than the seven
     * handled here produce no row, so they are neither validated nor submitted.
     */
    private void createCustomField(RecommendationsData data, boolean isLAst) {
        final int margin_sdp = getResources().getDimensionPixelOffset(R.dimen._10sdp);

        String fieldType = data.getType();
        // email, mobile and password share the text-box layout with textbox and differ only in the
        // filters and input type set below; textbox keeps the layout's defaults.
        if ((fieldType.equalsIgnoreCase("textbox")) || (fieldType.equalsIgnoreCase("email")) || (fieldType.equalsIgnoreCase("mobile")) || (fieldType.equalsIgnoreCase("password"))) {

            Log.d(TAG, "createCustomField-->" + isLAst);
            RelativeLayout layoutTextBox = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_text_box, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin_sdp, 0, 0);
            layoutTextBox.setLayoutParams(params);
            // INVISIBLE rather than GONE keeps the space the marker takes up in the row.
            if (data.getRequired())
                layoutTextBox.getChildAt(0).setVisibility(View.VISIBLE);
            else
                layoutTextBox.getChildAt(0).setVisibility(View.INVISIBLE);
            ((TextView) (layoutTextBox.getChildAt(1))).setText(data.getLabel());
            EditText editText = (EditText) (layoutTextBox.getChildAt(2));
            if (isLAst)
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            else
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            Log.d(TAG, "fieldType --> " + fieldType + "---password");
            if (fieldType.equalsIgnoreCase("email")) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TextBox_MaxLength)});
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (fieldType.equalsIgnoreCase("mobile")) {
                // Mobile entries are capped at 15 characters; validateMobile requires at least 7,
                // so accepted numbers are 7 to 15 characters long.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (fieldType.equalsIgnoreCase("password")) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TextBox_MaxLength)});
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The transformation method masks the typed characters on screen.
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // These row tags are what checkValidation and getSaveRecommendationPayload read;
            // tag_required holds a Boolean that checkValidation unboxes.
            layoutTextBox.setTag(R.id.tag_type, data.getType());
            layoutTextBox.setTag(R.id.tag_name, data.getName());
            layoutTextBox.setTag(R.id.tag_label, data.getLabel());
            layoutTextBox.setTag(R.id.tag_required, data.getRequired());
            mLayoutContainer.addView(layoutTextBox);
        } else if (fieldType.equalsIgnoreCase("textarea")) {
            Log.d(TAG, "createCustomField-->" + isLAst);
            RelativeLayout layoutTextBox = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_text_box, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin_sdp, 0, 0);
            layoutTextBox.setLayoutParams(params);
            if (data.getRequired())
                layoutTextBox.getChildAt(0).setVisibility(View.VISIBLE);
            else
                layoutTextBox.getChildAt(0).setVisibility(View.INVISIBLE);
            ((TextView) (layoutTextBox.getChildAt(1))).setText(data.getLabel());
            EditText editText = (EditText) (layoutTextBox.getChildAt(2));
            if (isLAst)
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            else
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // A textarea is the text-box layout made multi-line: text starts at the top left and
            // is capped at 1000 characters and three lines.
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TextArea_MaxLength)});
            editText.setMaxLines(TextArea_MaxLines);
            editText.setLines(TextArea_MaxLines);
            editText.setSingleLine(false);
            layoutTextBox.setTag(R.id.tag_type, data.getType());
            layoutTextBox.setTag(R.id.tag_name, data.getName());
            layoutTextBox.setTag(R.id.tag_label, data.getLabel());
            layoutTextBox.setTag(R.id.tag_required, data.getRequired());
            mLayoutContainer.addView(layoutTextBox);
        } else if (fieldType.equalsIgnoreCase("radiobutton")) {
            // For radio and checkbox rows the group view must sit at child 2, since
            // checkValidation and the payload builder cast getChildAt(2) to a RadioGroup or
            // LinearLayout.
            RelativeLayout layoutText = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_radiobutton, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin_sdp, 0, 0);
            layoutText.setLayoutParams(params);
            layoutText.setTag(R.id.tag_type, data.getType());
            layoutText.setTag(R.id.tag_name, data.getName());
            layoutText.setTag(R.id.tag_label, data.getLabel());
            layoutText.setTag(R.id.tag_required, data.getRequired());

            if (data.getRequired())
                layoutText.getChildAt(0).setVisibility(View.VISIBLE);
            else
                layoutText.getChildAt(0).setVisibility(View.INVISIBLE);

            TextView textLabel = (TextView) (layoutText.findViewById(R.id.text_label));
            textLabel.setText(data.getLabel());
            RadioGroup radioGroup = ((RadioGroup) layoutText.findViewById(R.id.radiogroup));
            // Adds one RadioButton per option, with the option text as both tag and label; no id
            // is set here, and RadioGroup assigns one when a button without an id is added, which
            // is what getCheckedRadioButtonId later returns.
            for (int count = 0; count < data.getOptions().size(); count++) {
                RadioButton newRadioButton = new RadioButton(RecommendationActivity.this);
                newRadioButton.setTag(data.getOptions().get(count));
                newRadioButton.setText(data.getOptions().get(count));
                newRadioButton.setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
                RadioGroup.LayoutParams radioGrpparams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                radioGrpparams.setMargins(0, 0, 0, 0);
                newRadioButton.setLayoutParams(radioGrpparams);
                radioGroup.addView(newRadioButton);
            }
            mLayoutContainer.addView(layoutText);

        } else if (fieldType.equalsIgnoreCase("checkbox")) {
            RelativeLayout layoutText = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_checkbox, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin_sdp, 0, 0);
            layoutText.setLayoutParams(params);

            layoutText.setTag(R.id.tag_type, data.getType());
            layoutText.setTag(R.id.tag_name, data.getName());
            layoutText.setTag(R.id.tag_label, data.getLabel());
            layoutText.setTag(R.id.tag_required, data.getRequired());

            if (data.getRequired())
                layoutText.getChildAt(0).setVisibility(View.VISIBLE);
            else
                layoutText.getChildAt(0).setVisibility(View.INVISIBLE);

            TextView textLabel = (TextView) (layoutText.findViewById(R.id.text_label));
            textLabel.setText(data.getLabel());
            LinearLayout checkBoxGroup = ((LinearLayout) layoutText.findViewById(R.id.checkboxgroup));
            // The group is a plain LinearLayout, so any number of options can be checked, and the
            // payload collects every checked one.
            for (int count = 0; count < data.getOptions().size(); count++) {
                CheckBox newCheckBox = new CheckBox(RecommendationActivity.this);
                newCheckBox.setTag(data.getOptions().get(count));
                newCheckBox.setText(data.getOptions().get(count));
                newCheckBox.setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
                LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                checkBoxParams.setMargins(0, 0, 0, 0);
                newCheckBox.setLayoutParams(checkBoxParams);
                checkBoxGroup.addView(newCheckBox);
            }
            mLayoutContainer.addView(layoutText);

        } else if (fieldType.equalsIgnoreCase("selectbox")) {
            RelativeLayout layoutTextBox = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_select_box, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin_sdp, 0, 0);
            layoutTextBox.setLayoutParams(params);

            if (data.getRequired())
                layoutTextBox.getChildAt(0).setVisibility(View.VISIBLE);
            else
                layoutTextBox.getChildAt(0).setVisibility(View.INVISIBLE);


            ((TextView) (layoutTextBox.getChildAt(1))).setText(data.getLabel());
            TextView selectBox = (TextView) (layoutTextBox.getChildAt(2));

            // The select-box TextView is the click target; it needs its own type, name and label
            // tags because onClick reads them from the clicked view, not from the row.
            selectBox.setOnClickListener(this);
            selectBox.setTag(R.id.tag_label, data.getLabel());
            selectBox.setTag(R.id.tag_type, data.getType());
            selectBox.setTag(R.id.tag_name, data.getName());
            selectBox.setTag(R.id.tag_label, data.getLabel());
            selectBox.setTag(R.id.tag_required, data.getRequired());

            // The row carries the same tags so checkValidation and the payload builder, which
            // iterate rows, can find the field.
            layoutTextBox.setTag(R.id.tag_label, data.getLabel());
            layoutTextBox.setTag(R.id.tag_type, data.getType());
            layoutTextBox.setTag(R.id.tag_name, data.getName());
            layoutTextBox.setTag(R.id.tag_label, data.getLabel());
            layoutTextBox.setTag(R.id.tag_required, data.getRequired());
            mLayoutContainer.addView(layoutTextBox);
        }
    }

    /**
     * Shows a single-choice list of options and writes the chosen one into textView only when OK
     * is pressed; dismissing the dialog any other way leaves the text as it was.
     */
    private void showSelectBoxDialog(String title, final List<String> items, String selectedItem, final TextView textView) {
        Log.d(TAG, "showSelectBoxDialog-->" + items.size());

        final CharSequence[] charsChoice;
        charsChoice = items.toArray(new CharSequence[items.size()]);
        // indexOf returns -1 when the current text is not an option, for example the placeholder,
        // and a checked item of -1 opens the list with nothing selected; with items A, B, C and
        // text B it is 1.
        int checkedItem = items.indexOf(selectedItem);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);

        // Tapping an item only logs it; the selection is read back from the list view in the OK
        // handler.
        builder.setSingleChoiceItems(charsChoice, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int checkedItem) {
                String selection = String.valueOf(charsChoice[checkedItem]);
                Log.d(TAG, "selection-->" + selection);
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog dialogClicked = (AlertDialog) dialog;
                ListView selectedItemList = dialogClicked.getListView();
                // If no item was ever checked, OK leaves the text unchanged.
                if (selectedItemList.getCheckedItemPosition() != ListView.INVALID_POSITION) {
                    // Reads the adapter's item at the checked position, which is the option text
                    // shown in the list.
                    Object o = selectedItemList.getAdapter().getItem(selectedItemList.getCheckedItemPosition());
                    Log.d(TAG, "selection-->" + o);
                    textView.setText(o.toString());
                }
            }

        });
        builder.show();

    }


    /**
     * Walks the rows in on-screen order and returns false at the first failing one after showing a
     * toast for it, so the user sees one message at a time; rows without a required tag are
     * skipped.
     */
    private boolean checkValidation() {
        Boolean required;
        int childCount = mLayoutContainer.getChildCount();
        for (int count = 0; count < childCount; count++) {
            View fieldLayout = mLayoutContainer.getChildAt(count);
            required = (Boolean) fieldLayout.getTag(R.id.tag_required);
            if (required != null) {
                if (required) {
                    String fieldType = (String) fieldLayout.getTag(R.id.tag_type);
                    String fieldName = (String) fieldLayout.getTag(R.id.tag_name);
                    String fieldLabel = (String) fieldLayout.getTag(R.id.tag_label);
                    if (fieldType.equalsIgnoreCase("email")) {

                        // A required email must be non-empty and pass StringUtil.isValidEmail.
                        if (!validateEmail(((EditText) (((RelativeLayout) fieldLayout).getChildAt(2))), fieldLabel)) {
                            return false;
                        }

                    } else if (fieldType.equalsIgnoreCase("mobile")) {

                        if (!validateMobile(((EditText) (((RelativeLayout) fieldLayout).getChildAt(2))), fieldLabel, required)) {
                            return false;
                        }

                    } else if (fieldType.equalsIgnoreCase("password")) {

                        if (!validatePassword(((EditText) (((RelativeLayout) fieldLayout).getChildAt(2))), fieldLabel, required)) {
                            return false;
                        }
                    } else if ((fieldType.equalsIgnoreCase("textbox")) ||
                            (fieldType.equalsIgnoreCase("textarea"))) {

                        // Required textbox and textarea rows only need some text.
                        if (StringUtil.isNullOrEmpty(((EditText) (((RelativeLayout) fieldLayout).getChildAt(2))).getText().toString())) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), fieldLabel));
                            return false;
                        }

                    } else if (fieldType.equalsIgnoreCase("selectbox")) {
                        String selectedOption = ((TextView) (((RelativeLayout) fieldLayout).getChildAt(2))).getText().toString();
                        Log.d(TAG, "SelectBox-->>" + selectedOption + "--" + fieldLabel);

                        // An empty text or the select_option placeholder counts as no choice.
                        if (StringUtil.isNullOrEmpty(selectedOption) || (selectedOption.equalsIgnoreCase(getString(R.string.select_option)))) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_selectbox), fieldLabel));
                            return false;
                        }

                    } else if (fieldType.equalsIgnoreCase("radiobutton")) {

                        RadioGroup radioGroup = ((RadioGroup) (((RelativeLayout) fieldLayout).getChildAt(2)));
                        int radioButtonID = radioGroup.getCheckedRadioButtonId();
                        // -1 is the RadioGroup value for no checked button.
                        if (radioButtonID == -1) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_selectbox), fieldLabel));
                            return false;
                        }

                    } else if (fieldType.equalsIgnoreCase("checkbox")) {

                        boolean isChecked = false;
                        LinearLayout checkBoxGroup = ((LinearLayout) (((RelativeLayout) fieldLayout).getChildAt(2)));
                        int checkBoxCount = checkBoxGroup.getChildCount();
                        // One checked box is enough, so the loop stops at the first.
                        for (int checkBoxindex = 0; checkBoxindex < checkBoxCount; checkBoxindex++) {
                            CheckBox checkBox = (CheckBox) (checkBoxGroup.getChildAt(checkBoxindex));
                            if (checkBox.isChecked()) {
                                isChecked = true;
                                break;
                            }
                        }
                        if (!isChecked) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_selectbox), fieldLabel));
                            return false;
                        }

                    }

                } else {

                    // Optional rows are checked only when they are mobile or password, and even
                    // then an empty value passes; optional rows of other types are not checked.
                    String fieldType = (String) fieldLayout.getTag(R.id.tag_type);
                    String fieldName = (String) fieldLayout.getTag(R.id.tag_name);
                    String fieldLabel = (String) fieldLayout.getTag(R.id.tag_label);
                    if (fieldType.equalsIgnoreCase("mobile")) {

                        if (!validateMobile(((EditText) (((RelativeLayout) fieldLayout).getChildAt(2))), fieldLabel, required)) {
                            return false;
                        }

                    } else if (fieldType.equalsIgnoreCase("password")) {

                        if (!validatePassword(((EditText) (((RelativeLayout) fieldLayout).getChildAt(2))), fieldLabel, required)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    private boolean validateEmail(EditText editText, String fieldLabel) {
        // Both checks use the trimmed text, so a value of only spaces counts as empty.
        if (StringUtil.isNullOrEmpty(editText.getText().toString().trim())) {
            ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), fieldLabel));
            return false;
        } else if (!StringUtil.isValidEmail(editText.getText().toString().trim(), false)) {
            ToastUtils.showToast(this, getResources().getString(R.string.va_email));
            return false;
        } else
            return true;
    }

    /**
     * Requires at least 6 characters after trimming: "abc12" (5) fails and "abc123" passes. When
     * not required, an empty value passes, but a non-empty one must still reach 6.
     */
    private boolean validatePassword(EditText editText, String fieldLabel, boolean required) {
        if (required) {
            if (StringUtil.isNullOrEmpty(editText.getText().toString().trim())) {
                ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), fieldLabel));
                return false;
            } else if (editText.getText().toString().trim().length() < 6) {
                ToastUtils.showToast(this, getResources().getString(R.string.va_password));
                return false;
            }
        } else {
            if (!StringUtil.isNullOrEmpty(editText.getText().toString().trim())) {
                if (editText.getText().toString().trim().length() < 6) {
                    ToastUtils.showToast(this, getResources().getString(R.string.va_password));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Follows the same pattern as validatePassword with a minimum of 7 trimmed characters, e.g.
     * "123456" fails and "1234567" passes.
     */
    private boolean validateMobile(EditText editText, String fieldLabel, boolean required) {
        if (required) {
            if (StringUtil.isNullOrEmpty(editText.getText().toString().trim())) {
                ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), fieldLabel));
                return false;
            } else if (editText.getText().toString().trim().length() < 7) {
                ToastUtils.showToast(this, getResources().getString(R.string.va_mobile));
                return false;
            }
        } else {
            if (!StringUtil.isNullOrEmpty(editText.getText().toString().trim())) {
                if (editText.getText().toString().trim().length() < 7) {
                    ToastUtils.showToast(this, getResources().getString(R.string.va_mobile));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds a JSON object keyed by each row's field name holding its current value, skipping rows
     * without a type tag. A later row with the same name replaces an earlier one, since
     * JSONObject.put overwrites.
     */
    private String getSaveRecommendationPayload() {
        JSONObject postJSON = new JSONObject();
        try {
            int childCount = mLayoutContainer.getChildCount();
            for (int count = 0; count < childCount; count++) {
                View fieldLayout = mLayoutContainer.getChildAt(count);
                String fieldType = "";
                String fieldName = "";
                String fieldLabel = "";
                Object fieldFromViewTag = fieldLayout.getTag(R.id.tag_type);
                if (fieldFromViewTag != null) {
                    fieldType = (String) fieldLayout.getTag(R.id.tag_type);
                    fieldName = (String) fieldLayout.getTag(R.id.tag_name);
                    fieldLabel = (String) fieldLayout.getTag(R.id.tag_label);
                }

                if (fieldFromViewTag != null) {
                    if ((fieldType.equalsIgnoreCase("textbox")) || (fieldType.equalsIgnoreCase("email")) || (fieldType.equalsIgnoreCase("mobile")) ||
                            (fieldType.equalsIgnoreCase("textarea")) || (fieldType.equalsIgnoreCase("password"))) {

                        EditText editText = ((EditText) (((RelativeLayout) fieldLayout).getChildAt(2)));
                        // first_name, last_name and email are matched case-insensitively and
                        // written under lower-case keys, so a name of "First_Name" becomes
                        // "first_name"; other names are used as given.
                        if (fieldName.equalsIgnoreCase("first_name")) {
                            postJSON.put("first_name", editText.getText().toString().trim());
                        } else if (fieldName.equalsIgnoreCase("last_name")) {
                            postJSON.put("last_name", editText.getText().toString().trim());
                        } else if (fieldName.equalsIgnoreCase("email")) {
                            postJSON.put("email", editText.getText().toString().trim());
                        } else {
                            postJSON.put(fieldName, editText.getText().toString().trim());
                        }


                    } else if (fieldType.equalsIgnoreCase("radiobutton")) {

                        RadioGroup radioGroup = ((RadioGroup) (((RelativeLayout) fieldLayout).getChildAt(2)));
                        int radioButtonID = radioGroup.getCheckedRadioButtonId();
                        String selectedItem = "";
                        if (radioButtonID != -1) {
                            // The checked button is found by the id RadioGroup assigned to it;
                            // with none checked, the field is sent as an empty string.
                            RadioButton selectedRadioButton = (RadioButton) findViewById(radioButtonID);
                            selectedItem = selectedRadioButton.getText().toString();
                        }
                        postJSON.put(fieldName, selectedItem.trim());

                    } else if (fieldType.equalsIgnoreCase("checkbox")) {

                        LinearLayout checkBoxGroup = ((LinearLayout) (((RelativeLayout) fieldLayout).getChildAt(2)));
                        int checkBoxCount = checkBoxGroup.getChildCount();
                        ArrayList<String> selectedCheckBox = new ArrayList<String>();
                        for (int checkBoxindex = 0; checkBoxindex < checkBoxCount; checkBoxindex++) {
                            CheckBox checkBox = (CheckBox) (checkBoxGroup.getChildAt(checkBoxindex));
                            if (checkBox.isChecked())
                                selectedCheckBox.add(checkBox.getText().toString().trim());
                        }
                        // Holds the checked option texts in display order, or an empty array if
                        // none is checked.
                        postJSON.put(fieldName, new JSONArray(selectedCheckBox));

                    } else if (fieldType.equalsIgnoreCase("selectbox")) {

                        String selectedOption = ((TextView) (((RelativeLayout) fieldLayout).getChildAt(2))).getText().toString();
                        // The placeholder is sent as an empty string, so an unselected optional
                        // select box does not submit the placeholder text.
                        if (StringUtil.isNullOrEmpty(selectedOption) || (selectedOption.equalsIgnoreCase(getString(R.string.select_option)))) {
                            selectedOption = "";
                        }

                        postJSON.put(fieldName, selectedOption.trim());

                    }
                }
            }
        } catch (JSONException e) {
            // On a JSONException the loop stops, and the fields put so far are still returned.
            e.printStackTrace();
        }
        Log.d(TAG, "getSaveRecommendationPayload --> " + postJSON.length() + " fields");
        return postJSON.toString();
    }

}
