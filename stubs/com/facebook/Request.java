// Stands in for the Facebook SDK 3.x (sign-in service) Request. Instead of Facebook's servers it
// sends each Graph call over HTTP to the base in the system property facebook.graph.url (default
// https://graph.facebook.com): GET with the parameters as the query, POST as multipart/form-data
// (files as file parts). Async calls run on a background thread and answer on the main thread.
package com.facebook;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphPlaceListCallback {
		void onCompleted(List<GraphPlace> places, Response response);
	}

	private final Session session;
	private final String graphPath;
	private Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
		this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
		this.callback = callback;
	}

	/** GET /me; the callback gets the user, or null when the call failed. */
	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		// This version returns nothing, whereas the SDK's executeMeRequestAsync returns the
		// RequestAsyncTask running the call.
		new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphObject graphObject = response.getGraphObject();
				callback.onCompleted(graphObject == null ? null : GraphObject.Factory.create(
						graphObject.getInnerJSONObject(), GraphUser.class), response);
			}
		}).executeAsync();
	}

	/**
	 * GET /search?type=place&center=LAT,LNG&distance=M&limit=N[&q=TEXT]; the callback gets the
	 * reply's "data" rows, or null when the call failed.
	 */
	public static Request newPlacesSearchRequest(Session session, Location location,
			int radiusInMeters, int resultsLimit, String searchText,
			final GraphPlaceListCallback callback) {
		Bundle parameters = new Bundle();
		parameters.putString("type", "place");
		parameters.putString("center", location.getLatitude() + "," + location.getLongitude());
		parameters.putString("distance", String.valueOf(radiusInMeters));
		parameters.putString("limit", String.valueOf(resultsLimit));
		if (searchText != null && searchText.length() > 0) {
			parameters.putString("q", searchText);
		}
		return new Request(session, "search", parameters, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				List<GraphPlace> places = null;
				GraphObject graphObject = response.getGraphObject();
				JSONArray data = graphObject == null ? null
						: graphObject.getInnerJSONObject().optJSONArray("data");
				if (data != null) {
					places = new ArrayList<GraphPlace>();
					for (int i = 0; i < data.length(); i++) {
						JSONObject row = data.optJSONObject(i);
						if (row != null) {
							places.add(GraphObject.Factory.create(row, GraphPlace.class));
						}
					}
				}
				callback.onCompleted(places, response);
			}
		});
	}

	/** POST /me/photos with the image as the file field "source". */
	public static Request newUploadPhotoRequest(Session session, File file, Callback callback)
			throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		Bundle parameters = new Bundle();
		parameters.putSerializable("source", file);
		return new Request(session, "me/photos", parameters, HttpMethod.POST, callback);
	}

	/** The live parameters; changes to them are sent. */
	public Bundle getParameters() {
		return parameters;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters == null ? new Bundle() : parameters;
	}

	public void executeAsync() {
		executeBatchAsync(this);
	}

	/** Sends the requests one after another on a background thread. */
	public static void executeBatchAsync(final Request... requests) {
		// This version returns nothing, unlike the SDK's executeBatchAsync, which returns a
		// RequestAsyncTask. Here each request is its own HTTP call, not one batched Graph call, so
		// each callback is posted as soon as its own reply is in.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (final Request request : requests) {
					final Response response = request.send();
					if (request.callback != null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								request.callback.onCompleted(response);
							}
						});
					}
				}
			}
		}).start();
	}

	@Override
	public String toString() {
		return "{Request: " + httpMethod + " " + graphPath + ", parameters: " + parameters + "}";
	}

	private Response send() {
		if (session == null || !session.isOpened()) {
			return new Response(this, 0, null, new FacebookRequestError(0, "The session is not open"));
		}
		try {
			String base = System.getProperty("facebook.graph.url", "https://graph.facebook.com");
			String url = base.replaceAll("/+$", "") + (graphPath.startsWith("/") ? "" : "/") + graphPath;
			HttpURLConnection connection;
			if (httpMethod == HttpMethod.GET) {
				String query = query();
				connection = (HttpURLConnection) new URL(query.length() == 0 ? url : url + "?" + query)
						.openConnection();
			} else {
				String boundary = "----" + UUID.randomUUID();
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = connection.getOutputStream();
				writeMultipart(out, boundary);
				out.close();
			}
			int statusCode = connection.getResponseCode();
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String body = in == null ? "" : new String(readAll(in), "UTF-8");
			connection.disconnect();
			return parse(statusCode, body);
		} catch (IOException e) {
			return new Response(this, 0, null, new FacebookRequestError(0, e.toString()));
		}
	}

	private String query() throws IOException {
		StringBuilder query = new StringBuilder();
		for (String key : parameters.keySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
		}
		return query.toString();
	}

	private void writeMultipart(OutputStream out, String boundary) throws IOException {
		for (String key : parameters.keySet()) {
			Object value = parameters.get(key);
			out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
			if (value instanceof File) {
				File file = (File) value;
				String type = URLConnection.guessContentTypeFromName(file.getName());
				out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: "
						+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
				out.write(readAll(new FileInputStream(file)));
			} else {
				out.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
						+ value).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}

	/** A JSON object is the graph object unless it holds "error"; anything else is an error. */
	private Response parse(int statusCode, String body) {
		JSONObject json = null;
		try {
			Object value = new JSONTokener(body).nextValue();
			if (value instanceof JSONObject) {
				json = (JSONObject) value;
			}
		} catch (JSONException e) {
			json = null;
		}
		if (json != null && json.has("error")) {
			JSONObject error = json.optJSONObject("error");
			return new Response(this, statusCode, null, new FacebookRequestError(statusCode,
					error == null ? json.optString("error") : error.optString("message", error.toString())));
		}
		if (json == null || statusCode >= 400) {
			return new Response(this, statusCode, null, new FacebookRequestError(statusCode,
					"HTTP " + statusCode + ": " + body));
		}
		return new Response(this, statusCode, GraphObject.Factory.create(json, GraphObject.class), null);
	}
}
