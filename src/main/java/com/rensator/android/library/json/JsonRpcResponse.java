package com.rensator.android.library.json;

import androidx.annotation.Keep;

/**
 * A JSON-RPC reply as the JSON parser fills it: either a result or an error.
 */
public class JsonRpcResponse {

	@Keep
	private Object result;
	@Keep
	private JsonRpcError error;

	public Object getResult(){
		return result;
	}

	public JsonRpcError getError(){
		return error;
	}
}
