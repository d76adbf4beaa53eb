/*
 * Builds a registration form at runtime from the registration fields in the conference
 * configuration, checks it on submit, and runs an email and then optional mobile OTP step through
 * the register presenter. Each form row added to mLayoutContainer carries view tags for type,
 * name, label and required flag. The validation pass and both JSON payload builders walk those
 * rows in order and read the input at child index 2. The submit click validates, then requests an
 * email OTP. A presenter callback opens the OTP dialog, whose confirm action posts the full
 * registration with the OTP. After that, updateregisterStatus either opens the mobile OTP dialog
 * or goes to the home screen. The dialog and its mEtOTP input are shared state, rebuilt on every
 * dialog request.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.KeyboardUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.conf_configuration.RegistrationField;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.register_user.RegisterContract;
import com.pelvarel.venueiq.presenters.register_user.RegisterPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends VenuIQBaseActivity implements View.OnClickListener, RegisterContract.View {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Limits for generated inputs: 255 characters for email and password boxes, and 3 visible
     * lines holding at most 1000 characters for text areas.
     */
    private int TextBox_MaxLength = 255;
    private int TextArea_MaxLines = 3;
    private int TextArea_MaxLength = 1000;
    /**
     * Prepended to a field label to form the select-box chooser title, e.g. label "Country" gives
     * "Select Country".
     */
    private String SelectBox_Prefix = "Select ";

    private LinearLayout mLayoutContainer;
    /**
     * Field definitions from the configuration, kept so a select-box click can look up its options
     * by field name.
     */
    private List<RegistrationField> mListRegistrationFields;
    private TextView mTextSubmit;
    /**
     * The OTP dialog currently built by getOTPDialog; it is replaced each time a dialog is
     * requested and dismissed through hideOtpDialod.
     */
    private Dialog dialog;
    /**
     * OTP input of the current dialog; getRegistrationPayload reads it, so it must be set by
     * getOTPDialog before a registration payload is built.
     */
    private EditText mEtOTP;
    /**
     * Assigned only through setPresenter; it is first used when the submit or a dialog button is
     * pressed.
     */
    private RegisterPresenter mRegisterPresenter;

    /**
     * Receives the presenter as BasePresenter and casts it, so anything other than a
     * RegisterPresenter throws ClassCastException here.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        mRegisterPresenter = (RegisterPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        addToolbar(false, true, R.string.registration);

        /**
         * setting up the toolbar
         */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /**
         * Initializing the Linear layout which contains Registration fields
         */
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);

        /**
         * Initialing the Button Submit
         */
        mTextSubmit = (TextView) findViewById(R.id.btn_submit);
        // The activity handles both the submit button and every generated select box in one
        // onClick, and tells them apart by view id.
        mTextSubmit.setOnClickListener(this);

        /**
         * To Prepare data
         */
        getConfData();

        /**
         * To Change Registration UI according to json data
         */
        makeUI();

        /**
         * setting up the presentar for registration
         */
        new RegisterPresenter(this,this);
    }

    /**
     * Shown after an email OTP is requested; confirming sends the complete registration payload,
     * which includes the OTP typed here.
     */
    @Override
    public void showOtpDialogForEmailVerification() {

        // Dismisses any dialog still open before the field is overwritten, since the old dialog
        // would otherwise stay on screen with no reference left to close it.
        hideOtpDialod();

        // Must run before the lookups and listeners below, because it creates the dialog and sets
        // mEtOTP.
        getOTPDialog();

        TextView mTvDialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView mEnterOtp = (TextView) dialog.findViewById(R.id.text_enter_otp);
        TextView mDoneOtp = (TextView) dialog.findViewById(R.id.text_done);
        TextView mTextResend = (TextView) dialog.findViewById(R.id.text_resend);

        mTvDialogTitle.setText(getString(R.string.verify_otp));
        mEnterOtp.setText(getString(R.string.otp_on_mail));

        // Keyboard Done and the Done button share the same logic: a blank trimmed OTP shows a
        // toast, otherwise the keyboard closes, a progress dialog appears and registration is
        // sent.
        mEtOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking with IME_MASK_ACTION strips flag bits, so only the action itself is
                // compared against IME_ACTION_DONE.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (StringUtil.isEmpty(mEtOTP.getText().toString().trim())) {
                            ToastUtils.showToast(RegisterActivity.this, getString(R.string.va_otp));
                        } else {
                            KeyboardUtils.hideSoftInput(RegisterActivity.this,mEtOTP);
                            showProgressDialog();
                            mRegisterPresenter.registerUser(getRegistrationPayload());
                        }
                        break;

                    default:
                        break;
                }
                // Returns true for every action, so the keyboard never applies its own default
                // handling, such as moving focus, while the dialog is open.
                return true;
            }
        });

        mDoneOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(mEtOTP.getText().toString().trim())) {
                    ToastUtils.showToast(RegisterActivity.this, getString(R.string.va_otp));
                } else {
                    KeyboardUtils.hideSoftInput(RegisterActivity.this,mEtOTP);
                    showProgressDialog();
                    mRegisterPresenter.registerUser(getRegistrationPayload());
                }
            }
        });

        // Resend builds the OTP request again from the current form contents, exactly like the
        // submit button does.
        mTextResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRegisterPresenter.getOTPForEmailVerification(getOtpPayload());
            }
        });

        // Sizes and shows the dialog; this has to happen after all views and listeners are set up.
        showDialog();

    }

    /**
     * Shown when registration succeeded and mobile verification is required; the OTP is checked
     * against the logged-in user's email rather than the form fields.
     */
    @Override
    public void showOtpDialogForMobileVerification() {

        hideOtpDialod();

        getOTPDialog();

        TextView mTvDialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView mEnterOtp = (TextView) dialog.findViewById(R.id.text_enter_otp);
        TextView mDoneOtp = (TextView) dialog.findViewById(R.id.text_done);
        TextView mTextResend = (TextView) dialog.findViewById(R.id.text_resend);
        TextView mTextSkip = (TextView) dialog.findViewById(R.id.text_skip);

        // Only the mobile dialog shows Skip, which lets the user go straight to the home screen
        // without verifying.
        mTextSkip.setVisibility(View.VISIBLE);

        mTvDialogTitle.setText(getString(R.string.verify_mobile));
        // The message is formatted with the mobile number taken from the stored login data, not
        // from the form.
        mEnterOtp.setText(String.format(getResources().getString(R.string.otp_on_mobile), getLoginData().getMobileNumber()));

        mEtOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (StringUtil.isEmpty(mEtOTP.getText().toString().trim())) {
                            ToastUtils.showToast(RegisterActivity.this, getString(R.string.va_otp));
                        } else {
                            KeyboardUtils.hideSoftInput(RegisterActivity.this,mEtOTP);
                            // Unlike the email dialog, no progress dialog is shown before the
                            // verification call.
                            mRegisterPresenter.verifyMobile(getLoginData().getEmail(), mEtOTP.getText().toString().trim());
                        }
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

        mDoneOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(mEtOTP.getText().toString().trim())) {
                    ToastUtils.showToast(RegisterActivity.this, getString(R.string.va_otp));
                } else {
                    KeyboardUtils.hideSoftInput(RegisterActivity.this,mEtOTP);
                    mRegisterPresenter.verifyMobile(getLoginData().getEmail(), mEtOTP.getText().toString().trim());
                }
            }
        });

        mTextResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend asks for a new mobile OTP keyed by the login email.
                mRegisterPresenter.getOTPForMobileVerification(getLoginData().getEmail());
            }
        });

        // Skip closes the dialog before leaving, so no dialog is left attached to this activity.
        mTextSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOtpDialod();
                VenuIQUtil.moveToHomeScreen(RegisterActivity.this);

            }
        });

        showDialog();
    }

    /**
     * Builds a fresh, non-cancelable OTP dialog with no title and a transparent window background,
     * and stores it and its input field in the shared fields.
     */
    private void getOTPDialog(){

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        // Touching outside and the back key both leave the dialog open; it closes only through the
        // cross icon, Skip, or a presenter callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Returns true on the release of an uncancelled back press, which consumes that event so
        // it does nothing.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled();
            }
        });

        // Looked up inside the dialog's own view tree; the activity layout does not hold this
        // view.
        mEtOTP = (EditText) dialog.findViewById(R.id.et_otp);

        ImageView mImageCross = (ImageView) dialog.findViewById(R.id.dialog_cross);
        // The cross only dismisses the dialog; the form keeps its entries, so the user can press
        // submit again.
        mImageCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOtpDialod();
            }
        });
    }

    /**
     * Fits the window to 90% of the screen width, for example 1080 - 1080*10/100 = 972 pixels,
     * with the height wrapping its content, and asks for the soft keyboard to be shown.
     */
    private void showDialog(){
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The integer arithmetic truncates, so for a width of 1081 the margin is 108 and the
        // dialog is 973 pixels wide.
        layoutParams.width = getScreenWidth() - (getScreenWidth() * 10 / 100);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();
    }

    /**
     * Reads the system display metrics, which describe the whole screen, not this activity's
     * window.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Safe to call when no dialog was ever built or when it is already hidden.
     */
    @Override
    public void hideOtpDialod() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Presenter callback after registration succeeds; it either moves on to mobile verification or
     * finishes at the home screen.
     */
    @Override
    public void updateregisterStatus() {
        if(isMobileVerificationRequired()){
            showOtpDialogForMobileVerification();
        }else {
            hideOtpDialod();
            VenuIQUtil.moveToHomeScreen(RegisterActivity.this);
        }
    }

    /**
     * Presenter callback after the mobile OTP is accepted; it closes the dialog and goes to the
     * home screen.
     */
    @Override
    public void updateMobileVerificationStatus() {
        hideOtpDialod();
        VenuIQUtil.moveToHomeScreen(RegisterActivity.this);
    }

    /**
     * Adds one row per configured field in list order; only the last field gets the keyboard Done
     * action, and all others get Next.
     */
    private void makeUI() {
        mListRegistrationFields = new ArrayList<>();
        mListRegistrationFields = getConfData().getResponse().getData().getRegistration().getRegistrationField();

        // With 3 fields, count goes 1, 2, 3, so flag is true only when count equals size at the
        // third field.
        int size = mListRegistrationFields.size();
        int count = 1;

        for (RegistrationField temp : mListRegistrationFields) {
            boolean flag = false;
            if (size == count) {
                flag = true;
            }
            createCustomField(temp, flag);
            count++;
        }
    }

    /**
     * Handles the submit button and the generated select boxes; no other view in this class
     * registers this listener.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_submit) {
            if(checkValidation()){
                // The first network step only requests an email OTP; the form data is sent again
                // in full once the OTP is entered.
                mRegisterPresenter.getOTPForEmailVerification(getOtpPayload());
            }
        } else {

            // Any other view is expected to carry field tags; the type check below ignores views
            // whose type is not selectbox.
            Log.d(TAG, "onClick-->" + v.getTag(R.id.tag_name) + "==" + v.getTag(R.id.tag_type));
            String fieldLabel = (String) v.getTag(R.id.tag_label);
            String fieldType = (String) v.getTag(R.id.tag_type);
            String fieldName = (String) v.getTag(R.id.tag_name);

            if (!StringUtil.isEmpty(fieldType) && fieldType.equalsIgnoreCase("selectbox")) {

                TextView selectBox = (TextView) v;

                // Matches the clicked box to its definition by name, ignoring case, to get its
                // options; with duplicate names the first match wins.
                Iterator<RegistrationField> iterator = mListRegistrationFields.iterator();
                while (iterator.hasNext()) {
                    RegistrationField temp = iterator.next();
                    if (temp.getName().equalsIgnoreCase(fieldName)) {
                        // The box's current text is passed along so the chooser can preselect it.
                        showSelectBoxDialog(SelectBox_Prefix + fieldLabel, temp.getOptions(), selectBox.getText().toString(), selectBox);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Inflates a row for one field definition and appends it to the container. Text-like rows keep
     * the required marker at child 0, the label at child 1 and the input at child 2, and
     * validation and payload code read child 2 by index. A type that matches no branch adds
     * nothing, so that field is neither validated nor sent. The flag marks the last field and sets
     * the keyboard action to Done.
     */
    private void createCustomField(RegistrationField temp, boolean flag) {
        RelativeLayout.LayoutParams params = null;
        // The same top margin goes on every row, so rows are evenly spaced in the container.
        int marginTop = getResources().getDimensionPixelOffset(R.dimen._10sdp);
        RelativeLayout fieldLayout = null;
        String fieldType = temp.getType();
        // Type names are compared ignoring case, so "Email" and "EMAIL" both take this branch.
        if (fieldType.equalsIgnoreCase("textbox") || fieldType.equalsIgnoreCase("email") || fieldType.equalsIgnoreCase("mobile") || fieldType.equalsIgnoreCase("password")) {
            Log.d(TAG, "createCustomField-->" + flag);
            /**
             * Text box layout-->
             */
            fieldLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_text_box, null);

            /**
             * To set Marginss
             */
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, marginTop, 0, 0);

            fieldLayout.setLayoutParams(params);

            // INVISIBLE rather than GONE keeps the marker's space, so labels stay aligned whether
            // or not a field is required.
            if (temp.getRequired()) {
                /**
                 * Visible-->Required-->asterick symbol
                 */
                fieldLayout.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                /**
                 * Invisible-->Non strict--no asterick symbol
                 */
                fieldLayout.getChildAt(0).setVisibility(View.INVISIBLE);
            }

            /**
             * To set Text Label
             */
            ((TextView) fieldLayout.getChildAt(1)).setText(temp.getLabel());

            // The inflated text-box layout must keep the EditText at child index 2, since
            // checkValidation and both payload builders cast that child.
            EditText editText = (EditText) fieldLayout.getChildAt(2);


            // Next moves focus to the following input; Done on the last one closes the keyboard.
            if (flag) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }

            Log.d(TAG, "fieldType --> " + fieldType + "---password");
            if (fieldType.equalsIgnoreCase("email")) {
                // A plain textbox gets no filter or input type here, so it keeps whatever the
                // inflated layout defines.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TextBox_MaxLength)});
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (fieldType.equalsIgnoreCase("mobile")) {
                // Mobile numbers are capped at 15 characters and use the phone keypad;
                // validateMobile adds a minimum of 7 characters.
                InputFilter[] inputFilters = new InputFilter[1];
                inputFilters[0] = new InputFilter.LengthFilter(15);
                editText.setFilters(inputFilters);
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (fieldType.equalsIgnoreCase("password")) {
                // The variation flag alone only sets the keyboard style, so the transformation
                // method is also set to mask the characters as they are shown.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TextBox_MaxLength)});
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            /**
             * Attaching Tags
             */
            fieldLayout.setTag(R.id.tag_type, temp.getType());
            // Tags go on the row itself, because checkValidation and the payload builders iterate
            // the container's direct children and read their tags.
            fieldLayout.setTag(R.id.tag_name, temp.getName());
            fieldLayout.setTag(R.id.tag_label, temp.getLabel());
            fieldLayout.setTag(R.id.tag_required, temp.getRequired());


            /**
             * Adding to main layout
             */
            mLayoutContainer.addView(fieldLayout);

        } else if (fieldType.equalsIgnoreCase("textarea")) {
            Log.d(TAG, "createCustomField-->" + flag);
            /**
             * Text area layout-->
             */
            fieldLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_text_box, null);

            /**
             * To set Marginss
             */
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Text areas reuse the text-box layout, so their EditText is also child 2 and the same
            // validation and payload paths handle them.
            params.setMargins(0, marginTop, 0, 0);

            fieldLayout.setLayoutParams(params);

            if (temp.getRequired()) {
                /**
                 * Visible-->Required-->asterick symbol
                 */
                fieldLayout.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                /**
                 * Invisible-->Non strict--no asterick symbol
                 */
                fieldLayout.getChildAt(0).setVisibility(View.INVISIBLE);
            }

            /**
             * To set Text Label
             */
            ((TextView) fieldLayout.getChildAt(1)).setText(temp.getLabel());

            // The same Done/Next rule applies to text areas, which are turned into multi-line
            // inputs below.
            EditText editText = (EditText) fieldLayout.getChildAt(2);

            if (flag) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            // Text starts at the top-left, so the first lines sit at the top of the three-line
            // box.
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TextArea_MaxLength)});
            editText.setMaxLines(TextArea_MaxLines);
            // setLines fixes the height at three lines, and setMaxLines stops growth beyond that;
            // longer text scrolls inside the box.
            editText.setLines(TextArea_MaxLines);
            editText.setSingleLine(false);

            /**
             * Attaching Tags
             */
            fieldLayout.setTag(R.id.tag_type, temp.getType());
            fieldLayout.setTag(R.id.tag_name, temp.getName());
            fieldLayout.setTag(R.id.tag_label, temp.getLabel());
            fieldLayout.setTag(R.id.tag_required, temp.getRequired());


            /**
             * Adding to main layout
             */
            mLayoutContainer.addView(fieldLayout);

        } else if (fieldType.equalsIgnoreCase("radiobutton")) {

            /**
             * Radio button layout-->
             */
            fieldLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_radiobutton, null);


            /**
             * To set Marginss
             */
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Radio rows get their tags before the marker and label are set; the order does not
            // matter, since tags are only read later.
            params.setMargins(0, marginTop, 0, 0);

            fieldLayout.setLayoutParams(params);

            /**
             * Attaching Tags
             */
            fieldLayout.setTag(R.id.tag_type, temp.getType());
            fieldLayout.setTag(R.id.tag_name, temp.getName());
            fieldLayout.setTag(R.id.tag_label, temp.getLabel());
            fieldLayout.setTag(R.id.tag_required, temp.getRequired());


            // Child 0 must be the required marker in the radio layout too, while the label is
            // looked up by id.
            if (temp.getRequired()) {
                /**
                 * Visible-->Required-->asterick symbol
                 */
                fieldLayout.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                /**
                 * Invisible-->Non strict--no asterick symbol
                 */
                fieldLayout.getChildAt(0).setVisibility(View.INVISIBLE);
            }

            /**
             * To set Text Label
             */
            TextView textView = (TextView) fieldLayout.findViewById(R.id.text_label);
            textView.setText(temp.getLabel());

            /**
             * To get Radio group-->
             */
            RadioGroup radioGroup = (RadioGroup) fieldLayout.findViewById(R.id.radiogroup);
            // One button per option, in configuration order; each button's text and tag are the
            // option string, and the payload later reads the text.
            for (String option : temp.getOptions()) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setTag(option);
                radioButton.setText(option);
                RadioGroup.LayoutParams buttonParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                buttonParams.setMargins(0, 0, 0, 0);
                radioButton.setLayoutParams(buttonParams);
                // Adding to the RadioGroup makes the buttons mutually exclusive; validation reads
                // the group as child 2 of the row, so the layout must keep it at that index.
                radioGroup.addView(radioButton);

            }

            /**
             * Adding to main layout
             */
            mLayoutContainer.addView(fieldLayout);

        } else if (fieldType.equalsIgnoreCase("checkbox")) {


            /**
             * Check box layout-->
             */
            fieldLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_checkbox, null);


            /**
             * To set Marginss
             */
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, marginTop, 0, 0);

            fieldLayout.setLayoutParams(params);

            /**
             * Attaching Tags
             */
            fieldLayout.setTag(R.id.tag_type, temp.getType());
            fieldLayout.setTag(R.id.tag_name, temp.getName());
            fieldLayout.setTag(R.id.tag_label, temp.getLabel());
            fieldLayout.setTag(R.id.tag_required, temp.getRequired());


            if (temp.getRequired()) {
                /**
                 * Visible-->Required-->asterick symbol
                 */
                fieldLayout.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                /**
                 * Invisible-->Non strict--no asterick symbol
                 */
                fieldLayout.getChildAt(0).setVisibility(View.INVISIBLE);
            }

            /**
             * To set Text Label
             */
            TextView textView = (TextView) fieldLayout.findViewById(R.id.text_label);
            textView.setText(temp.getLabel());

            /**
             * To get Check box group-->
             */
            LinearLayout checkboxgroup = (LinearLayout) fieldLayout.findViewById(R.id.checkboxgroup);
            // Each option becomes an independent checkbox, so any number can be ticked; the
            // payload collects all ticked labels into a JSON array.
            for (String option : temp.getOptions()) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setTag(option);
                checkBox.setText(option);
                LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                boxParams.setMargins(0, 0, 0, 0);
                checkBox.setLayoutParams(boxParams);
                checkboxgroup.addView(checkBox);

            }

            /**
             * Adding to main layout
             */
            mLayoutContainer.addView(fieldLayout);
        } else if (fieldType.equalsIgnoreCase("selectbox")) {

            /**
             * Select box layout-->
             */
            fieldLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_select_box, null);

            /**
             * To set Marginss
             */
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, marginTop, 0, 0);

            fieldLayout.setLayoutParams(params);

            if (temp.getRequired()) {
                /**
                 * Visible-->Required-->asterick symbol
                 */
                fieldLayout.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                /**
                 * Invisible-->Non strict--no asterick symbol
                 */
                fieldLayout.getChildAt(0).setVisibility(View.INVISIBLE);
            }

            /**
             * To set Text Label
             */
            ((TextView) fieldLayout.getChildAt(1)).setText(temp.getLabel());

            // Select boxes are TextViews, not spinners: clicking opens the chooser dialog, and the
            // chosen option is written back as the text.
            TextView selectBox = (TextView) fieldLayout.getChildAt(2);

            // The box registers the activity as its click listener, and onClick tells it apart
            // from submit by its type tag.
            selectBox.setOnClickListener(this);

            selectBox.setTag(R.id.tag_label,temp.getLabel());

            /**
             * Attaching Tags
             */
            selectBox.setTag(R.id.tag_type, temp.getType());
            // Tags are also set on the box itself, because onClick receives the box and not its
            // row.
            selectBox.setTag(R.id.tag_name, temp.getName());
            selectBox.setTag(R.id.tag_label, temp.getLabel());
            selectBox.setTag(R.id.tag_required, temp.getRequired());

            /**
             * Attaching Tags
             */
            fieldLayout.setTag(R.id.tag_label,temp.getLabel());
            // The row carries the same tags as the box, so validation and payload building, which
            // walk rows, treat it like any other field.
            fieldLayout.setTag(R.id.tag_type, temp.getType());
            fieldLayout.setTag(R.id.tag_name, temp.getName());
            fieldLayout.setTag(R.id.tag_label, temp.getLabel());
            fieldLayout.setTag(R.id.tag_required, temp.getRequired());


            /**
             * Adding to main layout
             */
            mLayoutContainer.addView(fieldLayout);
        }


    }

    /**
     * Shows a single-choice list of the options, with the current text preselected, and writes the
     * chosen option into the given TextView only when OK is pressed.
     */
    private void showSelectBoxDialog(String lable, List<String> options, String selectedOption, final TextView textView) {


        Log.d(TAG, "showSelectBoxDialog-->" + options.size());
        // The options are copied into an array, because the dialog's list API takes CharSequence
        // items.
        final CharSequence[] charsChoice = options.toArray(new CharSequence[options.size()]);

        // The current text can be the placeholder or empty; then indexOf gives -1 and no item
        // starts checked.
        int selected = options.indexOf(selectedOption);

        AlertDialog.Builder alertDiag = new AlertDialog.Builder(this);
        alertDiag.setTitle(lable);
        // Tapping an item only logs it; nothing is stored until OK is pressed.
        alertDiag.setSingleChoiceItems(charsChoice, selected, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String selection = String.valueOf(charsChoice[which]);

                Log.d(TAG, "selection-->" + selection);

            }
        });
        alertDiag.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // OK reads the checked position from the dialog's list; if nothing is checked the
                // text stays as it was, so the box still fails required validation.
                ListView lw = ((AlertDialog) dialog).getListView();
                if (lw.getCheckedItemPosition() != ListView.INVALID_POSITION) {
                    Object checkedItem = lw.getAdapter().getItem(lw.getCheckedItemPosition());
                    Log.d(TAG, "selection-->" + checkedItem);
                    textView.setText(checkedItem.toString());
                }
            }
        });

        AlertDialog dialog = alertDiag.create();
        dialog.show();
    }
    /**
     * this will Fetch data from client layout and check validations
     * @return false --> if validation fails [ at least 1 failure ]
     * @return true --> if all validation passed
     */
   private boolean checkValidation() {

       // Stops at the first failing field so that only one toast is shown; each validator shows
       // its own message before returning false.
       boolean flag = true;
       String fieldType, fieldName, lable;

       int childCount = mLayoutContainer.getChildCount();

       for (int currentField = 0; currentField < childCount; currentField++) {
           View child = mLayoutContainer.getChildAt(currentField);
           // Rows without a required tag are skipped entirely; every row built by
           // createCustomField has one.
           Boolean fieldTag = (Boolean) child.getTag(R.id.tag_required);

           if (fieldTag != null) {

               if (fieldTag) {
                   fieldType = (String) child.getTag(R.id.tag_type);
                   fieldName = (String) child.getTag(R.id.tag_name);
                   lable = (String) child.getTag(R.id.tag_label);

                   // Required email must be non-empty and well formed. Required textbox and
                   // textarea values are checked untrimmed, so a value of only spaces passes.
                   // Required choice fields need at least one selection.
                   if (fieldType.equalsIgnoreCase("email")) {


                       RelativeLayout layout = (RelativeLayout) child;
                       EditText editText = (EditText) layout.getChildAt(2);
                      if(!validateEmail(editText,lable)){
                          flag = false;
                          break;
                      }


                   } else if (fieldType.equalsIgnoreCase("mobile")) {
                       RelativeLayout layout = (RelativeLayout) child;
                       EditText editText = (EditText) layout.getChildAt(2);
                      // Mobile and password get the required flag as an argument, because the same
                      // validators also handle optional fields.
                      if(!validateMobile(editText,lable,fieldTag)){
                          flag = false;
                          break;
                      }
                   } else if (fieldType.equalsIgnoreCase("password")) {

                       RelativeLayout layout = (RelativeLayout) child;
                       EditText editText = (EditText) layout.getChildAt(2);
                      if(!validatePassword(editText,lable,fieldTag)){
                          flag = false;
                          break;
                      }
                   } else if (fieldType.equalsIgnoreCase("textbox") || fieldType.equalsIgnoreCase("textarea")) {

                       RelativeLayout layout = (RelativeLayout) child;
                       EditText editText = (EditText) layout.getChildAt(2);
                       if (StringUtil.isEmpty(editText.getText().toString())) {
                           flag = false;
                           ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), lable));
                           break;
                       }
                   } else if (fieldType.equalsIgnoreCase("selectbox")) {
                       RelativeLayout layout = (RelativeLayout) child;
                       TextView selectBox = (TextView) layout.getChildAt(2);
                       String selectedText = selectBox.getText().toString();

                       Log.d(TAG,"SelectBox-->>"+selectedText+"--"+lable);
                       // A select box counts as empty while it shows the placeholder string
                       // select_option, compared ignoring case.
                       if (StringUtil.isEmpty(selectedText) || selectedText.equalsIgnoreCase(getString(R.string.select_option))) {
                           flag = false;
                           ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_selectbox), lable));
                           break;
                       }
                   } else if (fieldType.equalsIgnoreCase("radiobutton")) {
                       RelativeLayout layout = (RelativeLayout) child;
                       RadioGroup radioGroup = (RadioGroup) layout.getChildAt(2);
                       int selectedRadioId = radioGroup.getCheckedRadioButtonId();
                       // getCheckedRadioButtonId returns -1 while no button in the group is
                       // checked.
                       if (selectedRadioId == -1) {
                           flag = false;
                           ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_selectbox), lable));
                           break;
                       }
                   } else if (fieldType.equalsIgnoreCase("checkbox")) {
                       RelativeLayout layout = (RelativeLayout) child;
                       LinearLayout checkboxGroup = (LinearLayout) layout.getChildAt(2);
                       // The check passes as soon as any one box is ticked; the loop stops at the
                       // first.
                       int count = checkboxGroup.getChildCount();
                       boolean  isCheckSelected = false;
                       for (int i = 0; i < count; ++i) {
                           CheckBox checkBox = (CheckBox) checkboxGroup.getChildAt(i);
                           if (checkBox.isChecked()) {
                               isCheckSelected = true;
                               break;
                           }
                       }

                       if(!isCheckSelected){
                           flag = false;
                           ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_selectbox), lable));
                           break;
                       }
                   }
               } else {

                   // For optional fields only mobile and password are checked, and only when
                   // something was typed; an optional email is not checked for format.
                   fieldType = (String) child.getTag(R.id.tag_type);
                   fieldName = (String) child.getTag(R.id.tag_name);
                   lable = (String) child.getTag(R.id.tag_label);


                   if (fieldType.equalsIgnoreCase("mobile")) {
                       RelativeLayout layout = (RelativeLayout) child;
                       EditText editText = (EditText) layout.getChildAt(2);
                       if(!validateMobile(editText,lable,fieldTag)){
                           flag = false;
                           break;
                       }
                   }else if (fieldType.equalsIgnoreCase("password")) {
                       RelativeLayout layout = (RelativeLayout) child;
                       EditText editText = (EditText) layout.getChildAt(2);
                       if(!validatePassword(editText,lable,fieldTag)){
                           flag = false;
                           break;
                       }
                   }

               }
           }
       }

       // True only when every row was checked without a failure.
       return flag;
   }

    /**
     * Trims the text, shows the field-specific missing message when it is empty, otherwise checks
     * the format with StringUtil.isValidEmail, and returns false after a failure toast.
     */
    private boolean validateEmail(EditText editText, String lable) {
        boolean flag = true;
                       if (StringUtil.isEmpty(editText.getText().toString().trim())) {
                           flag = false;
                           ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), lable));
                       }else if (!StringUtil.isValidEmail(editText.getText().toString().trim(), false)) {
                           flag = false;
                           ToastUtils.showToast(this, getResources().getString(R.string.va_email));
                       }

                       return flag;

    }

    /**
     * Requires at least 6 characters after trimming. For example, "abc12" (5 characters) fails,
     * while "abc123" passes. An optional password may be left blank, but if it is filled it must
     * meet the same minimum.
     */
    private boolean validatePassword(EditText editText, String lable, boolean required) {
        boolean flag = true;
        if(required){
            if (StringUtil.isEmpty(editText.getText().toString().trim())) {
                flag = false;
                ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), lable));
            }else if(editText.getText().toString().trim().length()<6){
                flag = false;
                ToastUtils.showToast(this, getResources().getString(R.string.va_password));
            }
        }else {
            // For an optional field an empty value passes, so the minimum applies only once
            // something is typed.
            if (!StringUtil.isEmpty(editText.getText().toString().trim())) {
                if(editText.getText().toString().trim().length()<6){
                    flag = false;
                    ToastUtils.showToast(this, getResources().getString(R.string.va_password));
                }
            }
        }

        return flag;
    }

    /**
     * Requires at least 7 characters after trimming, on top of the 15-character input filter.
     * "12345" fails and "1234567" passes. Only length is checked here; the phone input type limits
     * the keyboard, not the content.
     */
    private boolean validateMobile(EditText editText, String lable, boolean required) {
        boolean flag = true;
        if(required){
            if (StringUtil.isEmpty(editText.getText().toString().trim())) {
                flag = false;
                ToastUtils.showToast(this, String.format(getResources().getString(R.string.va_msg_custom), lable));
            }else if(editText.getText().toString().trim().length()<7){
                flag = false;
                ToastUtils.showToast(this, getResources().getString(R.string.va_mobile));
            }
        }else {
            // An optional mobile number is checked only when it is non-empty.
            if (!StringUtil.isEmpty(editText.getText().toString().trim())) {
                if(editText.getText().toString().trim().length()<7){
                    flag = false;
                    ToastUtils.showToast(this, getResources().getString(R.string.va_mobile));
                }
            }
        }

        return flag;
    }

    /**
     * Builds the JSON body for the email OTP request from the first_name, last_name and email
     * rows, plus fixed conference_id and type values.
     */
    private String getOtpPayload(){
        String result = "";
        JSONObject jsonObject = new JSONObject();

        try {

            String fieldType = "", fieldName = "";
            int childCount = mLayoutContainer.getChildCount();
            // Counts matched rows. With rows first_name, last_name, email and mobile, total
            // reaches 3 after email, and the check at the start of the next pass stops the loop.
            int total = 0;

            for (int currentField = 0; currentField < childCount; currentField++) {

                if(total>2){
                    break;
                }

                View child = mLayoutContainer.getChildAt(currentField);

                // Rows without a type tag are skipped; fieldType and fieldName keep the previous
                // row's values, but the null check below stops them from being used.
                Object tagType = child.getTag(R.id.tag_type);
                String lable = "";
                if (tagType != null) {
                    fieldType = (String) child.getTag(R.id.tag_type);
                    fieldName = (String) child.getTag(R.id.tag_name);
                    lable = (String) child.getTag(R.id.tag_label);
                }


                // Only textbox and email rows are read; names are matched ignoring case, while the
                // JSON keys are always the lower-case forms.
                if (tagType != null && (fieldType.equalsIgnoreCase("textbox") || fieldType.equalsIgnoreCase("email"))) {

                    if (fieldName.equalsIgnoreCase("first_name")) {
                        RelativeLayout layout = (RelativeLayout) child;
                        EditText editText = (EditText) layout.getChildAt(2);

                        jsonObject.put("first_name", editText.getText().toString().trim());
                        total++;
                    }else if (fieldName.equalsIgnoreCase("last_name")) {
                        RelativeLayout layout = (RelativeLayout) child;
                        EditText editText = (EditText) layout.getChildAt(2);

                        jsonObject.put("last_name", editText.getText().toString().trim());
                        total++;
                    }else if (fieldName.equalsIgnoreCase("email")) {
                        RelativeLayout layout = (RelativeLayout) child;
                        EditText editText = (EditText) layout.getChildAt(2);
                        jsonObject.put("email", editText.getText().toString().trim());
                        total++;
                    }

                }

            }

            // These fixed values are sent with every OTP request.
            jsonObject.put("conference_id", "19");
            jsonObject.put("type", "1");

        } catch (JSONException e) {
            // On a JSON error the keys added so far are still sent, since the object is serialized
            // after the catch.
            e.printStackTrace();
        }

        result = jsonObject.toString();

        Log.d(TAG, "getOtpPayload --> " + result);

        return result;
    }


    /**
     * Builds the full registration body: the OTP from the dialog, fixed conference and device
     * values, any stored push identifiers, and one entry per tagged row keyed by field name. It
     * depends on the OTP dialog, since mEtOTP is created there.
     */
    private String getRegistrationPayload() {
        String result = "";
        JSONObject jsonObject = new JSONObject();


        try {

            // mEtOTP is null until getOTPDialog has run, so calling this before any OTP dialog
            // throws a NullPointerException, which the JSONException catch does not handle.
            jsonObject.put("otp", mEtOTP.getText().toString().trim());
            jsonObject.put("conference_id", "19");
            jsonObject.put("device_type", "android");

            // Push values are read from the "spf_ua_data" preferences and added only when present,
            // so a device without them sends neither key.
            String pushToken = PreferenceUtils.getPreference(this, "spf_ua_data", "registration_token", "");
            if (!StringUtil.isEmpty(pushToken)) {
                jsonObject.put("token", pushToken);
            }

            pushToken = PreferenceUtils.getPreference(this, "spf_ua_data", "channel_id", "");
            if (!StringUtil.isEmpty(pushToken)) {
                jsonObject.put("ua_apid", pushToken);
            }

            // If two rows share a name, put overwrites, so the later row's value is the one sent.
            String fieldType = "", fieldName = "";
            int childCount = mLayoutContainer.getChildCount();

            for (int currentField = 0; currentField < childCount; currentField++) {
                View child = mLayoutContainer.getChildAt(currentField);

                Object tagType = child.getTag(R.id.tag_type);
                String lable = "";
                if (tagType != null) {
                    fieldType = (String) child.getTag(R.id.tag_type);
                    fieldName = (String) child.getTag(R.id.tag_name);
                    lable = (String) child.getTag(R.id.tag_label);
                }

                if (tagType != null) {
                    // Every text-like type, textarea and password included, sends its trimmed
                    // text, and an empty input sends an empty string.
                    if (fieldType.equalsIgnoreCase("textbox") || fieldType.equalsIgnoreCase("email")
                            || fieldType.equalsIgnoreCase("mobile") || fieldType.equalsIgnoreCase("textarea") || fieldType.equalsIgnoreCase("password")) {
                        RelativeLayout layout = (RelativeLayout) child;
                        EditText editText = (EditText) layout.getChildAt(2);

                        // The first_name, last_name and email names are matched ignoring case and
                        // sent under lower-case keys; any other field is keyed by its name exactly
                        // as configured.
                        if (fieldName.equalsIgnoreCase("first_name")) {
                            jsonObject.put("first_name", editText.getText().toString().trim());
                        }else if (fieldName.equalsIgnoreCase("last_name")) {
                            jsonObject.put("last_name", editText.getText().toString().trim());
                        }else if (fieldName.equalsIgnoreCase("email")) {
                            jsonObject.put("email", editText.getText().toString().trim());
                        }else {
                            jsonObject.put(fieldName, editText.getText().toString().trim());
                        }

                    } else if (fieldType.equalsIgnoreCase("radiobutton")) {
                        RelativeLayout layout = (RelativeLayout) child;
                        RadioGroup radioGroup = (RadioGroup) layout.getChildAt(2);
                        // An unanswered radio group is sent as an empty string rather than being
                        // left out.
                        int selectedRadioId = radioGroup.getCheckedRadioButtonId();

                        String selectedText = "";
                        if (selectedRadioId != -1) {
                            // The checked button is found by id through the activity's whole view
                            // tree, and its visible text is sent.
                            final RadioButton selectedRadioButton = (RadioButton) findViewById(selectedRadioId);
                            selectedText = selectedRadioButton.getText().toString();
                        }

                        jsonObject.put(fieldName, selectedText.trim());
                    } else if (fieldType.equalsIgnoreCase("checkbox")) {
                        RelativeLayout layout = (RelativeLayout) child;
                        LinearLayout checkboxGroup = (LinearLayout) layout.getChildAt(2);
                        int count = checkboxGroup.getChildCount();
                        // Checkboxes are sent as a JSON array of ticked labels in display order,
                        // or as an empty array when none are ticked.
                        List<String> listSelected = new ArrayList<>();

                        for (int i = 0; i < count; ++i) {
                            CheckBox checkBox = (CheckBox) checkboxGroup.getChildAt(i);
                            if (checkBox.isChecked()) {
                                listSelected.add(checkBox.getText().toString().trim());
                            }
                        }
                        jsonObject.put(fieldName, new JSONArray(listSelected));
                    } else if (fieldType.equalsIgnoreCase("selectbox")) {
                        RelativeLayout layout = (RelativeLayout) child;
                        TextView selectBox = (TextView) layout.getChildAt(2);
                        String selectedText = selectBox.getText().toString();

                        // The select_option placeholder is sent as an empty string, so an
                        // untouched select box never sends the placeholder text.
                        if (StringUtil.isEmpty(selectedText) || selectedText.equalsIgnoreCase(getString(R.string.select_option))) {
                            selectedText = "";
                        }
                        jsonObject.put(fieldName, selectedText.trim());
                    }
                }

            }
        } catch (JSONException e) {
            // As in getOtpPayload, a JSON error still lets the partly filled object be serialized
            // and sent.
            e.printStackTrace();
        }

        result = jsonObject.toString();

        // The payload holds the OTP, password and push token, so only its size is logged
        Log.d(TAG, "getRegistrationPayload --> " + jsonObject.length() + " fields");

        return result;
    }

}
