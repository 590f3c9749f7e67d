package cn.jpush.im.android.common.resp;

import java.lang.reflect.Type;

import shaded.com.google.gson.Gson;
import shaded.com.google.gson.internal.Primitives;

public final class ResponseWrapper {

	private static Gson gson = new Gson();
	public int requestType;
	
	public int resultCode = -1;
	
	public int flags;
	
	public String jsonBody;
	
	public int retryCount;
	
	public class ErrorEntity {
		public int code;
		public String message;
		@Override
		public String toString() {
			return gson.toJson(this);
		}
	}
	
	public class ErrorObject {
		public ErrorEntity error;
		public long msg_id;
	}
	
	public ErrorObject errorObject;

	public final void parseError() {
		this.errorObject = Primitives.wrap(
				(Class<ErrorObject>)ErrorObject.class).cast(gson.fromJson(this.jsonBody, (Type) ErrorObject.class));
	}
	
	@Override
	public final String toString() {
		return gson.toJson(this);
	}
}
