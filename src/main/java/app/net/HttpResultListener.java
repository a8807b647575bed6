/*
 * Callback pair through which HttpHelper's string requests report a text result or a failure
 * message.
 */
package app.net;

public interface HttpResultListener {

	void fail(String result);

	void success(String result);

}
