package com.pelvarel.net.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request whose JSON answer is parsed with Gson into the model class given. A request
 * with a body is sent as a POST of that JSON body, one without a body as a GET. The raw answer is
 * kept in mResponse for the subclass's deliverResponse.
 */
public abstract class ApiRequest<T> extends Request<T> {

	private static final Gson GSON = new Gson();

	private final Map<String, String> mHeaders;
	private final String mBody;
	private final Class<T> mModelClass;
	protected NetworkResponse mResponse;

	public ApiRequest(String url, Map<String, String> headers, String body, Class<T> modelClass,
			Response.ErrorListener errorListener) {
		// Only a null body selects GET; an empty string still makes a POST.
		super(body == null ? Method.GET : Method.POST, url, errorListener);
		mHeaders = headers;
		mBody = body;
		mModelClass = modelClass;
		// Answers depend on the body and the signed-in user, so none is cached or held back
		// behind another request to the same URL.
		setShouldCache(false);
	}

	@Override
	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	@Override
	public byte[] getBody() {
		try {
			// With no body, nothing is sent after the headers.
			return mBody == null ? null : mBody.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this branch is not expected
			// to run.
			return null;
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		// Kept before parsing, so deliverResponse can read the status code and headers.
		mResponse = response;
		try {
			// Uses the charset named in Content-Type, or UTF-8 when the header names none.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// An empty body makes Gson return null, which is delivered as a success with a null
			// model.
			return Response.success(GSON.fromJson(json, mModelClass), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException | JsonSyntaxException e) {
			// Malformed JSON or an unknown charset goes to the error listener as a ParseError.
			return Response.error(new ParseError(e));
		}
	}
}
