/*
 * Throwable carrying a JSON-RPC error's code, message and data. The private fields have no
 * setters, so they are filled reflectively, for example by a JSON parser; @Keep keeps them from
 * being stripped.
 */
package com.rensator.android.library.json;

import androidx.annotation.Keep;

public class JsonRpcError extends Throwable {

	@Keep
	private int code;
	@Keep
	private String message;
	@Keep
	private Object data;
	
	public JsonRpcError(){
		super(JsonRpcError.class.getSimpleName());
	}
	
	public int getCode(){
		return code;
	}
	
	public Object getData(){
		return data;
	}

	/**
	 * Returns the parsed error message rather than the class name passed to super.
	 */
	@Override
	public String getMessage(){
		return message;
	}
}
