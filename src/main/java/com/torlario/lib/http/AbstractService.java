/*
 * Base for services whose blocking execute returns a subclass-defined Response.
 */
package com.torlario.lib.http;

public abstract class AbstractService {

	public abstract Response execute() throws Exception;

	public static abstract class Response {

		protected Response() {
		}

	}

}
