/*
 * Tests ApiRequest under Robolectric. It covers parsing a JSON answer into a model class, the
 * error when the answer is not JSON, the method chosen from the body, and the queue's refusal
 * before it is set up. Each request is built by request(), whose empty deliverResponse means
 * results are read only from parseNetworkResponse's return value.
 */
package com.pelvarel.net.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiRequestTest {

	/**
	 * Its fields take the answer's keys of the same name, as the first test shows.
	 */
	static class Answer {
		boolean status;
		String message;
	}

	private static ApiRequest<Answer> request(String body) {
		return new ApiRequest<Answer>("https://backend.example/api/delegate/v4/login", new HashMap<String, String>(),
				body, Answer.class, null) {
			@Override
			protected void deliverResponse(Answer response) {
			}
		};
	}

	@Test
	public void parsesTheJsonAnswerIntoTheModelAndKeepsTheRawAnswer() {
		ApiRequest<Answer> request = request("{\"key\":\"A1\"}");
		NetworkResponse raw = new NetworkResponse("{\"status\":true,\"message\":\"ok\"}".getBytes());

		Response<Answer> response = request.parseNetworkResponse(raw);

		assertTrue(response.isSuccess());
		assertTrue(response.result.status);
		assertEquals("ok", response.result.message);
		// The request keeps the very NetworkResponse it parsed.
		assertEquals(raw, request.mResponse);
		// A non-null body makes the request a POST, and the body is sent exactly as given.
		assertEquals(Request.Method.POST, request.getMethod());
		assertEquals("{\"key\":\"A1\"}", new String(request.getBody()));
	}

	@Test
	public void anAnswerThatIsNotJsonBecomesAParseError() {
		Response<Answer> response = request("{}").parseNetworkResponse(new NetworkResponse("<html>".getBytes()));

		assertFalse(response.isSuccess());
		assertTrue(response.error instanceof ParseError);
	}

	@Test
	public void aRequestWithoutBodyIsAGet() {
		// A null body makes it a GET.
		assertEquals(Request.Method.GET, request(null).getMethod());
	}

	@Test(expected = IllegalStateException.class)
	public void theQueueRefusesARequestBeforeItIsInitialized() throws Exception {
		// The queue is a process-wide singleton that an application started by another test may
		// have set up already.
		Field instance = RequestManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// With the static field cleared, addToRequestQueue finds no queue, and the test expects
		// IllegalStateException.
		instance.set(null, null);
		RequestManager.addToRequestQueue(new StringRequest("https://backend.example/", null, null));
	}
}
