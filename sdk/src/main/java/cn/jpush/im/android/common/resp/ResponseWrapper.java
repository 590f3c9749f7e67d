/*
 * Holds one server response (code, raw JSON, type, version, flags) and, after parseError, the
 * error decoded from that JSON; a single static Gson serves the parsing and both toString methods.
 */
package cn.jpush.im.android.common.resp;

import com.google.gson.jpush.Gson;

public final class ResponseWrapper {
	private static Gson gson = new Gson();
	public int code;
	public String json;
	public int type;
	public int version;
	public int flags;
	public ErrorObject error;

	public ResponseWrapper() {
		// The code is -1 until a caller assigns the real value.
		code = -1;
	}

	public final void parseError() {
		error = gson.fromJson(json, cn.jpush.im.android.common.resp.ResponseWrapper.ErrorObject.class);
	}

	@Override
	public final String toString() {
		return gson.toJson(this);
	}

	public class ErrorObject {
		public ErrorEntity error;
		public long msg_id;

		public ErrorObject() {
		}
	}

	public class ErrorEntity {
		public int code;
		public String message;

		@Override
		public String toString() {
			return gson.toJson(this);
		}
	}

}
