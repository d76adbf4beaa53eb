/*
 * Registers a new delegate through the form that RegisterActivity builds inside layout_container.
 * The first submit, with Company empty, must only raise a toast. The second submit, with Company
 * filled, must reach the OTP dialog. Each field is a child group found by its tag_name tag, and
 * its input is that group's child at index 2. After the emailed code is entered, the app must open
 * EditProfileOnBoardActivity. The backend must then hold the new delegate with the company and
 * ticket type, and the stored spk_delegate_id must equal that delegate's id.
 */
package com.pelvarel.venueiq.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.EditProfileOnBoardActivity;
import com.pelvarel.venueiq.ui.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class RegisterActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void registersFromTheConfiguredFormWithAnEmailedCodeAfterRefusingAMissingRequiredField() {
		Activity login = AppRun.follow(AppRun.launch());
		SignInRun.click(login, R.id.btn_register);
		Activity register = AppRun.follow(login);
		assertEquals(RegisterActivity.class, register.getClass());
		ViewGroup form = (ViewGroup) register.findViewById(R.id.layout_container);

		fill(form, "first_name", "Nora");
		fill(form, "last_name", "Quist");
		fill(form, "email", "nora@example.com");
		fill(form, "password", "nora1234");
		((RadioGroup) field(form, "ticket_type").getChildAt(2)).getChildAt(1).performClick();
		// Kept so the refused submit can be shown to open no dialog: assertSame passes only if the
		// latest dialog is still this same object, which may be null.
		Object before = ShadowDialog.getLatestDialog();
		SignInRun.click(register, R.id.btn_submit);
		// Lets pending work run before the checks, so a late request or dialog would still be
		// caught below.
		AppRun.settle(500);
		assertEquals("Please enter Company.", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());
		// A null code for this email means the backend issued no OTP, so the incomplete form never
		// reached it.
		assertNull(BackendServer.otp("nora@example.com"));

		fill(form, "company", "Northwind");
		SignInRun.click(register, R.id.btn_submit);
		Dialog otp = SignInRun.dialog("Verify OTP");
		SignInRun.type(otp, R.id.et_otp, BackendServer.otp("nora@example.com"));
		SignInRun.click(otp, R.id.text_done);

		assertEquals(EditProfileOnBoardActivity.class, AppRun.follow(register).getClass());
		JsonObject nora = null;
		// Scans every delegate and keeps the last one whose email matches; if none matches, the
		// variable stays null and the next assertion throws.
		for (JsonElement d : BackendServer.data().getAsJsonArray("delegates")) {
			nora = "nora@example.com".equals(d.getAsJsonObject().get("email").getAsString()) ? d.getAsJsonObject() : nora;
		}
		assertEquals("Northwind", nora.get("company").getAsString());
		assertEquals("Exhibitor", nora.getAsJsonObject("registration").get("ticket_type").getAsString());
		assertEquals(nora.get("id").getAsString(), SignInRun.user("spk_delegate_id"));
	}

	/**
	 * Returns the first child whose tag_name tag equals name. A missing field fails at once with
	 * an AssertionError that names the field, rather than with a later cast or null error.
	 */
	private static ViewGroup field(ViewGroup form, String name) {
		for (int i = 0; i < form.getChildCount(); i++) {
			View child = form.getChildAt(i);
			if (name.equals(child.getTag(R.id.tag_name))) {
				return (ViewGroup) child;
			}
		}
		throw new AssertionError("no field " + name);
	}

	private static void fill(ViewGroup form, String name, String text) {
		((EditText) field(form, name).getChildAt(2)).setText(text);
	}
}
