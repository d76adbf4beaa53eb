/*
 * Checks that Gson maps the JSON of a configuration answer and of a login answer onto ConfigModel
 * and LoginModel, including nested lists, snake_case keys and boxed number types. Both models
 * carry an outer status and a response object with its own status, message and data. The login
 * case sets those two statuses differently, to show that they are read separately.
 */
package com.pelvarel.venueiq.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.pelvarel.venueiq.models.conf_configuration.ConfigData;
import com.pelvarel.venueiq.models.conf_configuration.ConfigModel;
import com.pelvarel.venueiq.models.conf_configuration.RegistrationField;
import com.pelvarel.venueiq.models.login.LoginData;
import com.pelvarel.venueiq.models.login.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelsGsonTest {

    @Test
    public void gsonReadsTheConfigurationAndTheLoginAnswerIntoTheModels() {
        // The JSON is built inline, so no backend is needed. Menu, registration fields, twitter
        // and hall each have one entry to check.
        String config = "{\"status\":true,\"message\":\"ok\",\"response\":{\"status\":true,\"message\":\"\",\"data\":{"
                + "\"menu\":[{\"key\":\"connect\",\"name\":\"Connect\",\"scope\":\"private\"}],"
                + "\"registration\":{\"authentication_type\":\"Key\",\"fields\":[{\"name\":\"city\",\"label\":\"City\","
                + "\"type\":\"selectbox\",\"required\":true,\"options\":[\"Oslo\",\"Rome\"]}]},"
                + "\"twitter\":{\"tags\":\"#venue\",\"share\":\"#share\"},"
                + "\"hall\":[{\"id\":3,\"title\":\"Hall A\"}]}}}";
        ConfigModel configModel = new Gson().fromJson(config, ConfigModel.class);

        assertTrue(configModel.getStatus());
        assertTrue(configModel.getResponse().getStatus());
        ConfigData data = configModel.getResponse().getData();
        assertEquals("connect", data.getMenu().get(0).getKey());
        assertEquals("private", data.getMenu().get(0).getScope());
        assertEquals("Key", data.getRegistration().getAuthenticationType());
        // The JSON key is fields, but it is read back through getRegistrationField, so the model
        // has to map that name.
        RegistrationField field = data.getRegistration().getRegistrationField().get(0);
        assertEquals("selectbox", field.getType());
        assertTrue(field.getRequired());
        assertEquals(Arrays.asList("Oslo", "Rome"), field.getOptions());
        assertEquals("#venue", data.getTwitter().getTags());
        // Ids come back as Integer, hence the boxed expected value.
        assertEquals(Integer.valueOf(3), data.getHall().get(0).getId());

        String login = "{\"status\":true,\"message\":\"\",\"response\":{\"status\":false,\"message\":\"Invalid key\","
                + "\"data\":{\"id\":7,\"api_token\":\"abc\",\"first_name\":\"Ada\",\"chat_id\":\"42\",\"can_chat\":1}}}";
        LoginModel loginModel = new Gson().fromJson(login, LoginModel.class);

        BaseResponse response = loginModel.getResponse();
        assertTrue(loginModel.getStatus());
        // The inner status is false while the outer one is true, so confusing the two would fail
        // here.
        assertEquals(false, response.getStatus());
        assertEquals("Invalid key", response.getMessage());
        LoginData loginData = loginModel.getResponse().getData();
        assertEquals(Integer.valueOf(7), loginData.getId());
        assertEquals("abc", loginData.getApiToken());
        assertEquals("Ada", loginData.getFirstName());
        // chat_id stays a String even though it holds digits, while can_chat comes back as an
        // Integer.
        assertEquals("42", loginData.getChatId());
        assertEquals(Integer.valueOf(1), loginData.getCanChat());
    }
}
