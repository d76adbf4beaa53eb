/*
 * Describes registration from the configuration payload: a list of RegistrationField entries under
 * "fields", a string authentication type, and three Integer switches for mobile verification,
 * in-app registration and registering on grip. Every member starts null, and the fields declared
 * below the accessors map the same way as those above.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Registration {

	/**
	 * The Java name is singular though it holds the whole "fields" array; it is null, not empty,
	 * when the key is absent.
	 */
	@SerializedName("fields")
	@Expose
	private List<RegistrationField> registrationField = null;

	/**
	 * The key ends in "_enabled_in_app" but the Java name drops "_in_app", so the annotation, not
	 * the name, ties it to the JSON.
	 */
	@SerializedName("mobile_verification_enabled_in_app")
	@Expose
	private Integer mobileVerificationEnabled;

	public Integer getMobileVerificationEnabled() {
		return mobileVerificationEnabled;
	}

	public void setMobileVerificationEnabled(Integer mobileVerificationEnabled) {
		this.mobileVerificationEnabled = mobileVerificationEnabled;
	}

	public List<RegistrationField> getRegistrationField() {
		return registrationField;
	}

	public void setRegistrationField(List<RegistrationField> registrationField) {
		this.registrationField = registrationField;
	}
	
	@SerializedName("authentication_type")
	@Expose
	private String authenticationType;
	
	@SerializedName("in_app_registration")
	@Expose
	private Integer inAppRegistration;
	
	@SerializedName("register_on_grip")
	@Expose
	private Integer registerOnGrip;

	public String getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(String authenticationType) {
		this.authenticationType = authenticationType;
	}

	public Integer getInAppRegistration() {
		return inAppRegistration;
	}

	public void setInAppRegistration(Integer inAppRegistration) {
		this.inAppRegistration = inAppRegistration;
	}

	public Integer getRegisterOnGrip() {
		return registerOnGrip;
	}

	public void setRegisterOnGrip(Integer registerOnGrip) {
		this.registerOnGrip = registerOnGrip;
	}
}
